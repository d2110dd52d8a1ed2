package com.youku.upsplayer.module;

/**
 * The session values the server hands out with a play info answer.
 */
public class AntiTheftInfo {
    public String cookie;
    public String sessionKey;
}
