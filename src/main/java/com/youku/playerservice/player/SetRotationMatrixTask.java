/*
 * Runnable that passes a rotation matrix and its length to the proxy when run. The array is kept
 * by reference, so changes made to it before run executes are what the proxy sees; any exception
 * is logged.
 */
package com.youku.playerservice.player;

import android.util.Log;

import com.youku.common.log.AppLog;

class SetRotationMatrixTask implements Runnable {
    private final BaseMediaPlayer player;
    private final int length;
    private final float[] rotationMatrix;

    SetRotationMatrixTask(BaseMediaPlayer player, int length, float[] rotationMatrix) {
        this.player = player;
        this.length = length;
        this.rotationMatrix = rotationMatrix;
    }

    @Override
    public void run() {
        try {
            if (this.player.mediaPlayer != null)
                this.player.mediaPlayer.setRotationMatrix(this.length, this.rotationMatrix);
        } catch (Exception e) {
            AppLog.error(BaseMediaPlayer.TAG,
                    Log.getStackTraceString(e));
        }
    }
}
