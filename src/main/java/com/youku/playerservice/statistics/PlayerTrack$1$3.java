/*
 * Runnable that begins playback reporting for the video data playData holds when the task runs,
 * without logging.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$3 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$3(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.statistics.playbackReporter.startReport(this.this$1.this$0.playData.getVideoData());
    }
}
