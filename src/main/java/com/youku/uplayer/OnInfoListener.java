package com.youku.uplayer;

/**
 * Single info callback with an event code, two int arguments, an object and a long start time.
 */
public interface OnInfoListener {
    void onInfo(int what, int arg1, int arg2, Object object, long nativeStartTime);
}
