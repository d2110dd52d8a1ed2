/*
 * Stand-in for the user-behaviour analytics service: there is no analytics service here, so the
 * events are not sent.
 */
package com.youku.analytics;

import java.util.Map;

public class Analytics {
    public static void trackPageEvent(String page, String container, Map<String, String> args) {
    }

    public static void trackCustomEvent(String page, int eventId, String arg1, String arg2, String arg3,
                                        Map<String, String> args) {
    }
}
