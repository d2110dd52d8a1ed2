/*
 * Describes one stream of a video: fixed facts given to the constructor (quality, type, codec,
 * duration in milliseconds, size) and details set later (dimensions, m3u8 url, languages,
 * segments). Several getters are aliases: the quality is also the definition code, the total size
 * is also the current size, and the H265 flag also means hardware decodable. The stream id and key
 * both come from the audio language.
 */
package com.youku.playerservice.data;

import java.util.List;

/**
 * One playable stream of a video: its quality, codec, language and segments. Streams of one
 * audio language share a stream id (and key); the quality tells them apart.
 */
public class VideoStream {
    private final String logo;
    private final String name;
    private final int quality;
    private final String streamType;
    private final String mediaType;
    private final boolean h265;
    private final int duration;
    private final long totalSize;
    private int width;
    private int height;
    private String m3u8Url;
    private String audioLang;
    private String subtitleLang;
    private List<SegmentInfo> segments;

    public VideoStream(String logo, String name, int quality, String streamType, String mediaType,
                       boolean h265, int duration, long totalSize) {
        this.logo = logo;
        this.name = name;
        this.quality = quality;
        this.streamType = streamType;
        this.mediaType = mediaType;
        this.h265 = h265;
        this.duration = duration;
        this.totalSize = totalSize;
    }

    public int getQuality() {
        return quality;
    }

    public int getDefinitionCode() {
        return quality;
    }

    public String getStreamType() {
        return streamType;
    }

    /**
     * String.valueOf turns an unset audio language into the text "null", so every stream without a
     * language shares that one id and key.
     */
    public String getStreamId() {
        return String.valueOf(audioLang);
    }

    public String getStreamKey() {
        return String.valueOf(audioLang);
    }

    public String getLangCode() {
        return audioLang;
    }

    /** Flat video; the answer carries no projection for a stream. */
    public int getProjectionType() {
        return 0;
    }

    public boolean isH265() {
        return h265;
    }

    /** H265 streams go to the hardware decoder. */
    public boolean isHardwareDecodable() {
        return h265;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCurrentSize() {
        return totalSize;
    }

    public List<SegmentInfo> getSegments() {
        return segments;
    }

    public void setSegments(List<SegmentInfo> segments) {
        // The list is stored as given, so a caller that later changes it changes this stream's
        // segments too.
        this.segments = segments;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setAudioLang(String audioLang) {
        this.audioLang = audioLang;
    }

    public void setSubtitleLang(String subtitleLang) {
        this.subtitleLang = subtitleLang;
    }
}
