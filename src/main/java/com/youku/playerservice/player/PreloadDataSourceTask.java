/*
 * Runnable that asks the proxy to preload one entry of a playlist and stores the returned handle
 * in the player's preloadHandle, which internalStop and internalRelease later close and reset to
 * -1. It does nothing without a proxy; an IllegalStateException is logged and leaves the handle
 * unchanged.
 */
package com.youku.playerservice.player;

import android.util.Log;

import com.youku.common.log.AppLog;
import com.youku.uplayer.LogTag;

class PreloadDataSourceTask implements Runnable {
    private final BaseMediaPlayer player;
    private final String playlist;
    private final int index;

    PreloadDataSourceTask(BaseMediaPlayer player, String playlist, int index) {
        this.player = player;
        this.playlist = playlist;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            if (this.player.mediaPlayer != null) {
                this.player.preloadHandle = this.player.mediaPlayer.preloadDataSource(playlist, index);
                AppLog.info(BaseMediaPlayer.TAG,
                        new StringBuilder().append("preloadDataSource:")
                                .append(this.player.preloadHandle).toString());
            }
        } catch (IllegalStateException e) {
            AppLog.info(LogTag.TAG_PLAYER,
                    Log.getStackTraceString(e));
        }
    }
}
