/*
 * Runnable that handles a new server IP for a video segment index: it logs both values and, when
 * video data is present, stores the IP as the fallback URL and reports the update to the playback
 * reporter.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.util.DebugLog;
import com.youku.playerservice.util.IpUtil;

class PlayerTrack$1$15 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$index;
    final /* synthetic */ int val$ip;

    PlayerTrack$1$15(PlayerTrack$1 this$1, int i, int i2) {
        this.this$1 = this$1;
        this.val$index = i;
        this.val$ip = i2;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onVideoRealIpUpdate:" + this.val$index + "  " + this.val$ip);
        DebugLog.log("视频播放第" + this.val$index + "分片，ip ：" + this.val$ip);
        // With no video data the update is only logged; setFallbackUrl gets the string
        // IpUtil.intToIp builds from the int, while onVideoIpUpdate gets the raw int.
        if (this.this$1.this$0.playData.getVideoData() != null) {
            this.this$1.this$0.playData.getVideoData().setFallbackUrl(IpUtil.intToIp(this.val$ip));
            this.this$1.this$0.statistics.playbackReporter.onVideoIpUpdate(this.val$index, this.val$ip, this.this$1.this$0.playData.getVideoData());
        }
    }
}
