package com.youku.upsplayer.module;

/**
 * One stream of a video in the play info answer: its type, size and segments.
 */
public class Stream {
    public String stream_type;
    public String media_type;
    public String logo;
    public String audio_lang;
    public String subtitle_lang;
    public String drm_type;
    public String encryptR_server;
    public String m3u8_url;
    public int width;
    public int height;
    public int milliseconds_audio;
    public int milliseconds_video;
    public long size;
    public Segs[] segs;
    public StreamExt stream_ext;
}
