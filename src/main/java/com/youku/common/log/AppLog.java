package com.youku.common.log;

import android.util.Log;

import com.youku.playerservice.error.PlayerError;

/**
 * The SDK's logger: every level goes to android.util.Log under the given tag.
 */
public class AppLog {
    private static final String DEFAULT_TAG = "YoukuPlayer";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }

    // The callers use several names for the same level; these forward to the ones above.

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void exception(String tag, Throwable t) {
        error(tag, t);
    }

    public static void logException(String tag, Throwable t) {
        error(tag, t);
    }

    /** The platform an error report is filed under: this player runs on one (Android phone, "1"). */
    public static String getPlatformType(PlayerError error) {
        return "1";
    }

    /** The code a failed view session is reported with: the detail code, or the main one. */
    public static int getVVSessionErrorCode(Integer what, Integer extra) {
        return extra != null && extra != 0 ? extra : what;
    }
}
