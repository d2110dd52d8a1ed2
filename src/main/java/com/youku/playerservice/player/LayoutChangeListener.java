package com.youku.playerservice.player;

import com.youku.uplayer.OnRealVideoStartListener;

/**
 * Hands the native player's first real frame to the player's listener.
 */
class LayoutChangeListener implements OnRealVideoStartListener {
    final BaseMediaPlayer player;

    LayoutChangeListener(BaseMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onRealVideoStart() {
        if (player.realVideoStartListener != null) {
            player.realVideoStartListener.onRealVideoStart();
        }
    }
}
