package com.youku.cloud.utils.http.async;

/**
 * An HttpCallback that ignores the start and reports a request that could not be sent as a
 * failure with status -1.
 */
public abstract class AsyncHttpCallback implements HttpCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
        onFailure(-1, null, null, null);
    }
}
