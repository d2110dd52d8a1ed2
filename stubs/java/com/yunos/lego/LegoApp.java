// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.lego;

import android.content.Context;

public class LegoApp {
    private static Context context;

    /** The application context, set by YkMultiscreenEntry.init. */
    public static Context ctx() {
        return context;
    }

    public static void setCtx(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
