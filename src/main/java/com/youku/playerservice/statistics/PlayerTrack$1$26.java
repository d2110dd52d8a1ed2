/*
 * Runnable that reports player data with the flag true, reading play info and video data from
 * playData at run time.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$26 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$26(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.statistics.reportPlayerData(true, this.this$1.this$0.playData.getPlayVideoInfo(), this.this$1.this$0.playData.getVideoData());
    }
}
