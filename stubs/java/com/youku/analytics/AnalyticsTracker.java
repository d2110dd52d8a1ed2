/*
 * Stand-in for the user-behaviour analytics service: there is no analytics service here, so the
 * event is not sent.
 */
package com.youku.analytics;

import java.util.Map;

public class AnalyticsTracker {
    public static void sendCustomEvent(String page, int eventId, String arg1, String arg2, String arg3,
                                       Map<String, String> args) {
    }
}
