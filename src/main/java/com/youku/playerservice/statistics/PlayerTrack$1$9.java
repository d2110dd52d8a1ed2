/*
 * Runnable that reports a PlayerError: it builds an error code from the error, sends it with an
 * ErrorInfo to the error reporter, ends the session with code 0 and marks statistics as reported.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;

class PlayerTrack$1$9 implements Runnable {
    final /* synthetic */ PlayerError val$e;
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$9(PlayerTrack$1 this$1, PlayerError playerError, PlayVideoInfo playVideoInfo, VideoData videoData) {
        this.this$1 = this$1;
        this.val$e = playerError;
        this.val$playVideoInfo = playVideoInfo;
        this.val$videoInfo = videoData;
    }

    public void run() {
        String errorCode = Integer.toString(this.val$e.getCode());
        int waittime = 0;
        // preloadFlag is set from network availability when statistics is rebuilt; when it was
        // false the ErrorInfo carries wait time 29200, otherwise 0.
        if (!this.this$1.this$0.preloadFlag) {
            waittime = 29200;
        }
        // The code string is Integer.toString of getCode, for example 500 becomes the text 500,
        // and it goes through getErrorCode on the outer listener together with the error before
        // being reported.
        this.this$1.this$0.statistics.errorReporter.reportErrorInfo(this.this$1.this$0.context, this.this$1.getErrorCode(errorCode, this.val$e), this.val$playVideoInfo, this.val$videoInfo, new ErrorInfo(this.val$e, waittime, false));
        this.this$1.this$0.statistics.endSession(0, this.val$videoInfo);
        // isReported is set only after both the error report and the session end have been issued.
        this.this$1.this$0.statistics.isReported = true;
    }
}
