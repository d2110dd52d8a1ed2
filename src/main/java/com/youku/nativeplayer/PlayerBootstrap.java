/*
 * Stores the caller's tag, cache path and Context in static fields and sets initialized before
 * starting the shared PlayerCore instance, so any code that reads these statics during that start
 * already sees them set.
 */
package com.youku.nativeplayer;

import android.content.Context;

import com.youku.player.core.PlayerCore;

public class PlayerBootstrap {
    public static String appTag;
    public static String cachePath = "";
    public static String dataRootPath = "/data/data/";
    public static Context context;
    public static boolean autoLoad = true;
    public static boolean libLoaded = false;
    public static boolean initialized = false;
    public static boolean debugEnabled = true;

    public static void init(String tag, String path, Context ctx) {
        initialized = true;
        appTag = tag;
        cachePath = path;
        context = ctx;
        PlayerCore.getInstance().init();
    }
}
