package com.youku.cloud.base;

/**
 * Outcome of an AdInfoLoader request.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
