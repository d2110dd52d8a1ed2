package com.youku.cloud.download;

import com.youku.upsplayer.module.VideoInfo;

class DownLoadInfoGettor$2$1 implements Runnable {
    final AntiTheftCallback outer;
    final VideoInfo videoInfo;

    DownLoadInfoGettor$2$1(AntiTheftCallback outer, VideoInfo info) {
        this.outer = outer;
        this.videoInfo = info;
    }

    @Override
    public void run() {
        // The server's error note is forwarded with the fixed code -100. getError() must not
        // return null here, or run() throws.
        outer.listener.onError(-100, videoInfo.getError().note);
    }
}
