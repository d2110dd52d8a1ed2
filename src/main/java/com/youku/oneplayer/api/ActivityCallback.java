/*
 * Maps the host's lifecycle calls onto the onActivity* methods that listeners implement. Each
 * default method forwards to exactly one onActivity* method, and back press and key down pass its
 * boolean back unchanged.
 */
package com.youku.oneplayer.api;

import android.view.KeyEvent;

import com.youku.playerservice.StopListener;

/**
 * Host activity lifecycle. ActivityCallbackManager calls the short names; listeners implement the
 * onActivity* names, which the short names forward to.
 */
public interface ActivityCallback extends StopListener {
    void onActivityCreate();

    void onActivityPause();

    void onActivityResume();

    void onActivityStart();

    void onActivityStop();

    void onActivityDestroy();

    boolean onActivityBackPress();

    boolean onActivityKeyDown(int keyCode, KeyEvent keyEvent);

    void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode);

    default void onCreate() {
        onActivityCreate();
    }

    default void onPause() {
        onActivityPause();
    }

    default void onResume() {
        onActivityResume();
    }

    default void onStart() {
        onActivityStart();
    }

    /**
     * Also implements StopListener.onStop, so a stop sent through that interface reaches
     * onActivityStop.
     */
    @Override
    default void onStop() {
        onActivityStop();
    }

    default void onDestroy() {
        onActivityDestroy();
    }

    default boolean onBackPressed() {
        return onActivityBackPress();
    }

    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return onActivityKeyDown(keyCode, event);
    }

    default void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        onActivityMultiWindowModeChanged(isInMultiWindowMode);
    }
}
