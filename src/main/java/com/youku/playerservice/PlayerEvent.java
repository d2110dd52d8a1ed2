/*
 * Last step of a playback error chain. It moves the player into the error state before any play
 * event listener hears of it.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;

/**
 * Last step of a playback error: the listeners are told.
 */
class PlayerEvent implements Callback<ErrorInfo> {
    private final BasePlayerImpl player;
    private final MediaPlayer mp;
    private final int what;
    private final int extra;

    PlayerEvent(BasePlayerImpl player, MediaPlayer mp, int what, int extra) {
        this.player = player;
        this.mp = mp;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void intercept(InterceptCallback<ErrorInfo> chain) {
        // State is set first, so a listener that reads currentState or targetState inside onError
        // already sees 3. The boolean each listener returns is ignored.
        player.currentState = 3; // VIDEO_ERROR
        player.targetState = 3;
        for (PlayerListener2 listener : player.playEventListeners) {
            listener.onError(mp, what, extra);
        }
    }
}
