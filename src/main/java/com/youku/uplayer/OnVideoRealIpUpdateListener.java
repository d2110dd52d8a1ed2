package com.youku.uplayer;

/**
 * Single callback that receives an index and an int ip.
 */
public interface OnVideoRealIpUpdateListener {
    void onVideoRealIpUpdate(int index, int ip);
}
