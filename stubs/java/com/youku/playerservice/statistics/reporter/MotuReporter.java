/*
 * Stand-in for the monitoring service's reporter: there is no monitoring service here, so
 * nothing is sent.
 */
package com.youku.playerservice.statistics.reporter;

import java.util.Map;

public class MotuReporter {
    public static void mergeParams(Map<String, String> stringProp, Map<String, Double> doubleProp) {
    }
}
