package com.youku.playerservice.ad;

/**
 * The app an ad promotes.
 */
public class AppInfo {
    public String packageName;
}
