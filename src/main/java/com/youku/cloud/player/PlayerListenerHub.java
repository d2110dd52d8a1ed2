/*
 * Receives player notifications from the context's event bus and calls the same PlayerListener
 * method on each registered listener, unpacking the event's data into the callback's arguments
 * first. Registration with the bus happens in the constructor, so the hub receives events from the
 * moment it is built; listeners can come and go at any time after that. Some events carry a map
 * that is read by key, some carry a bare Integer or Boolean, and the video-info failure is split
 * into a password request or a plain error.
 */
package com.youku.cloud.player;

import com.youku.cloud.module.VideoInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the player's bus notifications into PlayerListener callbacks, on the main thread, for
 * every listener added through YoukuPlayer.
 */
public class PlayerListenerHub {

    /**
     * A copy-on-write list gives each loop a snapshot, so a listener that adds or removes
     * listeners inside a callback changes only later dispatches and causes no
     * ConcurrentModificationException.
     */
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();

    public PlayerListenerHub(CloudPlayerContext playerContext) {
        playerContext.getEventBus().register(this);
    }

    /**
     * Null is ignored, and a listener already present (by equals) is not added twice, so each one
     * hears each event once.
     */
    public void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_play_start", threadMode = ThreadMode.MAIN)
    public void onAdPlayStart(Event event) {
        for (PlayerListener l : listeners) l.onAdVideoStart();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        for (PlayerListener l : listeners) l.onRealVideoStart();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        for (PlayerListener l : listeners) l.onPlayerPause();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        for (PlayerListener l : listeners) l.onPlayerStart();
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.MAIN)
    public void onCurrentPositionChange(Event event) {
        // The data must be a map holding an Integer under "currentPosition"; the cast unboxes it
        // before any listener runs.
        int position = (Integer) ((Map) event.data).get("currentPosition");
        for (PlayerListener l : listeners) l.onCurrentPositionChanged(position);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete", threadMode = ThreadMode.MAIN)
    public void onSeekComplete(Event event) {
        for (PlayerListener l : listeners) l.onSeekComplete();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN)
    public void onCompletion(Event event) {
        for (PlayerListener l : listeners) l.onComplete();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", threadMode = ThreadMode.MAIN)
    public void onPlayerError(Event event) {
        Map data = (Map) event.data;
        // "what" must be present as an Integer; "extra" may be anything, and String.valueOf turns
        // a missing one into the text "null".
        int what = (Integer) data.get("what");
        String msg = String.valueOf(data.get("extra"));
        for (PlayerListener l : listeners) l.onError(what, msg);
    }

    /** The video server's code for a video that needs its password and was asked without one. */
    static final int NEEDS_PASSWORD = -2002;

    /**
     * A video that needs its password asks for it, with the numeric id the server gave; any other
     * refusal is an error with the server's code.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        PlayerError error = (PlayerError) ((Map) event.data).get("go_play_exception");
        // Without an error object the code falls back to -1, which never equals NEEDS_PASSWORD, so
        // the error branch below is taken.
        int code = error != null ? error.getCode() : -1;
        // The && short-circuits, so error is dereferenced only when its code matched, which means
        // it is non-null; a password failure with no video info falls through to onError with
        // -2002.
        if (code == NEEDS_PASSWORD && error.getVideoData().getVideoInfo() != null) {
            // The id from the server's video record is cast to int for the callback.
            int vid = (int) error.getVideoData().getVideoInfo().getVideo().id;
            for (PlayerListener l : listeners) l.onVideoNeedPassword(vid);
            return;
        }
        // Every other failure reaches listeners with its code and the same fixed message, whatever
        // the server said.
        for (PlayerListener l : listeners) l.onError(code, "获取视频信息失败");
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", threadMode = ThreadMode.MAIN)
    public void onQualityChanged(Event event) {
        for (PlayerListener l : listeners) l.onVideoQualityChanged();
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success", threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoSuccess(Event event) {
        VideoData data = (VideoData) ((Map) event.data).get("video_url_info");
        // The video id, title, duration and current quality from the VideoData are copied into the
        // public VideoInfo the listeners receive.
        VideoInfo info = new VideoInfo(data.getVid(), data.getVideoTitle(), data.getDurationMs(), data.getCurrentQuality());
        for (PlayerListener l : listeners) l.onVideoInfoGot(info);
    }

    /**
     * Mode 0 is the small screen; 1 and 2 are the two full-screen modes.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.MAIN)
    public void onScreenModeChanged(Event event) {
        // Every nonzero mode becomes true, so listeners cannot tell mode 1 from mode 2.
        boolean full = (Integer) event.data != 0;
        for (PlayerListener l : listeners) l.onScreenModeChanged(full);
    }

    @Subscribe(eventType = "kubus://button/back/", threadMode = ThreadMode.MAIN)
    public void onBackButton(Event event) {
        for (PlayerListener l : listeners) l.onBackButtonPressed();
    }

    @Subscribe(eventType = "kubus://player/notification/on_video_size_change", threadMode = ThreadMode.MAIN)
    public void onVideoSizeChange(Event event) {
        Map data = (Map) event.data;
        // Both "width" and "height" must be Integers in the map; they are read before the loop so
        // all listeners get the same pair.
        int width = (Integer) data.get("width");
        int height = (Integer) data.get("height");
        for (PlayerListener l : listeners) l.onVideoSizeChanged(width, height);
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        // The data of this event is a bare Boolean, not a map.
        boolean visible = (Boolean) event.data;
        for (PlayerListener l : listeners) l.onControlVisibilityChange(visible);
    }
}
