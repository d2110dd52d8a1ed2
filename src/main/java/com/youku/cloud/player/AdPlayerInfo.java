package com.youku.cloud.player;

import com.youku.cloud.module.AdVideoList;
import com.youku.playerservice.M3u8UrlProvider;

/**
 * The player's source provider, which also carries the pre-roll ads of the current request.
 */
public class AdPlayerInfo extends M3u8UrlProvider {
    private final AdVideoList videoList = new AdVideoList();

    public AdVideoList getVideoList() {
        return videoList;
    }

    /** Told how many pre-roll ads there are; nothing reads the count. */
    public void setAdCount(int count) {
    }
}
