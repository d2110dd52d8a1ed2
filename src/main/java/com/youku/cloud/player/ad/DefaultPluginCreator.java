/*
 * Maps six plugin config names to concrete plugin classes. buildCreatorMap registers one shared
 * instance under every name, and create picks the class by the config's name.
 */
package com.youku.cloud.player.ad;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.Plugin;
import com.youku.oneplayer.api.PluginCreator;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

public class DefaultPluginCreator implements PluginCreator {
    /**
     * Private, so the only instance comes from buildCreatorMap.
     */
    private DefaultPluginCreator() {
    }

    @Override
    public Plugin create(PlayerContext context, PluginConfig config) {
        AbsPlugin plugin = null;
        // A name outside the six cases leaves plugin null, and null is returned. A null name
        // throws NullPointerException, because a switch on a String dereferences it.
        switch (config.getName()) {
            case "player_small_control":
                plugin = new ReadyControlPlugin(context, config);
                break;
            case "player_water_mark":
                plugin = new PlayerWaterMarkPlugin(context, config);
                break;
            case "advertisement":
                plugin = new AdPrePlugin(context, config);
                break;
            case "advertisement_pause":
                plugin = new AdPausePlugin(context, config);
                break;
            case "player_top":
                plugin = new TopPlugin(context, config);
                break;
            case "no_playing_plugin":
                plugin = new NoPlayingPlugin(context, config);
                break;
        }
        return plugin;
    }

    public static HashMap<String, PluginCreator> buildCreatorMap() {
        DefaultPluginCreator pluginCreator = new DefaultPluginCreator();
        // The keys must match the case labels in create. A key added here without a matching case
        // yields a null plugin, and a case without a key is never reached through this map.
        HashMap<String, PluginCreator> creatorMap = new HashMap<>();
        creatorMap.put("player_small_control", pluginCreator);
        creatorMap.put("player_water_mark", pluginCreator);
        creatorMap.put("advertisement", pluginCreator);
        creatorMap.put("advertisement_pause", pluginCreator);
        creatorMap.put("player_top", pluginCreator);
        creatorMap.put("no_playing_plugin", pluginCreator);
        return creatorMap;
    }
}
