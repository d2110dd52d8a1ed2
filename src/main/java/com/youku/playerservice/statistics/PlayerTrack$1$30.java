/*
 * Runnable that tells the session reporter of the current statistics object about a pause at the
 * captured index.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$30 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$index;

    PlayerTrack$1$30(PlayerTrack$1 this$1, int i) {
        this.this$1 = this$1;
        this.val$index = i;
    }

    public void run() {
        this.this$1.this$0.statistics.sessionReporter.onPause(this.val$index);
    }
}
