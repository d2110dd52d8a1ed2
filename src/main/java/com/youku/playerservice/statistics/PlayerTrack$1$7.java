/*
 * Runnable that calls PlayerTrack.reportError with the flag true and the captured current state,
 * release state, play info and video data.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;

class PlayerTrack$1$7 implements Runnable {
    final /* synthetic */ int val$currentState;
    final /* synthetic */ int val$releaseState;
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$7(PlayerTrack$1 this$1, int i, int i2, PlayVideoInfo playVideoInfo, VideoData videoData) {
        this.this$1 = this$1;
        // The constructor takes currentState before releaseState, and run passes them to
        // reportError in that same order.
        this.val$currentState = i;
        this.val$releaseState = i2;
        this.val$playVideoInfo = playVideoInfo;
        this.val$videoInfo = videoData;
    }

    public void run() {
        this.this$1.this$0.reportError(true, this.val$currentState, this.val$releaseState, this.val$playVideoInfo, this.val$videoInfo);
    }
}
