package com.youku.uplayer;

/**
 * Single no-argument callback for a seek.
 */
public interface OnSeekListener {
    void onSeek();
}
