/*
 * Stand-in for a player monitoring service tracker: there is no monitoring service here, so
 * nothing is measured or sent.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

public class DolbyVisionTrack {
    public void end(VideoData videoData) {
    }
}
