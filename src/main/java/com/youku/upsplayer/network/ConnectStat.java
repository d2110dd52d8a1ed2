package com.youku.upsplayer.network;

import com.youku.upsplayer.module.AntiTheftInfo;

/**
 * How a play info request went on the wire: whether it connected and the session values it got.
 */
public class ConnectStat {
    public boolean connect_success;
    public AntiTheftInfo antiTheftInfo;
}
