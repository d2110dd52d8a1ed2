package com.youku.oneplayer;

/**
 * One plugin entry of the plugin config: its name and the layer its view goes into. The entries
 * that the loader reads are LayersConfigLoader.PluginConfig, which adds the ordering fields.
 */
public abstract class PluginConfig {
    String name;
    String layerId;
    String layerName;
    String layerUri;

    public String getName() {
        return name;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getLayerName() {
        return layerName;
    }

    public String getLayerUri() {
        return layerUri;
    }
}
