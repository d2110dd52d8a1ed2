package com.youku.cloud.base;

import android.content.Context;

import com.youku.cloud.utils.HttpClient;
import com.youku.cloud.utils.http.async.AsyncHttpCallback;

import java.util.List;
import java.util.Map;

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

class AdLoadCallback extends AsyncHttpCallback {
    final ResultCallback callback;

    AdLoadCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String content) {
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, String content, Throwable error) {
        if (callback != null) callback.onFailure();
    }
}
