/*
 * Stand-in for the monitoring service's playback counters: there is no monitoring service here,
 * so there is nothing to reset.
 */
package com.youku.playerservice.statistics;

public class PlaybackStatistics {
    public static void reset() {
    }
}
