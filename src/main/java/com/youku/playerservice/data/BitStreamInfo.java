package com.youku.playerservice.data;

/**
 * The quality code of a stream type.
 */
public class BitStreamInfo {
    public final int quality;

    BitStreamInfo(int quality) {
        this.quality = quality;
    }
}
