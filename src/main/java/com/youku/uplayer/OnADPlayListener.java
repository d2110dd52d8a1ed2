/*
 * Callback pair that takes an index at the start and end of play, each returning a boolean.
 */
package com.youku.uplayer;

public interface OnADPlayListener {
    boolean onStartPlayAD(int index);

    boolean onEndPlayAD(int index);
}
