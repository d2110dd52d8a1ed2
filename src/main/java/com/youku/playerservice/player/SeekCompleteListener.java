/*
 * Finishes a seek. When the player is not playing, it only logs. Otherwise it notifies the seek
 * listener, then either applies a pending pause or resumes playback and replays a seek offset that
 * was queued during the seek.
 */
package com.youku.playerservice.player;

import android.media.MediaPlayer;

import com.youku.playerservice.player.BaseMediaPlayer.STATE;
import com.youku.playerservice.util.DebugLog;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final BaseMediaPlayer player;
    SeekCompleteListener(BaseMediaPlayer player) {
        this.player = player;
    }
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if(!player.isPlaying()) {
            DebugLog.d("onSeekComplete mCurrentState:"+player.playState);
        } else {
            if(player.seekCompleteListener != null) {
                player.seekCompleteListener.onSeekComplete(mp);
            }
            // A pause requested during the seek wins over resuming, and pendingState is cleared so
            // the pause applies only once.
            if(player.pendingState == STATE.PAUSE) {
                player.playState = STATE.PAUSE;
                player.pendingState = null;
            }else if(player.playState != STATE.PAUSE) {
                player.internalPlay();
                // 执行 seek 期间记录下的待定位置
                if(player.seekOffset > 0) {
                    player.seekTo(player.seekOffset);
                    player.seekOffset = 0;
                }
            }
        }
    }

}
