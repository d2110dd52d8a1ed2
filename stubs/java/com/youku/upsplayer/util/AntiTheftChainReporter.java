/*
 * Stand-in for the anti-theft (security) tracking service: there is no security service here, so
 * the report is not sent.
 */
package com.youku.upsplayer.util;

import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.AntiTheftInfo;

public class AntiTheftChainReporter {
    public static void report(AntiTheftChainClientType clientType, AntiTheftChainUtLogType type,
                              AntiTheftInfo info, String appKey) {
    }
}
