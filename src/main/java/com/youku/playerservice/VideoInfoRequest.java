package com.youku.playerservice;

/**
 * Fetches the play info of a video and reports it to the callback, unless cancelled first.
 */
public interface VideoInfoRequest {
    void startRequest(PlayVideoInfo playVideoInfo, PlayCallback callback);

    void cancel();
}
