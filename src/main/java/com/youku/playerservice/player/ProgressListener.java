package com.youku.playerservice.player;

/**
 * Playback heartbeats of the media player.
 */
public interface ProgressListener {
    void onLiveTick();

    void onVodTick();
}
