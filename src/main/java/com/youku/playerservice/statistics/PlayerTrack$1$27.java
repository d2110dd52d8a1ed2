/*
 * Runnable that reports player data with the flag false, taking play info and video data from
 * playData when it runs.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$27 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$27(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.statistics.reportPlayerData(false, this.this$1.this$0.playData.getPlayVideoInfo(), this.this$1.this$0.playData.getVideoData());
    }
}
