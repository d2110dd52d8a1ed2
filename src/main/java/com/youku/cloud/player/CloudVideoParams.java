package com.youku.cloud.player;

import com.youku.playerservice.PlayVideoInfo;

/**
 * The play request CloudPlayerContext.play builds: vid, password, requested quality, and whether
 * it plays a downloaded copy.
 */
public class CloudVideoParams extends PlayVideoInfo {
    private final String vid;
    private final String password;
    private final int quality;
    private final boolean localVideo;
    private boolean watermarkDisabled;

    public CloudVideoParams(String vid, String password, int quality, boolean localVideo) {
        this.vid = vid;
        this.password = password;
        this.quality = quality;
        this.localVideo = localVideo;
        setVideoIdFluent(vid);
        getExtras().putString("password", password);
        getExtras().putInt("requestQuality", quality);
    }

    public String getVid() {
        return vid;
    }

    public String getPassword() {
        return password;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public boolean isWatermarkDisabled() {
        return watermarkDisabled;
    }

}
