/*
 * Creates a ScreenOrientationControlImp for the player context when constructed and keeps it for
 * the plugin's lifetime. The plugin adds no methods of its own, so the orientation behaviour sits
 * in that control object.
 */
package com.youku.player2.plugin.orientation;

import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Follows the device orientation and the screen mode (ScreenOrientationControlImp).
 */
public class OrientationControlPlugin extends AbsPlugin {
    private final ScreenOrientationControlImp control;

    public OrientationControlPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
        control = new ScreenOrientationControlImp(playerContext);
        mAttachToParent = true;
    }
}
