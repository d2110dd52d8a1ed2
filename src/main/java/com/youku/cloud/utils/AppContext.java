package com.youku.cloud.utils;

import android.content.Context;

/**
 * The application context and HTTP user agent the SDK's requests use. CloudPlayerContext sets the
 * context when the first player is built.
 */
public class AppContext {
    private static Context context;
    public static String userAgent = System.getProperty("http.agent");

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
