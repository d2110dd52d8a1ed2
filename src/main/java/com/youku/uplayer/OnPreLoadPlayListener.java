package com.youku.uplayer;

/**
 * Single callback that receives the play url string of a preload.
 */
public interface OnPreLoadPlayListener {
    void onReceivePlayByPreload(String playUrl);
}
