package com.youku.uplayer;

/**
 * Single no-argument callback for the start of the real video.
 */
public interface OnRealVideoStartListener {
    void onRealVideoStart();
}
