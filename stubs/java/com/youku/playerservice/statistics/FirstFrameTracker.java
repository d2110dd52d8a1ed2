/*
 * Stand-in for the player monitoring service's first-frame tracker: there is no monitoring service
 * here, so nothing is measured or sent.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;

public class FirstFrameTracker {
    public void onPlay(VideoData videoData, PlayVideoInfo videoInfo) {
    }

    public void onCreview(VideoData videoData, PlayVideoInfo videoInfo) {
    }

    public void onPlayComplete(VideoData videoData, PlayVideoInfo videoInfo) {
    }

    public void onSourceChanged(VideoData videoData) {
    }

    public void onStartPlayAD(int adType) {
    }

    public void onEndPlayAD(int adType) {
    }

    public void onStartPlayMidAD(int index) {
    }

    public void onEndPlayMidAD(int index) {
    }
}
