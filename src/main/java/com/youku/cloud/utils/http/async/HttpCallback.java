package com.youku.cloud.utils.http.async;

import java.util.List;
import java.util.Map;

/**
 * Outcome of an HttpClient request. onFailure() is the request that could not be sent at all.
 */
public interface HttpCallback {
    void onStart();

    void onSuccess(int statusCode, Map<String, List<String>> headers, String content);

    void onFailure(int statusCode, Map<String, List<String>> headers, String content, Throwable error);

    void onFailure();

    void onCancel();
}
