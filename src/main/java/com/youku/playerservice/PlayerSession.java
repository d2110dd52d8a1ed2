package com.youku.playerservice;

/**
 * Last step of a seek: marks the player as seeking, tells the listeners and seeks the media
 * player.
 */
class PlayerSession implements Callback<Integer> {
    private final BasePlayerImpl player;
    private final int msec;

    PlayerSession(BasePlayerImpl player, int msec) {
        this.player = player;
        this.msec = msec;
    }

    @Override
    public void intercept(InterceptCallback<Integer> chain) {
        player.seeking = true;
        player.onSeekStart();
        player.player.seekTo(msec);
    }
}
