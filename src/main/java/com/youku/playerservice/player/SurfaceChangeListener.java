/*
 * Callback for a new surface size, given as width and height.
 */
package com.youku.playerservice.player;

public interface SurfaceChangeListener {
    void onSizeChanged(int width, int height);
}
