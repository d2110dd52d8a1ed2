/*
 * Runnable for the real video's completion: it logs the event, then calls finishReport with the
 * captured video data on the current statistics object.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.data.VideoData;

class PlayerTrack$1$23 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$23(PlayerTrack$1 this$1, VideoData videoData) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onRealVideoCompletion ");
        this.this$1.this$0.statistics.finishReport(this.val$videoInfo);
    }
}
