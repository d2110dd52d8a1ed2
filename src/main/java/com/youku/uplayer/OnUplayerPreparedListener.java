package com.youku.uplayer;

/**
 * Single no-argument callback for the player being prepared.
 */
public interface OnUplayerPreparedListener {
    void OnUplayerPrepared();
}
