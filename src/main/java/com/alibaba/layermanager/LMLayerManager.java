/*
 * Builds a root FrameLayout holding one full-size child FrameLayout per layer id, and lets callers
 * fetch a layer by id to add views into it. removeAllLayers empties the children but keeps them.
 * release detaches the root from its parent and drops every layer, after which the manager holds
 * nothing.
 */
package com.alibaba.layermanager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One full-size FrameLayout per configured layer id, stacked in config order (first at the
 * bottom) inside a root FrameLayout.
 */
public class LMLayerManager implements ILMLayerManager<ViewGroup> {
    /**
     * LinkedHashMap keeps the config order. A duplicate id replaces the map entry, but its earlier
     * container stays inside root.
     */
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private FrameLayout root;

    public LMLayerManager(Context context, List<String> layerIds) {
        root = new FrameLayout(context);
        for (String id : layerIds) {
            FrameLayout container = new FrameLayout(context);
            root.addView(container, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layers.put(id, new Layer(container));
        }
    }

    @Override
    public ILMLayer<ViewGroup> getLayerById(String layerId, Context context) throws LMLayerDataSourceException {
        Layer layer = layers.get(layerId);
        // Ids not in the constructor's list end up here, and so does every id once release has
        // run.
        if (layer == null) {
            throw new LMLayerDataSourceException("no layer " + layerId);
        }
        return layer;
    }

    @Override
    public ViewGroup getRootUIContainer() {
        return root;
    }

    /** Empties every layer; the layers themselves stay. */
    @Override
    public void removeAllLayers() {
        for (Layer layer : layers.values()) {
            layer.container.removeAllViews();
        }
    }

    @Override
    public void release() {
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        layers.clear();
        // After this, getRootUIContainer returns null.
        root = null;
    }

    static final class Layer implements ILMLayer<ViewGroup> {
        final ViewGroup container;

        Layer(ViewGroup container) {
            this.container = container;
        }

        @Override
        public ViewGroup getUIContainer() {
            return container;
        }
    }
}
