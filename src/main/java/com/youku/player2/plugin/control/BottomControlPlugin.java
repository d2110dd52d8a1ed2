/*
 * Drives the player's bottom playback bar. It builds a BottomControlView, registers on the
 * player's event bus, and turns player notifications into view updates. The view calls back into
 * it for play, screen-mode and seek actions. Position, buffer and play/pause changes arrive
 * through the PlayerEventPlugin hooks, which drop position and buffer updates while a seek is
 * under way. Duration comes from the video-info event. View updates are ignored until the view is
 * inflated, so onInflate resyncs the play/pause icon from the player's current state.
 */
package com.youku.player2.plugin.control;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.LayersConfigLoader.PluginConfig;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.VideoData;

import java.util.Map;

public class BottomControlPlugin extends PlayerEventPlugin implements OnInflateListener {
    private BottomControlView controlView;

    public BottomControlPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The plugin is both the view's inflate listener and its controller, so clicks and
        // seek-bar drags on the view come back to togglePlay, toggleScreenMode, seekTo,
        // seekStarted and seekFinished here.
        controlView = new BottomControlView(playerContext.getActivity(), playerContext.getLayerManager(), config.getLayerUri());
        controlView.setOnInflateListener(this);
        controlView.setController(this);
        // Registering this instance also delivers the Subscribe handlers inherited from
        // PlayerEventPlugin, not only the ones declared in this class.
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    protected void updatePosition(int position) {
        controlView.setPosition(position);
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoSuccess(Event event) {
        // The event data must be a map holding a VideoData under video_url_info. Its duration in
        // milliseconds becomes the seek bar's range, and it is dropped if the view is not inflated
        // yet.
        Map<String, Object> map = (Map<String, Object>) event.data;
        VideoData videoData = (VideoData) map.get("video_url_info");
        controlView.setDuration(videoData.getDurationMs());
    }

    /**
     * Empty hook; screen-mode notifications carrying a null mode never reach it.
     */
    protected void applyScreenMode(int screenMode) {

    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        if (null != mode) {
            applyScreenMode(mode);
        }
    }

    public void setControlsVisible(boolean visible) {
        if (visible) {
            controlView.show();
        } else {
            controlView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_bottom_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        boolean hide = (Boolean) event.data;
        setControlsVisible(hide);
    }

    @Override
    public void onInflate() {
        controlView.setDuration(getPlayerContext().getPlayer().getState());
        // The icon shows the action opposite to the current state: a pause icon while playing, a
        // play icon otherwise.
        if (getPlayerContext().getPlayer().isPlaying()) {
            controlView.showPauseIcon();
        } else {
            controlView.showPlayIcon();
        }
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
        Player player = getPlayerContext().getPlayer();
        if (player.isPlaying()) {
            player.reset();
        } else {
            player.prepare();
        }
    }

    public void toggleScreenMode() {
        // Requests the other mode: mode 2 when the current request is full screen, mode 1
        // otherwise.
        if (getPlayerContext().getPlayer().getRequest().isFullScreen()) {
            ModeManager.changeScreenMode(getPlayerContext(), 2);
        } else {
            ModeManager.changeScreenMode(getPlayerContext(), 1);
        }
    }

    /**
     * A gesture seek's progress moves the bar and time text the same way a regular position update
     * does.
     */
    @Override
    protected void seekProgress(int progress) {
        controlView.setPosition(progress);
    }

    @Override
    public void updateBuffer(int percent) {
        controlView.setBufferProgress(percent);
    }
}
