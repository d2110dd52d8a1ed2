/*
 * Registered on a parent view, it calls adjustViewSize only when the parent's width or height
 * changes.
 */
package com.youku.player2.plugin.baseplayer.layout;

import android.view.View;

/**
 * Fits the video view again whenever its parent changes size.
 */
class ParentLayoutChangeListener implements View.OnLayoutChangeListener {
    private final AspectRatioPlugin plugin;

    ParentLayoutChangeListener(AspectRatioPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares sizes, not positions: a move from left 0 to left 10 that keeps a width of 100
        // triggers nothing.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            plugin.adjustViewSize();
        }
    }
}
