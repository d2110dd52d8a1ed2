/*
 * A Handler bound to a Looper chosen by the caller, which hands every message to
 * BaseMediaPlayer.handleMessage so that each one runs on that looper's thread.
 */
package com.youku.playerservice.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * msg handler
 *
 */
class PlayerHandler extends Handler {
    final BaseMediaPlayer player;
    PlayerHandler(BaseMediaPlayer player,Looper looper) {
        super(looper);
        this.player = player;

    }

    @Override
    public void handleMessage(Message msg) {
        player.handleMessage(msg);
    }
}
