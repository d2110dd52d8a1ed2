/*
 * Stand-in for the native player's network cache: the stand-in renderer reads nothing from the
 * network, so there is nothing to cache.
 */
package com.youku.uplayer;

public class NetCacheSource {
    private static final NetCacheSource INSTANCE = new NetCacheSource();

    public static NetCacheSource getInstance() {
        return INSTANCE;
    }
}
