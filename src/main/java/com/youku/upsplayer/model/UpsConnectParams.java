package com.youku.upsplayer.model;

/**
 * How a play info request is sent: connect and read timeouts (ms) and the user agent.
 */
public class UpsConnectParams {
    public int connectTimeout;
    public int readTimeout;
    public String userAgent;
}
