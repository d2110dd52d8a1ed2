package com.youku.util.log;

/**
 * Trace of the native player's events: AppLog, plus print under the trace's own tag.
 */
public class PlayerLog extends com.youku.common.log.AppLog {
    private static final String TAG = "PlayerLog";

    public static void print(String msg) {
        d(TAG, msg);
    }
}
