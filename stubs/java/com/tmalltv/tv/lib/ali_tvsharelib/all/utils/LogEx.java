// Stand-in for the TV projection library's logger: messages go to the Android log.
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

public class LogEx {
    public static String tag(Object obj) {
        return obj == null ? "null" : obj.getClass().getSimpleName();
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
