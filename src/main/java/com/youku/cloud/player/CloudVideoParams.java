package com.youku.cloud.player;

import com.youku.playerservice.PlayVideoInfo;

/**
 * The play request CloudPlayerContext.play builds: the vid, the password in the extras for the video
 * server request, and the requested quality where VideoData reads it (the retry count field). A
 * downloaded copy plays offline.
 */
public class CloudVideoParams extends PlayVideoInfo {

    /**
     * The vid doubles as the display name until the video's title is known.
     */
    public CloudVideoParams(String vid, String password, int quality) {
        super(vid);
        setVideoIdFluent(vid);
        getExtras().putString("password", password);
        setRetryCount(quality);
    }

    public String getVid() {
        return getVideoId();
    }

    public boolean isLocalVideo() {
        return isOffline();
    }

    /** Nothing turns the watermark off. */
    public boolean isWatermarkDisabled() {
        return false;
    }
}
