package com.youku.upsplayer.module;

/**
 * One audio track of a video.
 */
public class AudioLang {
    public String langcode;
    public String vid;
}
