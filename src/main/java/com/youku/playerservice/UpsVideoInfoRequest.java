/*
 * Asks PlayUrlRequest for a video's play info and reports the result to a PlayCallback, unless
 * cancel() has been called. For cached videos, a 2000 ms timer builds a VideoData from the local
 * PlayVideoInfo and reports success if requestSent is still false. cancel() holds back both
 * success and failure reports.
 */
package com.youku.playerservice;

import android.content.Context;
import android.os.Handler;

import com.youku.common.log.AppLog;
import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.request.PlayUrlRequest;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.UpsSwitchUtil;

import java.util.Map;

public class UpsVideoInfoRequest implements VideoInfoRequest {
    private Context context;
    /**
     * Set by cancel() and never cleared, so once canceled the instance reports nothing for any
     * later request.
     */
    private boolean canceled;
    private PlayTimeTrack statistics;
    private UpsRequest options;

    public UpsVideoInfoRequest(Context context, UpsRequest options, PlayTimeTrack statistics) {
        this.context = context;
        this.statistics = statistics;
        this.options = options;
    }

    protected boolean isCanceled() {
        return this.canceled;
    }

    PlayVideoInfo playVideoInfo;
    /**
     * Cleared at each startRequest; the cached-video timer fires only while it is false and then
     * sets it.
     */
    boolean requestSent = false;
    /**
     * The no-argument Handler uses the Looper of the thread that builds this object; building it
     * on a thread without a Looper throws RuntimeException.
     */
    private Handler handler = new Handler();

    private boolean subtitleEnabled = false;

    @Override
    public void startRequest(final PlayVideoInfo playVideoInfo, final PlayCallback callback) {
        this.playVideoInfo = playVideoInfo;
        final PlayUrlRequest request = new PlayUrlRequest(context, options, statistics);
        request.setSubtitleEnabled(subtitleEnabled);
        VideoData videoData = new VideoData(playVideoInfo);
        // The UPS v2 switch sets display mode 2 and takes the audio-only flag from
        // updateCompressFlag.
        if (context != null && UpsSwitchUtil.isUseUpsV2(context)) {
            AppLog.d("UpsVideoInfoRequest", "use ups v2");
            videoData.setDisplayMode(2);
            boolean updateCompressFlag = UpsSwitchUtil.updateCompressFlag(context);
            videoData.setAudioOnly(updateCompressFlag);
        }
        videoData.setCdnEnabled(false);

        requestSent = false;

        Map<String, String> headers = playVideoInfo.headers;
        // Headers are passed to the request only when the video is not set to auto-play.
        if (!playVideoInfo.autoPlay) {
            request.setHeaders(headers);
        }

        request.getVideoUrl(videoData, "normal_load",
                new VideoInfoCallback(this, playVideoInfo, callback));
        // The timer is posted right after the request is sent, so for a cached video the local
        // fallback can run even while the network request is still pending.
        if (playVideoInfo.isCached()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!requestSent) {
                        requestSent = true;
                        VideoData videoData = new VideoData(playVideoInfo);
                        videoData.setVideoTitle(UpsVideoInfoRequest.this.playVideoInfo.getVideoName());
                        UpsVideoInfoRequest.this.onUpsSuccess(videoData, playVideoInfo, callback);
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void cancel() {
        this.canceled = true;
    }

    public void onUpsSuccess(VideoData videoData, PlayVideoInfo playVideoInfo, PlayCallback callback) {
        // A canceled request reports nothing, so the callback never runs after cancel().
        if (!isCanceled()) {
            callback.onSuccess(videoData);
        }
    }

    public void onUpsFailure(PlayerError error, PlayVideoInfo playVideoInfo, PlayCallback callback) {
        AppLog.e("UpsVideoInfoRequest", "OnlineVideoRequest 播放信息获取失败");
        // The failure is logged even when canceled; only the callback is skipped.
        if (isCanceled()) {
            AppLog.d("UpsVideoInfoRequest", "playRequest isCanceled, return ");
            return;
        }
        callback.onFailure(error);
    }

}
