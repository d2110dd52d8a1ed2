package com.youku.upsplayer.module;

/**
 * The server side of a play info answer.
 */
public class Ups {
    public String psid;
    public String ups_client_netip;
}
