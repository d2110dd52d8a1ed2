// Stand-in for the SDK's error statistics service: errors are logged and not sent anywhere.
package com.youku.cloud.base;

import android.content.Context;
import android.util.Log;

public class StatReporter {
    public static void reportError(Context context, int stage, int streamType, int code) {
        Log.w("StatReporter", "error stage=" + stage + " streamType=" + streamType + " code=" + code);
    }
}
