/*
 * Connects the watermark layer to the player's event bus: the plugin builds the layer, registers
 * itself, and reacts to playback and screen notifications. When the real video starts, it shows
 * the mark and sizes it for the current screen mode, and screen-mode changes rescale it later.
 * Position updates keep the register numbers refreshed during the early part of playback and hide
 * them after that. Ad starts and player release hide the layer. Request events are answered with
 * the captured mark bitmap or its current margins.
 */
package com.youku.player2.plugin.watermark;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.RequestHelper;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.videourl.VideoUrlInfo;
import com.youku.playerservice.Player;

import java.util.Map;

public class WaterMarkPlugin extends AbsPlugin {

    /**
     * Declared as the view interface; the concrete object is the WaterMarkLayer built in the
     * constructor.
     */
    private WaterMarkView waterMarkLayer;

    private Player playerService;

    public WaterMarkPlugin(PlayerContext playerContext, com.youku.oneplayer.PluginConfig config) {
        // Delegates by casting the config, so a config of any other type throws
        // ClassCastException.
        this(playerContext, (LayersConfigLoader.PluginConfig) config);
    }

    /**
     * 水印插件构造函数
     */
    public WaterMarkPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);

        playerService = playerContext.getVideoRequest();

        waterMarkLayer = new WaterMarkLayer(mPlayerContext.getAppContext(),
                mPlayerContext.getLayerManager(), mLayerId);

        // Registration comes after the layer is built because every handler uses waterMarkLayer.
        playerContext.getEventBus().register(this);

        mAttachToParent = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (getPlayerContext().getVideoRequest().getPlayVideoInfo().isVideoStarted()) {
            final VideoUrlInfo videoUrlInfo = (VideoUrlInfo) RequestHelper.sendRequest(getPlayerContext(),
                    new Event("kubus://player/request/getyouku_video_info"));
            // Invalid info, or a stream of type 2, gets no watermark.
            if (!videoUrlInfo.isInvalid() && videoUrlInfo.getVideoInfo().getStreamType() != 2) {
                waterMarkLayer.show();
                waterMarkLayer.showMark(videoUrlInfo.isExclusiveMode());
                // Windowed playback uses a 4/5 scale with fixed margins. Full screen uses 1/1
                // unfixed, where the display-centring term is zero, so the margins equal their
                // base values.
                if (!ModeManager.isFullScreen(mPlayerContext))
                    waterMarkLayer.updateLayout(4, 5, true);// 非全屏时都是窗口模式
                else
                    waterMarkLayer.updateLayout(1, 1, false);// 全屏时

            }
        }
    }

    @Subscribe(eventType = {"kubus://watermark/request/water_mark_bitmap"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWaterMarkBitMap(Event event) {
        // The response is null when no mark is visible.
        mPlayerContext.getEventBus().response(event, waterMarkLayer.captureWaterMarkBitmap());
    }

    @Subscribe(eventType = {"kubus://watermark/request/water_mark_margin_top"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWaterMarkMarginTop(Event event) {
        mPlayerContext.getEventBus().response(event, waterMarkLayer.getTopMargin());
    }

    @Subscribe(eventType = {"kubus://watermark/request/water_mark_margin_right"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWaterMarkMarginRight(Event event) {
        mPlayerContext.getEventBus().response(event, waterMarkLayer.getRightMargin());
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer newScreenMode = (Integer) event.data;
        // Null data, or a layer that is not inflated yet, is ignored. Mode 0 is windowed, 1 and 2
        // are full screen, and any other value leaves the layout unchanged.
        if (newScreenMode != null && waterMarkLayer.isReady()) {
            switch (newScreenMode) {
                case 0:// 小屏模式
                    waterMarkLayer.updateLayout(4, 5, true);
                    break;
                case 1:// 全屏模式
                case 2:
                    waterMarkLayer.updateLayout(1, 1, false);
                    break;
                default:
                    break;
            }

        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_after_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayMidAD(Event event) {
        waterMarkLayer.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionUpdate(Event event) {
        Map info = (Map) event.data;
        if (info != null) {
            // The cast unboxes, so a missing currentPosition key throws NullPointerException. Up
            // to 5000, each update re-requests the video info and refreshes the labels; above 5000
            // they are hidden.
            int currentPos = (int) info.get("currentPosition");
            if (currentPos > 5 * 1000)
                waterMarkLayer.hideRegisterNums();
            else {
                final VideoUrlInfo videoUrlInfo = (VideoUrlInfo) RequestHelper.sendRequest(getPlayerContext(),
                        new Event("kubus://player/request/getyouku_video_info"));
                waterMarkLayer.updateRegisterNumbers(videoUrlInfo);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        // Release hides the marks and labels; the layer is not detached here.
        waterMarkLayer.hide();
    }
}
