package com.youku.upsplayer.module;

/**
 * How a video is paid for.
 */
public class Fee {
    public String[] paid_type;
}
