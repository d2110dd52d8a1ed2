package com.youku.upsplayer.module;

/**
 * How long the client took for the parts of a request (ms).
 */
public class UpsCostStats {
    public long netCost;
    public long jsonParserCost;
    public long ckeyCost;
}
