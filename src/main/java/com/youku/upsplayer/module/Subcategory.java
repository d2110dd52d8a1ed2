package com.youku.upsplayer.module;

/**
 * A subcategory of a video.
 */
public class Subcategory {
    public String id;
}
