package com.youku.uplayer;

/**
 * Single callback that hands over the prepared MediaPlayerProxy.
 */
public interface OnPreparedListener {
    void onPrepared(MediaPlayerProxy mp);
}
