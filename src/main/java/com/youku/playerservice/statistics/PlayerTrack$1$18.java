/*
 * Runnable that starts a fresh statistics cycle: it releases the current PlayerStatistics for the
 * captured video, builds a new one from the play info and shared play data, initialises its device
 * info and records network availability in preloadFlag.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.util.IpUtil;

class PlayerTrack$1$18 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayTimeTrack val$playTimeTrack;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$18(PlayerTrack$1 this$1, VideoData videoData, PlayVideoInfo playVideoInfo, PlayTimeTrack playTimeTrack) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
        this.val$playVideoInfo = playVideoInfo;
        this.val$playTimeTrack = playTimeTrack;
    }

    public void run() {
        // The release has to come first, because the next line overwrites the statistics field and
        // the old object is then no longer reachable through PlayerTrack.
        this.this$1.this$0.releaseStatistics(this.this$1.this$0.statistics, this.val$videoInfo);
        this.this$1.this$0.statistics = new PlayerStatistics(this.this$1.this$0.context, this.val$playVideoInfo, this.this$1.this$0.playData, this.this$1.this$0);
        this.this$1.this$0.statistics.initDeviceInfo();
        // preloadFlag feeds the error path: when it is false a later PlayerError report carries
        // wait time 29200 instead of 0.
        this.this$1.this$0.preloadFlag = IpUtil.isNetworkAvailable(this.this$1.this$0.context);
        // The captured track only gates the call; stopTrack runs on the track playData returns.
        if (this.val$playTimeTrack != null) {
            this.this$1.this$0.playData.getPlayTimeTrack().stopTrack();
        }
    }
}
