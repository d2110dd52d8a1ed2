/*
 * Runnable that logs the current segment index and hands it to the playback reporter of the
 * statistics object current when the task runs.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;

class PlayerTrack$1$17 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$currentIndex;

    PlayerTrack$1$17(PlayerTrack$1 this$1, int i) {
        this.this$1 = this$1;
        this.val$currentIndex = i;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onVideoCurrentIndexUpdate ------> " + this.val$currentIndex);
        this.this$1.this$0.statistics.playbackReporter.setCurrentIndex(this.val$currentIndex);
    }
}
