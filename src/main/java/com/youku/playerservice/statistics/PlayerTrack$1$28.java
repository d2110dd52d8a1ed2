/*
 * Runnable for a quality switch: it clears the playback reporter's quality, then gives mode, old
 * and new quality to the data reporter.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$28 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$fromQuality;
    final /* synthetic */ int val$mode;
    final /* synthetic */ int val$toQuality;

    PlayerTrack$1$28(PlayerTrack$1 this$1, int i, int i2, int i3) {
        this.this$1 = this$1;
        this.val$mode = i;
        this.val$fromQuality = i2;
        this.val$toQuality = i3;
    }

    public void run() {
        // If statistics is null the whole switch is skipped; the constructor's argument order is
        // mode, from-quality, to-quality.
        if (this.this$1.this$0.statistics != null) {
            this.this$1.this$0.statistics.playbackReporter.resetQuality();
            this.this$1.this$0.statistics.dataReporter.onQualitySwitch(this.val$mode, this.val$fromQuality, this.val$toQuality);
        }
    }
}
