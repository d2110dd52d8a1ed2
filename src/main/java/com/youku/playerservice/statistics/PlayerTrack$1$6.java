/*
 * Runnable for a player error that skips code 400, reports errors that are not network errors,
 * then finishes the report.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.util.DebugLog;

class PlayerTrack$1$6 implements Runnable {
    final /* synthetic */ int val$extra;
    final /* synthetic */ int val$what;
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$6(PlayerTrack$1 this$1, int i, int i2, PlayVideoInfo playVideoInfo, VideoData videoData) {
        this.this$1 = this$1;
        this.val$what = i;
        this.val$extra = i2;
        this.val$playVideoInfo = playVideoInfo;
        this.val$videoInfo = videoData;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onError  what=" + this.val$what + " extra=" + this.val$extra);
        DebugLog.log("播放器出现错误 MediaPlayer onError what=" + this.val$what + " extra=" + this.val$extra);
        // For what 400 the method returns before finishReport, so no error is sent and the report
        // is not finished for that code.
        if (this.val$what == 400) {
            AppLog.d("NewPlayerTrack", "MEDIA_LOADING_NO_NETWORK, do not report");
            return;
        }
        // The test is the reverse of the ad-aware handler: here onError runs only when
        // isNetworkError is false, while network errors just finish the report. For example, a
        // non-network what=1, extra=2 leads to onError and then finishReport.
        if (!this.this$1.this$0.isNetworkError(this.val$what, this.val$extra)) {
            this.this$1.this$0.statistics.onError(this.val$what, this.val$extra, this.val$playVideoInfo, this.val$videoInfo);
        }
        this.this$1.this$0.statistics.finishReport(this.val$videoInfo);
    }
}
