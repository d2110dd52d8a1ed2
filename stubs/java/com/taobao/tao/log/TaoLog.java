// Stand-in for the remote event log: events are written to the Android log and not sent.
package com.taobao.tao.log;

import android.util.Log;

public class TaoLog {
    public static void log(int eventId, String msg, String code, String bizType, boolean success, Object extra) {
        Log.i("TaoLog", eventId + " " + bizType + " " + code + " " + success + " " + msg);
    }
}
