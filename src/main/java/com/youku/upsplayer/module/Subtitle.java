package com.youku.upsplayer.module;

/**
 * A subtitle file of a video.
 */
public class Subtitle {
    public String url;
    public String subtitle_lang;
}
