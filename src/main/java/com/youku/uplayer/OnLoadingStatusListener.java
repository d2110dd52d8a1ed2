package com.youku.uplayer;

/**
 * Loading start callback, and an end callback carrying an untyped detail object.
 */
public interface OnLoadingStatusListener {
    void onStartLoading();

    void onEndLoading(Object obj);
}
