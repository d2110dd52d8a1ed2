/*
 * Adapts the HTTP client's callback to a ResultCallback, dropping the status code, headers and
 * body and passing on only success or failure. With a null callback, both outcomes do nothing.
 */
package com.youku.cloud.base;

import com.youku.cloud.utils.http.async.AsyncHttpCallback;
import java.util.List;
import java.util.Map;

/**
 * Tells an AdInfoLoader caller whether the ad URL answered.
 */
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
