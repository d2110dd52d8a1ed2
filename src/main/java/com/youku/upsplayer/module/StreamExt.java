package com.youku.upsplayer.module;

/**
 * The DRM details of a stream.
 */
public class StreamExt {
    public String copyright_key;
    public String chinaDrmExtInf;
    public int skipCnt;
}
