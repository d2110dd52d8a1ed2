/*
 * Turns one plugin config into a core player plugin by matching the config's name against a fixed
 * set of strings. The matching class is built with the same player context and config. Names not
 * listed produce null, so the caller must handle configs this creator does not recognise.
 */
package com.youku.openplayerbase.plugin;

import com.youku.kubus.KubusMarker;
import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.Plugin;
import com.youku.oneplayer.api.PluginCreator;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.openplayerbase.plugin.fullscreen.FullscreenPlugin;
import com.youku.openplayerbase.plugin.lifecycle.ResumeStrategyPlugin;
import com.youku.player2.plugin.baseplayer.BasePlayerPlugin;
import com.youku.player2.plugin.control.BottomControlPlugin;
import com.youku.player2.plugin.dlna.DlnaPlugin;
import com.youku.player2.plugin.dlnadevicepicker.DlnaDevicePickerPlugin;
import com.youku.player2.plugin.gesture.GesturePlugin;
import com.youku.player2.plugin.fullscreentop.PlayerFullScreenTopPlugin;
import com.youku.player2.plugin.player3gTip.Play3gDataTipPlugin;
import com.youku.player2.plugin.player3gTip.Player3gTipPlugin;
import com.youku.player2.plugin.playercontrolmanager.PlayerControlManagerPlugin;
import com.youku.player2.plugin.systemui.SystemUiPlugin;
import com.youku.player2.plugin.orientation.OrientationControlPlugin;
import com.youku.player2.plugin.thumbnail.ThumbNailPlugin;
import com.youku.player2.plugin.changequality.PlayerQualitySettingsPlugin;
import com.youku.player2.plugin.changequalitytip.ChangeQualityTipPlugin;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

/**
 * 构建播放器底层基础Plugin，该Creator仅构建一些播放器底层核心Plugin，
 * 不包含各个业务plugin(详情页，PlayList等)
 */
@KubusMarker
public class OpenPlayerBaseDefaultCreator implements PluginCreator {

    @Override
    public Plugin create(PlayerContext playerContext, LayersConfigLoader.PluginConfig pluginConfig) {
        // Stays null when no case matches, and that null is what create returns for unknown names.
        AbsPlugin plugin = null;

        String name = pluginConfig.getName();
        // A String switch compares with equals and is case sensitive, so "Player" matches nothing.
        // A null name throws NullPointerException here before any case is tried.
        switch (name) {
            case "player":
                // Every call builds a fresh instance, so two configs with the same name give two
                // separate plugin objects that share one player context.
                plugin = new BasePlayerPlugin(playerContext, pluginConfig);
                break;
            case "resume_strategy":
                plugin = new ResumeStrategyPlugin(playerContext, pluginConfig);
                break;
            case "player_small_control":
                plugin = new BottomControlPlugin(playerContext, pluginConfig);
                break;
            case "player_full_screen_top":
                plugin = new PlayerFullScreenTopPlugin(playerContext, pluginConfig);
                break;
            case "player_gesture":
                plugin = new GesturePlugin(playerContext, pluginConfig);
                break;
            case "player_control_manager": // 播放器控制的管理
                plugin = new PlayerControlManagerPlugin(playerContext, pluginConfig);
                break;
            case "player_system_ui":
                plugin = new SystemUiPlugin(playerContext, pluginConfig);
                break;
            case "orientation_control":
                plugin = new OrientationControlPlugin(playerContext, pluginConfig);
                break;
            case "thumb_nail":
                plugin = new ThumbNailPlugin(playerContext, pluginConfig);
                break;
            case "player_quality_settings":
                plugin = new PlayerQualitySettingsPlugin(playerContext, pluginConfig);
                break;
            case "player_change_quality_tip":
                plugin = new ChangeQualityTipPlugin(playerContext, pluginConfig);
                break;
            case "player_water_mark":
                plugin = new WaterMarkPlugin(playerContext, pluginConfig);
                break;
            case "player_dlna":
                plugin = new DlnaPlugin(playerContext, pluginConfig);
                break;
            case "dlna_device_picker":
                plugin = new DlnaDevicePickerPlugin(playerContext, pluginConfig);
                break;
            // "player_3g_data_tip" and "player_3g_tip" are separate keys that build two different
            // classes, so a config must use the exact key it wants.
            case "player_3g_data_tip":
                plugin = new Play3gDataTipPlugin(playerContext, pluginConfig);
                break;
            case "player_3g_tip":
                plugin = new Player3gTipPlugin(playerContext, pluginConfig);
                break;
            // The key "player_back" builds FullscreenPlugin; the config name, not the class name,
            // decides which plugin is made.
            case "player_back":
                plugin = new FullscreenPlugin(playerContext, pluginConfig);
                break;
            // Unknown names raise no exception and log nothing; the miss shows only as a null
            // result.
            default:
                break;
        }


        // Returned as the Plugin interface type; the AbsPlugin local gives every branch one shared
        // assignment target.
        return plugin;
    }
}
