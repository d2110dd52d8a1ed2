package com.youku.playerservice.data.request;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.PlayerError;

/**
 * The answer to a play url request.
 */
public interface VideoUrlCallback {
    void onVideoDataReady(SdkVideoInfo videoData);

    void onFailure(PlayerError error);
}
