package com.youku.playerservice.statistics;

/**
 * What the reports say about the host app; unset values are reported as such.
 */
public class AppInfo {
    public static int versionCode;
    public static String content_playlist;
}
