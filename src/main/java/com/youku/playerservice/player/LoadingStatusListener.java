package com.youku.playerservice.player;

import com.youku.uplayer.OnLoadingStatusListener;

/**
 * Hands the native player's buffering start and end to the player's loading listener.
 */
class LoadingStatusListener implements OnLoadingStatusListener {
    final BaseMediaPlayer player;

    LoadingStatusListener(BaseMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onStartLoading() {
        if (player.loadingListener != null) {
            player.loadingListener.onStartLoading();
        }
    }

    @Override
    public void onEndLoading(Object obj) {
        if (player.loadingListener != null) {
            player.loadingListener.onEndLoading(obj);
        }
    }
}
