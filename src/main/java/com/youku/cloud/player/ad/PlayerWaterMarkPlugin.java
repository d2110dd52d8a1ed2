/*
 * Extends the base watermark plugin so that the watermark step at real-video start runs only when
 * the current CloudVideoParams do not disable it.
 */
package com.youku.cloud.player.ad;

import com.youku.cloud.player.CloudVideoParams;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

public class PlayerWaterMarkPlugin extends WaterMarkPlugin {
    public static boolean shown;

    public PlayerWaterMarkPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
    }

    @Override
    public void onRealVideoStart(Event event) {
        // The cast requires the video request's params to be CloudVideoParams. When the watermark
        // is disabled, the base handler is skipped for this start.
        if(!((CloudVideoParams)mPlayerContext.getVideoRequest().getVideoParams()).isWatermarkDisabled()){
            super.onRealVideoStart(event);
        }
    }
}
