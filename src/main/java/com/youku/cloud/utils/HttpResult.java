/*
 * Holds one finished GET and, when posted to the main thread, calls onSuccess or onFailure on its
 * callback.
 */
package com.youku.cloud.utils;

import com.youku.cloud.utils.http.async.HttpCallback;
import java.util.List;
import java.util.Map;

/**
 * Hands a finished GET to its callback on the main thread.
 */
class HttpResult implements Runnable {
    final HttpCallback cb;
    final int code;
    final Map<String, List<String>> headers;
    final String body;
    final Throwable error;

    HttpResult(HttpCallback cb, int code, Map<String, List<String>> headers, String body, Throwable error) {
        this.cb = cb;
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.error = error;
    }

    @Override
    public void run() {
        // Success needs both no caught error and a 2xx code, so a 304, a 404 and a timeout with
        // code -1 all go to onFailure.
        if (error == null && code >= 200 && code < 300) {
            cb.onSuccess(code, headers, body);
        } else {
            cb.onFailure(code, headers, body, error);
        }
    }
}
