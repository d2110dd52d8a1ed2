package com.youku.uplayer;

/**
 * Single callback that receives an int initial-state value.
 */
public interface OnIsInitialListener {
    void onIsInitial(int isInitial);
}
