package com.youku.uplayer;

/**
 * Single callback that receives the current video index as an int.
 */
public interface OnVideoCurrentIndexUpdateListener {
    void onVideoCurrentIndexUpdate(int currentIndex);
}
