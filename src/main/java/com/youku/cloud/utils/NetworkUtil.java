/*
 * Counts the device as online whenever DeviceInfo reports any network type other than "NONE".
 */
package com.youku.cloud.utils;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        return !"NONE".equals(DeviceInfo.getNetworkType());
    }
}
