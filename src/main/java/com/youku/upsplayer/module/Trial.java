package com.youku.upsplayer.module;

/**
 * The free trial part of a paid video.
 */
public class Trial {
    public String type;
    public int look_ten_type;
    public String time;
    public String episodes;
    public String trial_str;
}
