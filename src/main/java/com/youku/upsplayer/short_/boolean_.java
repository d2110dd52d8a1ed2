package com.youku.upsplayer.short_;

/**
 * How a play info request is sent: connect and read timeouts (ms) and the user agent.
 */
public class boolean_ {
    public int byte__3;
    public int boolean__3;
    public String byte__4;
}
