/*
 * Loads plugin configs from a uri, keeps creators by name and the created plugins by name, and
 * turns configs into plugins in one pass. createRealPlugin copies the config entries, sorts them
 * with PluginOrderComparator and walks them in that order, choosing a registered creator or else
 * the default one. It posts a begin event, one event per enabled config that has a creator, then a
 * finish event on the context's event bus. loadPluginConfig and registerCreator have to run before
 * createRealPlugin for their configs and creators to be used.
 */
package com.youku.oneplayer;

import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.oneplayer.api.Plugin;
import com.youku.oneplayer.api.PluginCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the plugin configs and the creators registered by name, and creates the enabled plugins
 * in priority then file order. A config whose name has no registered creator goes to the
 * context's default creator.
 */
public class PluginManager {
    private final PlayerContext playerContext;
    private final Map<String, PluginCreator> creators = new HashMap<>();
    /**
     * Kept in creation order; a second plugin with the same name replaces the first.
     */
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    /**
     * Starts empty, so createRealPlugin without a loaded config posts only the begin and finish
     * events; each load replaces the whole map.
     */
    private Map<String, LayersConfigLoader.PluginConfig> configs = new LinkedHashMap<>();
    private ILMLayerManager<ViewGroup> layerManager;

    public PluginManager(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    public void loadPluginConfig(android.net.Uri uri) {
        configs = LayersConfigLoader.loadPlugins(playerContext.getAppContext(), uri);
    }

    public PluginManager getPluginFactory() {
        return this;
    }

    public void registerCreator(String name, PluginCreator creator) {
        creators.put(name, creator);
    }

    public void setLayerManager(ILMLayerManager<ViewGroup> layerManager) {
        this.layerManager = layerManager;
    }

    public boolean hasPlugin(String name) {
        return plugins.containsKey(name);
    }

    public void createRealPlugin() {
        playerContext.getEventBus().post(new Event("kubus://player/notification/on_plugins_create_begin"));
        // Sorts a copy, so the map keeps file order.
        List<Map.Entry<String, LayersConfigLoader.PluginConfig>> entries = new ArrayList<>(configs.entrySet());
        Collections.sort(entries, new PluginOrderComparator(this));
        for (Map.Entry<String, LayersConfigLoader.PluginConfig> entry : entries) {
            LayersConfigLoader.PluginConfig config = entry.getValue();
            PluginCreator creator = creators.get(config.getName());
            if (creator == null) {
                creator = playerContext.getPluginCreator();
            }
            // Checked after the creator lookup, so a disabled config is skipped even when it has a
            // creator.
            if (!config.isEnable() || creator == null) {
                continue;
            }
            Plugin plugin = creator.create(playerContext, config);
            // A null plugin is not stored, so hasPlugin stays false for it, but the created event
            // below still goes out with a null plugin.
            if (plugin != null) {
                plugins.put(config.getName(), plugin);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("plugin", plugin);
            data.put("config", config);
            playerContext.getEventBus().post(new Event("kubus://player/notification/on_plugin_created", data));
        }
        playerContext.getEventBus().post(new Event("kubus://player/notification/on_plugins_create_finish"));
    }
}
