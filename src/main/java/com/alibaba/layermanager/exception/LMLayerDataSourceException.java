package com.alibaba.layermanager.exception;

/**
 * Thrown when a layer id is not in the layer config.
 */
public class LMLayerDataSourceException extends Exception {
    public LMLayerDataSourceException(String message) {
        super(message);
    }
}
