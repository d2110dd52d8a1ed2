/*
 * Builder turns the layers list into an LMLayerManager using the layer ids in file order.
 * loadPlugins turns the plugins list into PluginConfig entries keyed by name. Both get their text
 * through read. Any IO or JSON failure becomes an IllegalStateException naming the Uri, so callers
 * never receive a partial result.
 */
package com.youku.oneplayer;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.LMLayerManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the layer and plugin configs (JSON). A null Uri reads the default asset.
 */
public class LayersConfigLoader {
    /**
     * Asset paths that are read when no Uri is given.
     */
    static final String DEFAULT_LAYERS = "oneplayer/layers_config.json";
    static final String DEFAULT_PLUGINS = "oneplayer/plugins_config.json";

    /** A plugin entry with its load order, priority, levels and enabled flag. */
    public static class PluginConfig extends com.youku.oneplayer.PluginConfig {
        /**
         * Index of the entry in the plugins array.
         */
        int order;
        int priority;
        int majorLevel;
        int minorLevel;
        boolean enable = true;

        public int getOrder() {
            return order;
        }

        public int getPriority() {
            return priority;
        }

        public int getMajorLevel() {
            return majorLevel;
        }

        public int getMinorLevel() {
            return minorLevel;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /** Builds the layer manager from a layers config: {"layers":[{"id":"player"},...]}, bottom first. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ILMLayerManager<ViewGroup> build(Uri layerUri) {
            List<String> ids = new ArrayList<>();
            try {
                // A missing layers array or id throws JSONException, which is reported below in
                // the same way as an unreadable file.
                JSONArray layers = new JSONObject(read(context, layerUri, DEFAULT_LAYERS)).getJSONArray("layers");
                for (int i = 0; i < layers.length(); i++) {
                    ids.add(layers.getJSONObject(i).getString("id"));
                }
            } catch (IOException | JSONException e) {
                // Wrapped as an unchecked exception that keeps the cause; a null layerUri shows as
                // null in the message.
                throw new IllegalStateException("layers config unreadable: " + layerUri, e);
            }
            return new LMLayerManager(context, ids);
        }
    }

    /**
     * Parses {"plugins":[{"name", "layer_id", "layer_name", "layer_uri", "priority", "major",
     * "minor", "enable"}]} keyed by name, in file order (that order is each entry's order).
     */
    static Map<String, PluginConfig> loadPlugins(Context context, Uri uri) {
        Map<String, PluginConfig> configs = new LinkedHashMap<>();
        try {
            JSONArray plugins = new JSONObject(read(context, uri, DEFAULT_PLUGINS)).getJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject json = plugins.getJSONObject(i);
                PluginConfig config = new PluginConfig();
                config.name = json.getString("name");
                // An absent layer_id gives null, and layer_name and layer_uri then default to
                // layer_id, so an entry with only layer_id x has all three equal to x.
                config.layerId = json.optString("layer_id", null);
                config.layerName = json.optString("layer_name", config.layerId);
                config.layerUri = json.optString("layer_uri", config.layerId);
                config.order = i;
                config.priority = json.optInt("priority", 0);
                config.majorLevel = json.optInt("major", 0);
                config.minorLevel = json.optInt("minor", 0);
                config.enable = json.optBoolean("enable", true);
                // A repeated name replaces the earlier config but keeps its first position in the
                // map: entries A, B, A give the keys A, B, with A's order set to 2.
                configs.put(config.name, config);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("plugins config unreadable: " + uri, e);
        }
        return configs;
    }

    static String read(Context context, Uri uri, String defaultAsset) throws IOException {
        // A null Uri opens the bundled asset; any other Uri is opened through the content
        // resolver.
        InputStream in = uri == null ? context.getAssets().open(defaultAsset)
                : context.getContentResolver().openInputStream(uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until the end of the stream, which read signals with -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only once at the end, so a multi-byte character split
            // across buffers stays intact.
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading fails.
            in.close();
        }
    }
}
