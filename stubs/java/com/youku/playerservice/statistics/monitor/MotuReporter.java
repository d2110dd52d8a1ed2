/*
 * Stand-in for the monitoring service's reporter: there is no monitoring service here, so
 * nothing is sent.
 */
package com.youku.playerservice.statistics.monitor;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.MotuStatisticsInfo;

public class MotuReporter {
    public static void reportInfo(MotuMediaInfo mediaInfo, MotuStatisticsInfo statisticsInfo) {
    }

    public static void reportError(String module, String point, String code, String message) {
    }

    public static void reportIndicator(String reason, String extra, int what, int code) {
    }
}
