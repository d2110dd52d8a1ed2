package com.youku.uplayer;

/**
 * Loading start and end callbacks, both without arguments.
 */
public interface OnLoadingStatusListenerNoTrack {
    void onStartLoading();

    void onEndLoading();
}
