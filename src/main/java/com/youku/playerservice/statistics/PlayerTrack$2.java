package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

 class PlayerTrack$2 implements Runnable {
    final /* synthetic */ PlayerTrack this$0;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$2(PlayerTrack this$0, VideoData videoData) {
        this.this$0 = this$0;
        this.val$videoInfo = videoData;
    }

    /**
     * Finishes the report on whatever statistics object PlayerTrack holds when this runs.
     */
    public void run() {
        this.this$0.statistics.finishReport(this.val$videoInfo);
    }
}
