/*
 * Runnable that logs a preload event and marks the current statistics object as prepared by
 * setting its isPrepared flag.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;

class PlayerTrack$1$16 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$16(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "OnPreLoadPlayListener");
        this.this$1.this$0.statistics.isPrepared = true;
    }
}
