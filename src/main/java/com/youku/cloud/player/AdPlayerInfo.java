package com.youku.cloud.player;

import com.youku.cloud.module.AdVideoList;
import com.youku.playerservice.M3u8UrlProvider;

/**
 * The player's source provider, which also carries the pre-roll ads of the current request and
 * how many there are.
 */
public class AdPlayerInfo extends M3u8UrlProvider {
    private AdVideoList videoList = new AdVideoList();
    private int adCount;

    public AdVideoList getVideoList() {
        return videoList;
    }

    public void setAdCount(int count) {
        adCount = count;
    }
}
