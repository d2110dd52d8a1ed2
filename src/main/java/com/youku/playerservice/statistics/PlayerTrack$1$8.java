/*
 * Runnable that tells the current statistics object's session reporter that the captured video is
 * ready.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

class PlayerTrack$1$8 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$8(PlayerTrack$1 this$1, VideoData videoData) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
    }

    public void run() {
        this.this$1.this$0.statistics.sessionReporter.onVideoReady(this.val$videoInfo);
    }
}
