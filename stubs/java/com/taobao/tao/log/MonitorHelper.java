// Stand-in for the app monitoring service: the log pipeline's success and failure points are
// written to the Android log and not sent anywhere.
package com.taobao.tao.log;

import android.util.Log;

public class MonitorHelper {
    public static void recordSuccess(String module, String point, String arg) {
        Log.d("MonitorHelper", module + "/" + point + " ok " + arg);
    }

    public static void recordFailure(String module, String point, String code, String msg) {
        Log.w("MonitorHelper", module + "/" + point + " failed " + code + " " + msg);
    }

    public static void reportSuccess(String module, String point, String arg) {
        recordSuccess(module, point, arg);
    }

    public static void reportFailure(String module, String point, String arg, String msg) {
        recordFailure(module, point, arg, msg);
    }
}
