/*
 * Stand-in for the player monitoring service's stall (impairment) tracker: there is no monitoring
 * service here, so nothing is measured or sent.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

public class ImpairmentTrack {
    public static final String REASON_SEEK = "seek";

    public void buffer(boolean start, String reason, String extra) {
    }

    public void addFrameCount(int frames) {
    }

    public void countSwitch() {
    }

    public void countSwitchFrame() {
    }

    public void end(VideoData videoData) {
    }
}
