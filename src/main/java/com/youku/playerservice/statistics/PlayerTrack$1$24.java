/*
 * Runnable that resets the data reporter of the statistics object current when it runs.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$24 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$24(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.statistics.dataReporter.reset();
    }
}
