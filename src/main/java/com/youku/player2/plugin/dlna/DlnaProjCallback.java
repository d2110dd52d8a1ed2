/*
 * Ties one projection request's PlayVideoInfo and PlayCallback to the url callback, so
 * DlnaProjLoader gets them back together with the result or the error.
 */
package com.youku.player2.plugin.dlna;

import com.youku.playerservice.PlayCallback;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.request.VideoUrlCallback;
import com.youku.playerservice.error.PlayerError;

/**
 * Hands the play url answer of a projection request back to its loader.
 */
class DlnaProjCallback implements VideoUrlCallback {
    private final DlnaProjLoader loader;
    private final PlayVideoInfo videoInfo;
    private final PlayCallback callback;

    DlnaProjCallback(DlnaProjLoader loader, PlayVideoInfo videoInfo, PlayCallback callback) {
        this.loader = loader;
        this.videoInfo = videoInfo;
        this.callback = callback;
    }

    @Override
    public void onVideoDataReady(SdkVideoInfo videoData) {
        // Casts to VideoData, the type onUpsSuccess takes.
        loader.onUpsSuccess((VideoData) videoData, videoInfo, callback);
    }

    @Override
    public void onFailure(PlayerError error) {
        // The failure path passes back the same info and callback as the success path.
        loader.onUpsFailure(error, videoInfo, callback);
    }
}
