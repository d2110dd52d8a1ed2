/*
 * Runnable for a loading end: it passes a non-null loading object to the error reporter, closes
 * the impairment stall for the captured video and hides loading.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.data.VideoData;
import com.youku.uplayer.LogTag;

class PlayerTrack$1$13 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ Object val$obj;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$13(PlayerTrack$1 this$1, Object obj, VideoData videoData) {
        this.this$1 = this$1;
        this.val$obj = obj;
        this.val$videoInfo = videoData;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onEndLoading ");
        AppLog.d(LogTag.TAG_PLAYER, "onEndLoading ----> obj:" + this.val$obj);
        // Only the object hand-off depends on the null check; onLoadingEnd and hideLoading run for
        // a null object too, and there is no ad check here.
        if (this.val$obj != null) {
            this.this$1.this$0.statistics.errorReporter.onEndLoading(this.val$obj);
        }
        this.this$1.this$0.statistics.impairment.onLoadingEnd(this.val$videoInfo);
        this.this$1.this$0.statistics.errorReporter.hideLoading();
    }
}
