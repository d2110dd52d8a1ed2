package com.youku.common.util;

/**
 * The configuration group that holds the adaptive-speed buckets for paid or free playback.
 */
public class BucketKeys {
    public static String forPaidState(boolean paid) {
        return paid ? "adaptive_speed_paid" : "adaptive_speed";
    }
}
