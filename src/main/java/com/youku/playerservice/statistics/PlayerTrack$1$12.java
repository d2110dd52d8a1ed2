/*
 * Runnable for a loading start that records the stall in impairment and shows loading through the
 * error reporter, unless an ad is playing.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;

class PlayerTrack$1$12 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$12(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // While an ad plays the method returns after logging, so neither impairment nor the error
        // reporter counts this stall.
        if (this.this$1.this$0.statistics.sessionReporter.isAdvPlaying()) {
            AppLog.d("NewPlayerTrack", "adv onStartLoading, just show loading.");
            return;
        }
        AppLog.d("NewPlayerTrack", "onStartLoading ");
        this.this$1.this$0.statistics.impairment.onLoadingStart();
        this.this$1.this$0.statistics.errorReporter.showLoading();
    }
}
