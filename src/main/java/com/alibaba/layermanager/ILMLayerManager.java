package com.alibaba.layermanager;

import android.content.Context;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;

/**
 * Stacked layers of a player view, looked up by id.
 */
public interface ILMLayerManager<T> {
    ILMLayer<T> getLayerById(String layerId, Context context) throws LMLayerDataSourceException;

    T getRootUIContainer();

    void removeAllLayers();

    void release();
}
