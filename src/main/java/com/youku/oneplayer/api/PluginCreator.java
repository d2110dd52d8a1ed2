package com.youku.oneplayer.api;

import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;

/**
 * Builds the plugin a config names, or null for a name it does not know. Creators are written
 * against either config name; each form forwards to the other, so a creator overrides one.
 */
public interface PluginCreator {
    default Plugin create(PlayerContext playerContext, LayersConfigLoader.PluginConfig pluginConfig) {
        return create(playerContext, (PluginConfig) pluginConfig);
    }

    default Plugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return create(playerContext, (LayersConfigLoader.PluginConfig) pluginConfig);
    }
}
