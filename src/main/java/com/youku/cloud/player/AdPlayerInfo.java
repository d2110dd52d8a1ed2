package com.youku.cloud.player;

import com.youku.cloud.module.AdVideoList;
import com.youku.playerservice.PlayerInfo;

/**
 * Player info that also carries the pre-roll ads of the current request and how many there are.
 */
public class AdPlayerInfo extends PlayerInfo {
    private AdVideoList videoList = new AdVideoList();
    private int adCount;

    public AdVideoList getVideoList() {
        return videoList;
    }

    public void setAdCount(int count) {
        adCount = count;
    }
}
