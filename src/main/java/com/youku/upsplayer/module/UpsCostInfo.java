package com.youku.upsplayer.module;

/**
 * How long the server took for the parts of an answer (ms).
 */
public class UpsCostInfo {
    public long netCost;
    public long jsonParserCost;
    public long ckeyCost;
}
