/*
 * Layout listener that keeps the player's render size in step with the view it is attached to. It
 * also keeps the container's cached videoWidth and videoHeight current.
 */
package com.youku.player2.view;

import android.view.View;

import com.youku.playerservice.Player;

/**
 * Tells the player the size of the surface it draws into whenever that changes.
 */
class VideoViewLayoutListener implements View.OnLayoutChangeListener {
    private final PlayerVideoContainer container;
    private final Player player;

    VideoViewLayoutListener(PlayerVideoContainer container, Player player) {
        this.container = container;
        this.player = player;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        // Only a real size change reaches the player. A move that keeps the size, e.g. left 0→100
        // with right 1080→1180, gives width 1080 both times and skips setSize. The cached fields
        // are written first, so the next layout compares against the new size.
        if (width != container.videoWidth || height != container.videoHeight) {
            container.videoWidth = width;
            container.videoHeight = height;
            player.setSize(width, height);
        }
    }
}
