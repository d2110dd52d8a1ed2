/*
 * Stand-in for the monitoring service's report hub: there is no monitoring service here, so
 * reports are switched off and nothing is sent.
 */
package com.youku.playerservice.statistics;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo;

import java.util.Map;

public class StatisticsHub {
    public static class MotuReporter {
        public static boolean isReportEnabled(String module, String point) {
            return false;
        }

        public static void reportError(MotuVideoPlayErrInfo err, MotuVideoPlayErrStatisticsInfo stats, boolean netAvailable) {
        }

        public static void reportHeartBeat(Map<String, String> args, Map<String, Double> mediaInfo) {
        }

        public static void reportImpairment(MotuMediaInfo mediaInfo, ImpairmentStatisticsInfo impairmentInfo) {
        }
    }
}
