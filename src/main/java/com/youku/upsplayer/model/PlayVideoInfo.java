/*
 * Plain holder of a play info query with no logic: one public field per parameter, all of them
 * strings except displayMode (int) and audioOnly (boolean). Unset strings default to null,
 * displayMode to 0 and audioOnly to false.
 */
package com.youku.upsplayer.model;

/**
 * The query of a play info request, one field per request parameter.
 */
public class PlayVideoInfo {
    public String vid;
    public String rawId;
    public String playUrl;
    public String sourceUrl;
    public String playType;
    public String cachePath;
    public String clientIp;
    public String clientTs;
    public String utdid;
    public String pid;
    public String stage;
    public int displayMode;
    public boolean audioOnly;
    public String audioCode;
    public String headerFlag;
    public String momentFlag;
    public String mediaTypes;
    public String h265;
    public String networkType;
    public String loadFlag;
    public String brand;
    public String language;
    public String audioCodec;
    public String subtitle;
    public String yktk;
    public String stoken;
    public String ptoken;
    public String encryptRClient;
    public String keyIndex;
    public String sourceFlag;
    public String dolbyStreamTypes;
}
