/*
 * Runnable that forwards one pan gesture, its state and x and y coordinates, to the player's proxy
 * when run; it does nothing once the proxy is null.
 */
package com.youku.playerservice.player;

class PanGestureTask implements Runnable {
    private final BaseMediaPlayer player;
    private final int state;
    private final float x;
    private final float y;

    PanGestureTask(BaseMediaPlayer player, int state, float x, float y) {
        this.player = player;
        this.state = state;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        if (this.player.mediaPlayer != null)
            this.player.mediaPlayer.panGuesture(this.state, this.x, this.y);
    }
}
