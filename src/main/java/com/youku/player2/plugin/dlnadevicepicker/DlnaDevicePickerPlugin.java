package com.youku.player2.plugin.dlnadevicepicker;

import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Named by the default creator but not part of this player's plugin config; it shows nothing.
 */
public class DlnaDevicePickerPlugin extends AbsPlugin {
    public DlnaDevicePickerPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
    }
}
