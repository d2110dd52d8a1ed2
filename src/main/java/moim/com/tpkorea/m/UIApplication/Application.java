/*
 * Holds process-wide state: a static instance set in onCreate, a Volley queue and an ads manager
 * each built on first use, and a list of live activities. Lifecycle callbacks add an activity when
 * it is created and remove it when it is destroyed, so getActivityCount and containsActivity see
 * those created and not yet destroyed. getInstance returns null until onCreate has run.
 */
package moim.com.tpkorea.m.UIApplication;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Util.ad.ManagerAds;

/**
 * The app's Application class: holds the single Volley queue, the rewarded video manager and the
 * list of live activities. Screen analytics is not rebuilt: sendScreenTracker only logs.
 */
public class Application extends android.app.Application {

    private static final String TAG = "Application";

    /**
     * Assigned in onCreate, before any activity exists, so activities and helpers can reach the
     * application statically.
     */
    private static Application mInstance;

    private RequestQueue mRequestQueue;
    private ManagerAds mAdsManager;
    /**
     * Kept in order of creation. An entry leaves only on destroy, so stopped activities still in
     * the back stack are counted.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    public static synchronized Application getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built with the application context, so the queue does not hold on to any activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * The tag lets callers cancel their requests with getRequestQueue().cancelAll(tag).
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to "Application", so all untagged requests share that tag
        // and are cancelled together.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public ManagerAds getAdsManager() {
        if (mAdsManager == null) {
            // Created on the first call and then reused for the life of the process.
            mAdsManager = new ManagerAds(this);
        }
        return mAdsManager;
    }

    public void sendScreenTracker(String screenName) {
        Log.d(TAG, "screen : " + screenName);
    }

    /**
     * Activities created and not yet destroyed.
     */
    public int getActivityCount() {
        return mActivities.size();
    }

    public boolean containsActivity(Class<? extends Activity> cls) {
        for (Activity activity : mActivities) {
            // isInstance also matches subclasses; for example, Activity.class returns true
            // whenever any activity is live.
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }
}
