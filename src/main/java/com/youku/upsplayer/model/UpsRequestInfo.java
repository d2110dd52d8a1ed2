package com.youku.upsplayer.model;

/**
 * How a play info request is sent: timeouts (ms) and the account it is sent for.
 */
public class UpsRequestInfo {
    public int connectTimeout;
    public int readTimeout;
    public String cookie;
    public String userId;
}
