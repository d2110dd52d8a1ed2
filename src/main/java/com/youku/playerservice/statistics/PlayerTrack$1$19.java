/*
 * Runnable that replaces PlayerTrack's statistics object: it releases the old one for the captured
 * video, creates a new PlayerStatistics from context, play info and playData, initialises device
 * info and stores network availability in preloadFlag.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.util.IpUtil;

class PlayerTrack$1$19 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayTimeTrack val$playTimeTrack;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$19(PlayerTrack$1 this$1, VideoData videoData, PlayVideoInfo playVideoInfo, PlayTimeTrack playTimeTrack) {
        this.this$1 = this$1;
        this.val$videoInfo = videoData;
        this.val$playVideoInfo = playVideoInfo;
        this.val$playTimeTrack = playTimeTrack;
    }

    public void run() {
        // Releasing before the assignment matters, since afterwards the statistics field points to
        // the new object and the old one can no longer be released through it.
        this.this$1.this$0.releaseStatistics(this.this$1.this$0.statistics, this.val$videoInfo);
        this.this$1.this$0.statistics = new PlayerStatistics(this.this$1.this$0.context, this.val$playVideoInfo, this.this$1.this$0.playData, this.this$1.this$0);
        this.this$1.this$0.statistics.initDeviceInfo();
        // When the network is unavailable here, preloadFlag is false and error reports made later
        // use wait time 29200.
        this.this$1.this$0.preloadFlag = IpUtil.isNetworkAvailable(this.this$1.this$0.context);
        // A null captured track skips stopping; otherwise stopTrack is called on playData's
        // current track.
        if (this.val$playTimeTrack != null) {
            this.this$1.this$0.playData.getPlayTimeTrack().stopTrack();
        }
    }
}
