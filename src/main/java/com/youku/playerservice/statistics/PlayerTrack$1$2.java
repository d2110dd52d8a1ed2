package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;

class PlayerTrack$1$2 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;

    PlayerTrack$1$2(PlayerTrack$1 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onStart ");
        // Starts the playback report with the video data read when this runs, not when it was
        // posted.
        this.this$1.this$0.statistics.playbackReporter.startReport(this.this$1.this$0.playData.getVideoData());
    }
}
