/*
 * Final step of a network error ActionChain. It keeps the native player's error details from
 * construction and replays them to each PlayerStatusListener in player.dataListeners.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;

/**
 * Last step of a network error from the native player: the status listeners are told.
 */
class NetErrorAction implements Callback<ErrorInfo> {
    private final BasePlayerImpl player;
    private final MediaPlayer mp;
    private final int what;
    private final int extra;
    private final int percent;
    private final Object obj;

    NetErrorAction(BasePlayerImpl player, MediaPlayer mp, int what, int extra, int percent, Object obj) {
        this.player = player;
        this.mp = mp;
        this.what = what;
        this.extra = extra;
        this.percent = percent;
        this.obj = obj;
    }

    @Override
    public void intercept(InterceptCallback<ErrorInfo> chain) {
        // It never calls chain.proceed(), so it must sit last in its chain. Unlike PlayerEvent, it
        // leaves currentState and targetState untouched.
        for (PlayerStatusListener listener : player.dataListeners) {
            listener.onError(mp, what, extra, percent, obj);
        }
    }
}
