// Stand-in for the ad monitoring service: the ad events are logged and not sent anywhere.
package com.youku.cloud.base;

import android.util.Log;

import com.youku.cloud.module.AdItem;

/**
 * Each method only writes one debug line tagged AdTracker, with the item's RS value, or null for a
 * null item.
 */
public class AdTracker {
    private static final String TAG = "AdTracker";

    public static void trackStart(AdItem item) {
        Log.d(TAG, "start " + (item == null ? null : item.RS));
    }

    public static void trackFallback(AdItem item) {
        Log.d(TAG, "fallback " + (item == null ? null : item.RS));
    }

    public static void trackExposure(String monitorUrl) {
        Log.d(TAG, "exposure " + monitorUrl);
    }

    public static void reportShow(AdItem item) {
        Log.d(TAG, "show " + (item == null ? null : item.RS));
    }

    public static void reportExposure(AdItem item) {
        Log.d(TAG, "exposure " + (item == null ? null : item.RS));
    }

    public static void reportClose(AdItem item) {
        Log.d(TAG, "close " + (item == null ? null : item.RS));
    }

    public static void reportEnd(AdItem item) {
        Log.d(TAG, "end " + (item == null ? null : item.RS));
    }

    public static void reportStatus(String reportId, int stage, int adType, int code) {
        Log.d(TAG, "status " + reportId + " " + stage + " " + adType + " " + code);
    }
}
