package com.youku.playerservice;

/**
 * Last step of a smooth quality switch: the current stream is stopped and started again with the
 * newly selected quality.
 */
class VideoIndexAction implements Callback<Integer> {
    private final BasePlayerImpl player;

    VideoIndexAction(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptCallback<Integer> chain) {
        player.release();
        player.prepare();
    }
}
