/*
 * Result callback of a VideoInfoRequest. StartRequestAction implements it and reposts each outcome
 * to the main thread.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;

/**
 * The outcome of a VideoInfoRequest.
 */
public interface PlayCallback {
    void onSuccess(VideoData videoData);

    void onFailure(PlayerError error);
}
