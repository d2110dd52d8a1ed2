package com.youku.uplayer;

/**
 * Single callback that receives the current index and an int ip.
 */
public interface OnVideoIndexUpdateListener {
    void onVideoIndexUpdate(int currentIndex, int ip);
}
