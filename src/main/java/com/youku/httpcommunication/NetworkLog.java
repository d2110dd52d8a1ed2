/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package com.youku.httpcommunication;

import android.util.Log;

public class NetworkLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
