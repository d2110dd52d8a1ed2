/*
 * Single callback that receives the current position and the buffer together as ints.
 */
package com.youku.uplayer;

public interface OnCurrentPositionUpdateListener {
    void onCurrentPositionUpdate(int currentPosition, int buffer);
}
