package com.youku.cloud.utils;

public class ReportUtil {
    /** The id reports are filed under: that of the current request session. */
    public static String getReportId() {
        return RequestSession.requestId;
    }
}
