/*
 * Passes info messages straight to Android's logcat at info level.
 */
package com.taobao.tao.log;

import android.util.Log;

public class TLogFacade {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
