/*
 * Runnable that refreshes the playback reporter from playData: it sets the video info, then copies
 * quality and stage straight into the reporter's fields, all read when the task runs.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$4 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$4(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.statistics.playbackReporter.setVideoInfo(this.this$1.this$0.playData.getVideoData());
        this.this$1.this$0.statistics.playbackReporter.quality = this.this$1.this$0.playData.getQuality();
        this.this$1.this$0.statistics.playbackReporter.stage = this.this$1.this$0.playData.getStage();
    }
}
