/*
 * Runnable that closes out reporting for the captured video by calling finishReport on the
 * statistics object current at run time.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

class PlayerTrack$1$14 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$14(PlayerTrack$1 this$1, VideoData videoData) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
    }

    public void run() {
        this.this$1.this$0.statistics.finishReport(this.val$videoInfo);
    }
}
