/*
 * Reacts to connectivity broadcasts for Player3gStrategy. On a connected non-Wi-Fi network while
 * the player is playing, it asks the strategy to re-check the 3G interception. When Wi-Fi is
 * active, it posts an on_connect_wifi event on the player bus.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.youku.common.log.AppLog;
import com.youku.kubus.Event;

/**
 * 网络状态监听
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Read for its player and playerContext fields; the strategy registers and unregisters this
     * receiver itself.
     */
    final Player3gStrategy strategy;

    NetworkChangeReceiver(Player3gStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (Player3gUtil.hasConnectedNetwork(context)) {
                if (!Player3gUtil.isWifiConnected(context)) {
                    //网络变化为3G
                    AppLog.log("Player3gStrategy", "===3G network==");
                    if (strategy.player != null && strategy.player.isPlaying()) {
                        strategy.resumeIfNoInterrupt();
                    }
                } else {
                    AppLog.log("Player3gStrategy", "===wifi network==");
                    strategy.playerContext.getEventBus().post(new Event("kubus://flow/notification/on_connect_wifi"));
                }
            }
        }
    }
}
