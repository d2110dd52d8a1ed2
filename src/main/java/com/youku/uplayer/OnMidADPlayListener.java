package com.youku.uplayer;

/**
 * Mid-ad callbacks: start and end by index, both returning booleans, and a loading start.
 */
public interface OnMidADPlayListener {
    boolean onStartPlayMidAD(int index);

    boolean onEndPlayMidAD(int index);

    void onLoadingMidADStart();
}
