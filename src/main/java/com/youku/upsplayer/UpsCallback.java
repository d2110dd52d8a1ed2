package com.youku.upsplayer;

import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.ConnectStat;

/**
 * The answer to a play info request sent through UpsClient: the parsed answer (null when there
 * was none) and how the connection went.
 */
public interface UpsCallback {
    void onResult(VideoInfo videoInfo, ConnectStat connectStat);
}
