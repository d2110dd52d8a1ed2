package com.youku.uplayer;

/**
 * Slice start and end callbacks, each with index and position ints.
 */
public interface OnSliceUpdateListener {
    void onVideoSliceStart(int index, int position);

    void onVideoSliceEnd(int index, int position);
}
