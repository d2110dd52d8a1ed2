/*
 * Single callback that receives the buffer percent as an int.
 */
package com.youku.uplayer;

public interface OnBufferPercentUpdateListener {
    void onPercentUpdate(int percent);
}
