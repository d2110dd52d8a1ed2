/*
 * Relays the host activity's lifecycle, key, focus, configuration and multi-window callbacks to
 * listeners kept in three separate lists, each list notified in the order listeners were added.
 * Lifecycle, back, key and multi-window events go to the ActivityCallback list, while focus and
 * configuration changes go to their own lists. It also records whether the activity is paused, and
 * it notifies listeners of destroy at most once.
 */
package com.youku.oneplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.youku.kubus.Keep;
import com.youku.oneplayer.api.ActivityCallback;
import com.youku.oneplayer.api.ConfigurationChangeListener;
import com.youku.oneplayer.api.WindowFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ActivityCallbackManager {
    private static final String TAG = "ActivityCallbackManager";

    /**
     * The lists are plain ArrayLists walked with for-each, so adding a listener from inside a
     * callback during dispatch throws ConcurrentModificationException; listeners can be added here
     * but never removed.
     */
    private List<ActivityCallback> mActivityLifeCycleListeners = new ArrayList<>();
    private List<WindowFocusChangeListener> mWindowFocusChangeListeners = new ArrayList<>();
    private List<ConfigurationChangeListener> mConfigurationChangeListeners = new ArrayList<>();
    /**
     * Starts false and is never cleared once onDestroy sets it, so later onDestroy calls return
     * without notifying anyone.
     */
    private boolean isDestroyed;
    /**
     * True from onPause until the next onResume, and false before the first onPause.
     */
    private boolean isOnPause;

    public void onCreate() {
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onCreate();
        }
    }

    public void onPause() {
        isOnPause = true;
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onPause();
        }
    }

    public void onResume() {
        isOnPause = false;
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onResume();
        }
    }

    public void onStart() {
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onStart();
        }
    }

    public void onStop() {
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        if (isDestroyed) {
            return;
        }
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onDestroy();
        }
        isDestroyed = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ConfigurationChangeListener listener : mConfigurationChangeListeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent:" + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + " " + resultCode + " " + data);
    }

    public boolean onSearchRequested() {
        return false;
    }

    public void onLowMemory() {
    }

    public boolean onBackPressed() {
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            // Stops at the first listener that returns true, so listeners added after it never see
            // the event; false means no listener handled it.
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            // Same first-handler-wins rule as onBackPressed, with keyCode and event passed through
            // unchanged.
            if (listener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (WindowFocusChangeListener listener : mWindowFocusChangeListeners) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Goes to the lifecycle listeners, not to the focus or configuration lists.
     */
    public void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode){
        for (ActivityCallback listener : mActivityLifeCycleListeners) {
            listener.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    /**
     * 添加Activity生命周期事件监听
     */
    public void addActivityLifeCycleListener(ActivityCallback listener) {
        mActivityLifeCycleListeners.add(listener);
    }

    public void addWindowFocusChangeListener(WindowFocusChangeListener listener) {
        mWindowFocusChangeListeners.add(listener);
    }

    public void addConfigurationChangeListener(ConfigurationChangeListener listener) {
        mConfigurationChangeListeners.add(listener);
    }

    public boolean isOnPause() {
        return isOnPause;
    }
}
