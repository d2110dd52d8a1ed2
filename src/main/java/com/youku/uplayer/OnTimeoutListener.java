package com.youku.uplayer;

/**
 * Two no-argument callbacks: a timeout, and a notice to change video quality.
 */
public interface OnTimeoutListener {
    void onTimeOut();

    void onNotifyChangeVideoQuality();
}
