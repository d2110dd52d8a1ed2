/*
 * Single callback that receives the size of a frame drop as an int.
 */
package com.youku.uplayer;

public interface OnDropVideoFramesListener {
    void onDropVideoFrames(int dropSize);
}
