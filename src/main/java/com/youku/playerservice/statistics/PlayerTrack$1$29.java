/*
 * Runnable that passes a changed index to the session reporter of the statistics object current
 * when the task runs.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$29 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$index;

    PlayerTrack$1$29(PlayerTrack$1 this$1, int i) {
        this.this$1 = this$1;
        this.val$index = i;
    }

    public void run() {
        this.this$1.this$0.statistics.sessionReporter.onIndexChange(this.val$index);
    }
}
