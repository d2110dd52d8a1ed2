// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.youku.multiscreen;

import android.content.Context;

import com.yunos.lego.LegoApp;

public class YkMultiscreenEntry {
    private static boolean inited;

    public static void init(Context context) {
        LegoApp.setCtx(context);
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
