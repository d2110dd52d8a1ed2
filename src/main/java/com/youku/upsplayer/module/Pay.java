package com.youku.upsplayer.module;

/**
 * The price of a paid video.
 */
public class Pay {
    public int can_play;
    public double price;
    public int duration;
}
