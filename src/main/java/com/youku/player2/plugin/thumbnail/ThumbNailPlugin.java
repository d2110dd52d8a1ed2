package com.youku.player2.plugin.thumbnail;

import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Named by the default creator but not part of this player's plugin config; it shows nothing.
 */
public class ThumbNailPlugin extends AbsPlugin {
    public ThumbNailPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
    }
}
