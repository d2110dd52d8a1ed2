package com.youku.cloud.base;

import android.content.Context;

import com.youku.cloud.utils.HttpClient;


/**
 * Calls an ad URL (a click-through or a detail request) and reports whether it answered.
 */
public class AdInfoLoader {
    public AdInfoLoader(Context context) {
    }

    public void load(String url, ResultCallback callback) {
        HttpClient.getInstance().get(url, null, new AdLoadCallback(callback));
    }
}
