/*
 * Replaces the UPS video-info flow for projection. startRequest never calls the superclass
 * request. It builds VideoData from the PlayVideoInfo, fetches the URL through a new
 * PlayUrlRequest, and routes the result to DlnaProjCallback, which wraps the caller's callback.
 */
package com.youku.player2.plugin.dlna;

import android.content.Context;
import android.text.TextUtils;

import com.youku.playerservice.PlayCallback;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.UpsRequest;
import com.youku.playerservice.UpsVideoInfoRequest;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.request.PlayUrlRequest;
import com.youku.playerservice.statistics.PlayTimeTrack;

import java.util.Map;

public class DlnaProjLoader extends UpsVideoInfoRequest {
    private Context context;
    private PlayTimeTrack statistics;
    private UpsRequest tpplayerService;
    private PlayVideoInfo videoInfo;

    public DlnaProjLoader(Context context, UpsRequest tpplayerService, PlayTimeTrack statistics) {
        super(context, tpplayerService, statistics);
        this.context = context;
        this.statistics = statistics;
        this.tpplayerService = tpplayerService;
    }

    @Override
    public void startRequest(PlayVideoInfo videoInfo, PlayCallback callback) {
        // Keeps the latest request on the loader, which is passed to DlnaProjCallback as its
        // owner.
        this.videoInfo = videoInfo;

        PlayUrlRequest request = new PlayUrlRequest(context, tpplayerService, statistics);
        int timeout = videoInfo.timeout;
        VideoData mVideoData = new VideoData(videoInfo);
        // The play type is set only from a non-empty URL.
        if (!TextUtils.isEmpty(videoInfo.url)) {
            mVideoData.setPlayType(videoInfo.url);
        }
        // A start index of 2 marks the network type "net" and 1 marks "local". Any other value
        // leaves it unset.
        if (videoInfo.getStartIndex() == 2) {
            mVideoData.setNetworkType("net");
        } else if (videoInfo.getStartIndex() == 1) {
            mVideoData.setNetworkType("local");
        }

        Map<String, String> headers = videoInfo.headers;

        // Headers are attached only when autoPlay is false, so auto-play requests made while
        // projecting go out without them.
        if (!videoInfo.autoPlay) {
            request.setHeaders(headers);
        }
        request.getVideoUrl(mVideoData, "normal_load", new DlnaProjCallback(this,videoInfo,callback));

    }
}
