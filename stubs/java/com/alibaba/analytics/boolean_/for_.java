// Stand-in for the analytics SDK's internal logger: messages go to the Android log.
package com.alibaba.analytics.boolean_;

import android.util.Log;

public class for_ {
    public static void boolean__8(String tag, String msg) {
        Log.d(tag, msg);
    }
}
