/*
 * Runnable that sets the captured VideoData on the playback reporter of whatever statistics object
 * PlayerTrack holds at run time.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

class PlayerTrack$1$22 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$22(PlayerTrack$1 this$1, VideoData videoData) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
    }

    public void run() {
        this.this$1.this$0.statistics.playbackReporter.setVideoInfo(this.val$videoInfo);
    }
}
