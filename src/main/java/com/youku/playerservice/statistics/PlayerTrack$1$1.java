/*
 * Runnable that handles the real video starting: it starts real-video timing on the play-time
 * track, then tells the statistics object that playback began and ends the session with code 2.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.data.VideoData;

class PlayerTrack$1$1 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$1(PlayerTrack$1 this$1, VideoData videoData) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onRealVideoStart");
        // Each step reads statistics through the outer PlayerTrack when the task runs, so it
        // reaches whichever statistics object is current then, not the one current when the task
        // was created.
        this.this$1.this$0.playData.getPlayTimeTrack().startRealVideo();
        this.this$1.this$0.statistics.onPlayerStart(this.val$videoInfo);
        this.this$1.this$0.statistics.endSession(2, this.val$videoInfo);
    }
}
