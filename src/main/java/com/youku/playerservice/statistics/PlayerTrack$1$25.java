/*
 * Runnable that starts the data reporter for the video data playData holds at the moment the task
 * runs.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$25 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$25(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.statistics.dataReporter.begin(this.this$1.this$0.playData.getVideoData());
    }
}
