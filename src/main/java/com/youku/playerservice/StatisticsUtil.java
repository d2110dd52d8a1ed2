package com.youku.playerservice;

import android.media.MediaPlayer;

/**
 * Last step of completion: the player stops and the listeners are told.
 */
class StatisticsUtil implements Callback<Void> {
    private final BasePlayerImpl player;
    private final MediaPlayer mp;

    StatisticsUtil(BasePlayerImpl player, MediaPlayer mp) {
        this.player = player;
        this.mp = mp;
    }

    @Override
    public void intercept(InterceptCallback<Void> chain) {
        player.currentState = 11; // VIDEO_IS_STOP
        player.targetState = 11;
        for (PlayerListener2 listener : player.playEventListeners) {
            listener.onCompletion(mp);
        }
    }
}
