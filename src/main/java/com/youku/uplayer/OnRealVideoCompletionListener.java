package com.youku.uplayer;

/**
 * Single no-argument callback for the completion of the real video.
 */
public interface OnRealVideoCompletionListener {
    void onRealVideoCompletion();
}
