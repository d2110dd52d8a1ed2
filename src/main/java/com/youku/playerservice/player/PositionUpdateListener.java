/*
 * Relays position and buffer-percent updates to the player's registered listener. Updates are
 * dropped while the player reports it is not playing, or when no listener is set.
 */
package com.youku.playerservice.player;

import com.youku.uplayer.OnCurrentPositionUpdateListener;

class PositionUpdateListener implements OnCurrentPositionUpdateListener {
    final BaseMediaPlayer player;
    PositionUpdateListener(BaseMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCurrentPositionUpdate(int msec, int bufferPercent) {

        if(player.isPlaying() && player.currentPositionUpdateListener != null) {
            player.currentPositionUpdateListener.onCurrentPositionUpdate(msec,bufferPercent);
        }
    }
}
