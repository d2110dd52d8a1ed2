/*
 * Stand-in for the monitoring service's per-play recorder: there is no monitoring service here,
 * so nothing is recorded.
 */
package com.youku.playerservice.statistics;

public class PlayStatisticsRecorder {
}
