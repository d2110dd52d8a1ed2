package com.youku.cloud.download;

import com.youku.upsplayer.module.AntiTheftInfo;
import com.youku.upsplayer.module.VideoInfo;

/**
 * Outcome of fetching a video's info for download.
 */
interface VideoInfoListener {
    void onVideoInfo(VideoInfo videoInfo, AntiTheftInfo trackingInfo);

    void onError(int errorCode, String error);
}
