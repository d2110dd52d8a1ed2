package com.youku.upsplayer.module;

/**
 * Server switches for how a video is played.
 */
public class Controller {
    public String is_phone_stream;
    public int stream_mode;
}
