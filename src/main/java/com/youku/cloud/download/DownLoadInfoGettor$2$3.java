package com.youku.cloud.download;

import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.ConnectStat;

class DownLoadInfoGettor$2$3 implements Runnable {
    final AntiTheftCallback outer;
    final VideoInfo videoInfo;
    final ConnectStat connectStat;

    DownLoadInfoGettor$2$3(AntiTheftCallback outer, VideoInfo info, ConnectStat stat) {
        this.outer = outer;
        this.videoInfo = info;
        this.connectStat = stat;
    }

    @Override
    public void run() {
        // This is the success path: the video info is passed on together with the anti-theft info
        // taken from the connection stats.
        outer.listener.onVideoInfo(videoInfo, connectStat.antiTheftInfo);
    }
}
