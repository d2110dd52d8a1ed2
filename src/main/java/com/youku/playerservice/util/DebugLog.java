/*
 * Writes player trace text under one tag, and String.valueOf turns a null message into "null".
 */
package com.youku.playerservice.util;

import android.util.Log;

/**
 * Debug trace of the player.
 */
public class DebugLog {
    private static final String TAG = "PlayerDebug";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs at verbose level, unlike d and log, which both log at debug level.
     */
    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
