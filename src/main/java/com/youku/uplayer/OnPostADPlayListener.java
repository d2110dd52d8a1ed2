package com.youku.uplayer;

/**
 * Post-ad callback pair by index, each returning a boolean.
 */
public interface OnPostADPlayListener {
    boolean onStartPlayPostAD(int index);

    boolean onEndPlayPostAD(int index);
}
