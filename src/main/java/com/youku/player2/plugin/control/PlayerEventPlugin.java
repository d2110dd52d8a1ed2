/*
 * Base plugin that subscribes to the player's kubus notifications, unpacks each event's data and
 * forwards it to overridable hooks, so a subclass overrides only what it needs. The seeking flag
 * is the shared state. beginSeek and seekStarted set it, and endSeek and seekFinished clear it.
 * While it is set, position and buffering notifications are dropped so playback progress does not
 * overwrite a drag. seekTo, seekStarted and seekFinished post seek events back onto the event bus
 * through SeekHelper. Handlers cast event data without checks, so each event must carry the map
 * keys and types they read.
 */
package com.youku.player2.plugin.control;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.LayersConfigLoader.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.gesture.SeekHelper;
import com.youku.playerservice.PlayVideoInfo;

import java.util.Map;

/**
 * 主要过滤控制事件，到空方法，由子类处理
 */
public class PlayerEventPlugin extends AbsPlugin {
    /**
     * True between the start and end of a seek. Both gesture seek events and the controller's seek
     * calls update it.
     */
    protected boolean seeking;

    /**
     * Accepts the other PluginConfig type and casts it, so the argument must actually be a
     * LayersConfigLoader.PluginConfig or a ClassCastException is thrown.
     */
    public PlayerEventPlugin(PlayerContext playerContext, com.youku.oneplayer.PluginConfig config) {
        this(playerContext, (PluginConfig) config);
    }

    public PlayerEventPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void onError(Event event) {
        Map<String, Object> data = (Map) event.data;
        Integer what = (Integer) data.get("what");
        Integer extra = (Integer) data.get("extra");
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // The new request's PlayVideoInfo, stored under play_video_info, is handed to the
        // prepareVideo hook.
        PlayVideoInfo mediaInfo = (PlayVideoInfo) ((Map<String, Object>) event.data).get("play_video_info");
        prepareVideo(mediaInfo);
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        realVideoStarted();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStart(Event event) {
        playerStarted();
    }

    /**
     * 暂停监听
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPause(Event event) {
        playerPaused();
    }

    /**
     * 快进调整
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        // Unboxing requires is_gesture to be present, since a missing entry throws
        // NullPointerException. Events whose flag is false are ignored.
        boolean internal = (Boolean) map.get("is_gesture");
        if (!internal)
            return;

        seekProgress(progress);
    }

    /**
     * 快进调整
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        // Same filter as onSeekChanged; a gesture stop clears seeking through endSeek.
        boolean internal = (Boolean) map.get("is_gesture");
        if (!internal)
            return;
        endSeek(progress);

    }

    /**
     * 快进调整
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStart(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        boolean internal = (Boolean) map.get("is_gesture");
        // A gesture start sets seeking through beginSeek, which suspends position and buffer
        // updates until the matching stop.
        if (!internal)
            return;
        beginSeek(progress);
    }

    /**
     * <p>
     * 进度变化监听，为了逻辑的一致性，这里应该判断如果用户正在拖动，那么 取消自动更新进度条。
     * </p>
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionUpdate(Event event) {
        // Both entries are unboxed to int, so each must be present whenever the map is non-null.
        if (!seeking) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            if (null != data) {
                int currentPosition = (Integer) data.get("currentPosition");
                int buffer = (Integer) data.get("buffer");
                updatePosition(currentPosition);
            }
        }
    }

    /**
     * <p>
     * 缓冲监听
     * </p>
     */
    @Subscribe(eventType = "kubus://player/notification/on_buffering_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onBufferingChange(Event event) {
        if (!seeking) {
            Map<String, Object> map = (Map<String, Object>) event.data;
            if (null != map) {
                Integer percent = (Integer) map.get("percent");
                // A null percent would throw when unboxed for updateBuffer.
                updateBuffer(percent);
            }
        }
    }

    public void updateBuffer(int percent) {

    }

    ;

    protected void updatePosition(int position) {

    }

    ;

    /**
     * Overrides should call super so that seeking is cleared; otherwise position and buffer
     * updates stay suppressed.
     */
    protected void endSeek(int progress) {
        seeking = false;
    }

    ;

    protected void seekProgress(int progress) {

    }

    ;

    /**
     * Overrides should call super, since this flag is what makes the position and buffer handlers
     * skip their updates.
     */
    protected void beginSeek(int progress) {
        seeking = true;
    }

    ;

    protected void prepareVideo(PlayVideoInfo playVideoInfo) {
    }

    ;

    protected void realVideoStarted() {
    }

    ;

    protected void playerStarted() {
    }

    ;

    protected void playerPaused() {
    }

    ;

    //这里的control是player的几个方法
    public void togglePlay() {

    }

    ;

    public void seekTo(final int position) {
        // Leaves seeking unchanged and only posts the new position in milliseconds.
        SeekHelper.postSeekChanged(getPlayerContext().getEventBus(), position, false);
    }

    public void seekFinished(final int position) {
        SeekHelper.postSeekStop(getPlayerContext().getEventBus(), position, false);
        seeking = false;
    }

    public void seekStarted(final int position) {
        // seeking is set before the start event is posted here and cleared only after the stop
        // event is posted in seekFinished, so the flag spans both posts.
        seeking = true;
        SeekHelper.postSeekStart(getPlayerContext().getEventBus(), position, false);
    }
}
