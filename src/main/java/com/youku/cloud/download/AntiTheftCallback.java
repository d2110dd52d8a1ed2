package com.youku.cloud.download;

import android.os.Handler;
import android.os.Looper;

import com.youku.upsplayer.UpsCallback;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.ConnectStat;

/**
 * Receives the video server's answer to a download's info request and hands the outcome to the
 * listener on the main thread: refused when the server reports an error or a paid video,
 * otherwise the info with its anti-theft data.
 */
class AntiTheftCallback implements UpsCallback {
    final VideoInfoListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    AntiTheftCallback(DownLoadStarter starter, VideoInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void boolean__2(VideoInfo videoInfo, ConnectStat connectStat) {
        if (connectStat == null || !connectStat.connect_success) {
            handler.post(new DownLoadInfoGettor$2$4(this));
        } else if (videoInfo == null) {
            handler.post(new DownLoadInfoGettor$2$5(this));
        } else if (videoInfo.getError() != null) {
            handler.post(new DownLoadInfoGettor$2$1(this, videoInfo));
        } else if (videoInfo.getTrial() != null) {
            handler.post(new DownLoadInfoGettor$2$2(this));
        } else {
            handler.post(new DownLoadInfoGettor$2$3(this, videoInfo, connectStat));
        }
    }
}
