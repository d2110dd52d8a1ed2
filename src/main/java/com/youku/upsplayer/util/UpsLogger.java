package com.youku.upsplayer.util;

import android.util.Log;

/**
 * Logger of the play info requests.
 */
public class UpsLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
