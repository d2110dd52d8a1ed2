package com.youku.uplayer;

/**
 * Single callback that receives an int speed update named count.
 */
public interface OnNetworkSpeedListener {
    void onSpeedUpdate(int count);
}
