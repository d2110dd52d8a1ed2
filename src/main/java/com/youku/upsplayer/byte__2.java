package com.youku.upsplayer;

import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.ConnectStat;

/**
 * The answer to a play info request sent through boolean__2: the parsed answer (null when there
 * was none) and how the connection went.
 */
public interface byte__2 {
    void boolean__2(VideoInfo videoInfo, ConnectStat connectStat);
}
