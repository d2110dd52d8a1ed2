/*
 * Lets one request's answer through at most once. Both paths check and set requestSent on the
 * UpsVideoInfoRequest before handing the result on. A second success, or a success after a
 * failure, is dropped, even if it comes through another VideoInfoCallback of the same request.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.request.VideoUrlCallback;
import com.youku.playerservice.error.PlayerError;

/**
 * Hands the play url answer of one UpsVideoInfoRequest back to it, once.
 */
class VideoInfoCallback implements VideoUrlCallback {
    private final UpsVideoInfoRequest request;
    private final PlayVideoInfo playVideoInfo;
    private final PlayCallback callback;

    VideoInfoCallback(UpsVideoInfoRequest request, PlayVideoInfo playVideoInfo, PlayCallback callback) {
        this.request = request;
        this.playVideoInfo = playVideoInfo;
        this.callback = callback;
    }

    @Override
    public void onVideoDataReady(SdkVideoInfo videoData) {
        if (!request.requestSent) {
            request.requestSent = true;
            // The cast requires the delivered SdkVideoInfo to be a VideoData; any other type
            // throws ClassCastException after requestSent is already true.
            request.onUpsSuccess((VideoData) videoData, playVideoInfo, callback);
        }
    }

    @Override
    public void onFailure(PlayerError error) {
        if (!request.requestSent) {
            request.requestSent = true;
            request.onUpsFailure(error, playVideoInfo, callback);
        }
    }
}
