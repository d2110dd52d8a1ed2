package com.youku.upsplayer.module;

/**
 * The viewer as the server sees them.
 */
public class User {
    public boolean vip;
}
