package com.youku.player2.plugin.baseplayer;

import com.youku.playerservice.PlayerListenerAdapter;
import com.youku.playerservice.data.VideoData;

/**
 * The player plugin's own listener on its player: it builds the video url info when the play info
 * arrives and marks the request as started on the first real frame.
 */
class PlayerEventListener extends PlayerListenerAdapter {
    private final BasePlayerPlugin plugin;

    PlayerEventListener(BasePlayerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onVideoInfoReady(VideoData videoData) {
        plugin.onVideoInfoLoaded(videoData);
    }

    @Override
    public void onRealVideoStart() {
        if (plugin.player.getPlayVideoInfo() != null) {
            plugin.player.getPlayVideoInfo().getExtras().putBoolean("videoStarted", true);
        }
    }
}
