package com.youku.cloud.module;

/**
 * What PlayerListener.onVideoInfoGot hands the host about the video that is about to play.
 */
public class VideoInfo {
    public String vid;
    public String title;
    /** Length in milliseconds. */
    public int duration;
    /** Quality code of the stream chosen, as in VideoQuality.toInt(). */
    public int quality;

    public VideoInfo(String vid, String title, int duration, int quality) {
        this.vid = vid;
        this.title = title;
        this.duration = duration;
        this.quality = quality;
    }
}
