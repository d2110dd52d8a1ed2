package com.youku.playerservice;

/**
 * Last step of a smooth quality switch: the media player switches to the playlist of the newly
 * selected stream where the video stands, and reports when the switch is done.
 */
class VideoIndexAction implements Callback<Integer> {
    private final BasePlayerImpl player;

    VideoIndexAction(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptCallback<Integer> chain) {
        player.player.preloadDataSource(player.getPlayerInfo().getDataSource(player.getVideoData()));
    }
}
