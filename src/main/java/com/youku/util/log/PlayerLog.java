package com.youku.util.log;

import android.util.Log;

/**
 * Trace of the native player's events.
 */
public class PlayerLog {
    private static final String TAG = "PlayerLog";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
