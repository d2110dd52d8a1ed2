package com.youku.cloud.player;

import com.youku.playerservice.PlayVideoInfo;

/**
 * The play request CloudPlayerContext.play builds: the vid, whether it plays a downloaded copy,
 * and in the extras the password and the requested quality for the video server request.
 */
public class CloudVideoParams extends PlayVideoInfo {
    private final String vid;
    private final boolean localVideo;
    private boolean watermarkDisabled;

    /**
     * The vid doubles as the display name until the video's title is known.
     */
    public CloudVideoParams(String vid, String password, int quality, boolean localVideo) {
        super(vid);
        this.vid = vid;
        this.localVideo = localVideo;
        setVideoIdFluent(vid);
        getExtras().putString("password", password);
        getExtras().putInt("requestQuality", quality);
    }

    public String getVid() {
        return vid;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public boolean isWatermarkDisabled() {
        return watermarkDisabled;
    }
}
