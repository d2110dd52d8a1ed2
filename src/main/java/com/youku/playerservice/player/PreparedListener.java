/*
 * Handles the prepared callback. If the player is idle or stopped, it only logs. Otherwise it
 * notifies the outer prepared listener, then the listener used only with UMediaPlayer, then the
 * player's own onPrepared.
 */
package com.youku.playerservice.player;

import com.youku.core.log.AppLog;
import com.youku.playerservice.player.BaseMediaPlayer.STATE;
import com.youku.playerservice.util.DebugLog;
import com.youku.uplayer.LogTag;
import com.youku.uplayer.MediaPlayerProxy;
import com.youku.uplayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {
    final BaseMediaPlayer player;
    PreparedListener(BaseMediaPlayer player) {
        this.player = player;
    }
    @Override
    public void onPrepared(MediaPlayerProxy mp) {
        AppLog.d(LogTag.TAG_TIME, "BaseMediaPlayer onPrepared");
        if(player.playState == STATE.IDLE || player.playState == STATE.STOP) {
            DebugLog.d("onPrepared in wrong state:"+player.playState);
        } else {
            if(player.preparedListener != null) {
                // The outer listener receives null rather than the proxy.
                player.preparedListener.onPrepared(null);
            }

            //只有adapter为UMediaPlayer时，才触发该监听
            if(player.isUsingUMediaPlayer() && player.uplayerPreparedListener != null){
                player.uplayerPreparedListener.OnUplayerPrepared();
            }

            // This runs after both listeners, so they see the state from before the player's own
            // prepared handling.
            player.onPrepared(mp);
            AppLog.d(LogTag.TAG_TIME,"BaseMediaPlayer onPrepared done");
        }
    }

}
