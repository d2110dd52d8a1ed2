/*
 * Plain data per segment: file id, size, millisecond totals, urls, backup cdn urls and an ad flag.
 */
package com.youku.upsplayer.module;

/**
 * One segment file of a stream.
 */
public class Segs {
    public String fileid;
    public long size;
    public int total_milliseconds_video;
    public int total_milliseconds_audio;
    public String cdn_url;
    public String rtmp_url;
    public String[] cdn_backup;
    public boolean ad;
}
