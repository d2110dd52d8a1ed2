package com.youku.playerservice;

/**
 * Last step after the play info arrived: starts playback.
 */
class VideoInfoAction implements Callback<Void> {
    private final BasePlayerImpl player;

    VideoInfoAction(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptCallback<Void> chain) {
        player.prepare();
    }
}
