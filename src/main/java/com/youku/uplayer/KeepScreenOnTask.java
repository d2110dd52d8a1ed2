/*
 * Runnable that copies the player's screen-on state to its surface holder, keeping the screen on
 * only when both player flags are true.
 */
package com.youku.uplayer;

import com.youku.core.log.AppLog;

class KeepScreenOnTask implements Runnable {
    final AliMediaPlayer player;

    KeepScreenOnTask(AliMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if(this.player.mSurfaceHolder != null) {
                this.player.mSurfaceHolder.setKeepScreenOn(this.player.mScreenOnWhilePlaying && this.player.mStayAwake);
            }
        } catch (Exception e) {
            // Failures are logged under the player's tag instead of rethrown, so run() never
            // throws to whatever executes it.
            AppLog.logException(AliMediaPlayer.TAG, e);
        }

    }
}
