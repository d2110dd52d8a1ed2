/*
 * Player plugin that keeps the playback control bar in step with the player. It builds a
 * PlayerControlView, registers for bus events, and shows or hides the bar on control visibility
 * notifications. Position, seek, play and pause hooks from PlayerEventPlugin update the bar's
 * progress and play icon, and the view calls back here to toggle play, toggle full screen and
 * seek.
 */
package com.youku.cloud.player.ad;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.control.PlayerEventPlugin;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.VideoData;

import java.util.Map;

public class ReadyControlPlugin extends PlayerEventPlugin implements OnInflateListener {

    private PlayerControlView controlView;

    public ReadyControlPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        controlView = new PlayerControlView(playerContext.getActivity(), playerContext.getLayerManager(),
                config.getLayerName());
        controlView.setOnInflateListener(this);
        controlView.setOwner(this);
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    /**
     * Brings a freshly inflated bar up to date, since updates sent before inflation were dropped
     * by the view's isInflated checks.
     */
    @Override
    public void onInflate() {
        controlView.updateDuration(getPlayerContext().getVideoRequest().getState());
        if (getPlayerContext().getVideoRequest().isPlaying()) {
            controlView.showPauseIcon();
        } else {
            controlView.showPlayIcon();
        }
    }

    @Override
    protected void updatePosition(int position) {
        controlView.updateProgress(position);
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoSuccess(Event event) {
        // Expects the event map to hold VideoData under "video_url_info"; its duration in
        // milliseconds sets the bar's range.
        VideoData info = (VideoData) ((Map) event.data).get("video_url_info");
        controlView.updateDuration(info.getDurationMs());
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_bottom_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // The same handler serves the whole-control and bottom-control notifications; the event
        // data is a boolean show flag.
        boolean show = (boolean) event.data;
        if (show) {
            controlView.show();
        } else {
            controlView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        int mode = (int) event.data;
        // Mode 0 shows the full-screen icon, and modes 1 and 2 the small-screen icon; other modes
        // change nothing.
        switch (mode) {
            case 0:
                controlView.showFullScreenIcon();
                break;
            case 1:
            case 2:
                controlView.showSmallScreenIcon();
                break;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/button/visibility/", priority = 1, threadMode = ThreadMode.POSTING)
    public void onButtonVisibilityChanged(Event event) {
        controlView.updateFullscreenButton();
    }

    @Override
    protected void realVideoStarted() {
        controlView.showPauseIcon();
    }

    @Override
    protected void playerPaused() {
        controlView.showPlayIcon();
    }

    @Override
    protected void playerStarted() {
        controlView.showPauseIcon();
    }

    @Override
    public void togglePlay() {
        Player player = getPlayerContext().getVideoRequest();
        // A playing player is reset, and one that is not playing is prepared.
        if (player.isPlaying()) {
            player.reset();
        } else {
            player.prepare();
        }
    }

    public void toggleFullScreen() {
        // Full screen switches to mode 0, and any other mode to 1.
        if (ModeManager.isFullScreen(getPlayerContext())) {
            ModeManager.changeScreenMode(getPlayerContext(), 0);
        } else {
            ModeManager.changeScreenMode(getPlayerContext(), 1);
        }
    }

    @Override
    protected void seekProgress(int progress) {
        controlView.updateProgress(progress);
    }

}
