package com.youku.uplayer;

/**
 * Log tags of the player.
 */
public class LogTag {
    public static final String TAG_PLAYER = "YKPlayer";
    public static final String TAG_TIME = "YKPlayer.Time";
}
