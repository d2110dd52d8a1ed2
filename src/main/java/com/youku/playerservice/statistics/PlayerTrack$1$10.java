/*
 * Runnable that forwards a dropped-frame count to the impairment tracker of the statistics object
 * PlayerTrack holds when the task runs.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$10 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$dropSize;

    PlayerTrack$1$10(PlayerTrack$1 this$1, int i) {
        this.this$1 = this$1;
        this.val$dropSize = i;
    }

    public void run() {
        this.this$1.this$0.statistics.impairment.onFrameDrop(this.val$dropSize);
    }
}
