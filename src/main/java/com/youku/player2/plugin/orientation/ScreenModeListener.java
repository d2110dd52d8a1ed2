/*
 * Callback told when the player enters or leaves full screen.
 */
package com.youku.player2.plugin.orientation;

public interface ScreenModeListener {
    void onFullScreenChanged(boolean fullScreen);
}
