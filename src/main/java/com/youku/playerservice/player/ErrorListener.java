/*
 * Passes errors from the platform media player on to the owning BaseMediaPlayer. It swallows them
 * when that player has no media player or is idle or stopped.
 */
package com.youku.playerservice.player;

import android.media.MediaPlayer;

import com.youku.playerservice.player.BaseMediaPlayer.STATE;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final BaseMediaPlayer player;
    ErrorListener(BaseMediaPlayer player) {
        this.player = player;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(player.mediaPlayer == null || player.playState == STATE.IDLE || player.playState == STATE.STOP) {
            // Returning true tells the platform player the error is handled.
            return true;
        }
        return player.onError(mp, what, extra);
    }
}
