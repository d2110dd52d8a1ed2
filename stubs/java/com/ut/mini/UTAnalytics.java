// Stand-in for the analytics SDK: hits are logged and not sent anywhere.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics instance = new UTAnalytics();

    public static UTAnalytics getInstance() {
        return instance;
    }

    public UTAnalytics getTrackerByAppkey(String appKey) {
        return this;
    }

    public void send(Map<String, String> hit) {
        Log.d("UTAnalytics", String.valueOf(hit));
    }
}
