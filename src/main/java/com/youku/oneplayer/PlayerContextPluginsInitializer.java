/*
 * Initializes the player context's components and parses the plugin config while the task behind
 * the given future runs, then blocks on that future before attaching the layer manager and
 * creating the real plugins. pluginsInited becomes true whenever the wait ends normally, even when
 * no layer manager was built. An interrupted wait or a failed task only prints a stack trace and
 * leaves pluginsInited unset.
 */
package com.youku.oneplayer;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class PlayerContextPluginsInitializer implements Runnable {

    final PlayerContext playerContext;
    final Future future;

    PlayerContextPluginsInitializer(PlayerContext context, Future layersFuture) {
        this.playerContext = context;
        this.future = layersFuture;
    }

    @Override
    public void run() {
        try {
            playerContext.initComponents();
            //解析plugin,但是没有创建plugin
            playerContext.pluginManager.loadPluginConfig(playerContext.pluginConfigUri);
            if (playerContext.logEnabled) {
                Log.v("PlayerContext", "loadPluginConfig cost loadTime " + (SystemClock.uptimeMillis() - playerContext.loadStartTime) + " ms in " + Thread.currentThread());
            }
            //等待layersFuture结束
            future.get();
            //给plugin加上layer
            if (playerContext.layerManager != null) {
                playerContext.pluginManager.setLayerManager(playerContext.layerManager);
                playerContext.pluginManager.createRealPlugin();
            } else {
                Log.e("PlayerContext", "loadLayersConfig result is null in " + Thread.currentThread());
            }
            if (playerContext.logEnabled) {
                Log.v("PlayerContext", "initPluginsFromConfig cost loadTime " + (SystemClock.uptimeMillis() - playerContext.loadStartTime) + " ms in " + Thread.currentThread());
            }

            playerContext.pluginsInited = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
