package com.youku.uplayer;

/**
 * Single no-argument callback for a native shutdown event.
 */
public interface OnNativeShotDownListener {
    void OnNativeShotDown();
}
