/*
 * Runnable that asks the player's proxy to reset its panoramic view when run; it is skipped when
 * no proxy exists, and an IllegalStateException is logged rather than thrown.
 */
package com.youku.playerservice.player;

import android.util.Log;

import com.youku.common.log.AppLog;
import com.youku.uplayer.LogTag;

class ResetPanoramicTask implements Runnable {
    private final BaseMediaPlayer player;

    ResetPanoramicTask(BaseMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if (this.player.mediaPlayer != null)
                this.player.mediaPlayer.resetPanoramic();
        } catch (IllegalStateException e) {
            AppLog.info(LogTag.TAG_PLAYER,
                    Log.getStackTraceString(e));
        }
    }
}
