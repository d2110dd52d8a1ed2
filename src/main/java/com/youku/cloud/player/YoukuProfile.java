package com.youku.cloud.player;

/**
 * The SDK's client identity, sent with the video-server and statistics requests. The host app
 * sets both before playing.
 */
public class YoukuProfile {
    public static String CLIENT_ID = "";
    public static String pid = "";
}
