/*
 * Stand-in for the player monitoring service's loading-stage timer: there is no monitoring service
 * here, so nothing is measured or sent.
 */
package com.youku.playerservice.statistics;

import com.youku.playerservice.data.VideoData;

public class StageTime {
    public void onStartLoading(Object payload) {
    }

    public void onEndLoading(Object payload, VideoData videoData) {
    }

    public void onTimeOut(VideoData videoData) {
    }

    /** The CDN node the stages were measured against, none known here. */
    public String getCdnIP() {
        return "";
    }
}
