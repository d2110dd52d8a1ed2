package com.youku.upsplayer.model;

/**
 * The query of an anti-theft play info request (vid, client, device and network fields).
 */
public class UpsRequestParams {
    public String vid;
    public String clientIp;
    public String ccode;
    public String utid;
    public String password;
    public String clientTs;
    public String class__2;
    public String if__2;
    public String clientId;
    public String mediaType;
    public String os;
    public String osVer;
    public String model;
    public String brand;
    public String network;
}
