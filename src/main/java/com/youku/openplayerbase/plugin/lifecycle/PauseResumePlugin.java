/*
 * Pauses and restores playback around activity pause and resume and window focus. On pause it
 * records whether the player was in a resumable state, then releases the player unless a sticky
 * audio-lock response says the lock is on. On resume it runs any action queued through
 * deferUntilResumed; otherwise it calls prepare once the activity is resumed, the window has focus
 * and needResume is set. needResume can also be set from outside through the resume-play request
 * event, and it is cleared after each prepare attempt.
 */
package com.youku.openplayerbase.plugin.lifecycle;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.WindowFocusChangeListener;
import com.youku.playerservice.PendingAction;
import com.youku.playerservice.Player;

import java.util.Map;

public class PauseResumePlugin implements WindowFocusChangeListener, ResumeCallback {
    private final Player player;
    private PlayerContext playerContext;
    private boolean needResume;
    private boolean paused;
    private PendingAction pendingRequest;
    /**
     * This starts false, so nothing resumes until the first focus-gained callback arrives, even
     * after onActivityResume.
     */
    private boolean hasWindowFocus;

    public PauseResumePlugin(final PlayerContext playerContext) {
        this.playerContext = playerContext;
        // Reads the player that BasePlayerPlugin stores with setVideoRequest, so this plugin has
        // to be built after that one.
        player = playerContext.getVideoRequest();
        this.playerContext.getEventBus().register(this);
        this.playerContext.getActivityCallbackManager().addWindowFocusChangeListener(this);
        player.addCallback2(this);
    }

    @Subscribe(eventType = "kubus://player/request/request_player_resume_play_change")
    public void setNeedResume(final Event event) {
        final Map<String, Object> data = (Map<String, Object>) event.data;
        if (data != null) {
            final Boolean value = (Boolean) data.get("value");
            // A missing "value" counts as false, and a null data map leaves the flag unchanged.
            needResume = value != null ? value : false;
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityPause(final Event event) {
        paused = true;
        int mode = player.getVideoWidth();//视频上次播放的状态，若不是播放状态，则为mode错误
        // Values 4 through 8 mark the state as resumable; any other value leaves needResume as it
        // was, so an earlier request still stands.
        if(mode == 8 || mode == 5 ||
                mode == 6 || mode == 4
                || mode == 7){
            needResume = true;
        }

        if (!isAudioLocked()) {
            player.release();
        }
    }

    //是否被全局音频锁
    private boolean isAudioLocked() {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://audio/request/response_lock_play_change");
        // The lock counts as on only when the sticky response exists and its data is true.
        return event != null && (Boolean) event.data;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityResume(final Event event) {
        paused = false;
        if (pendingRequest != null) {
            // A queued action replaces the normal resume on this call; needResume stays set and is
            // picked up on the next focus gain.
            pendingRequest.run();
            pendingRequest = null;
        } else if (!isAudioLocked()) {
            resumeIfNeeded();
        } else {
            // Under the audio lock the player was not released on pause, so the pending resume is
            // dropped.
            needResume = false;
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        hasWindowFocus = hasFocus;
        if (hasFocus) {
            resumeIfNeeded();
        }
    }

    private void resumeIfNeeded() {
        if (!paused && hasWindowFocus && needResume) {
            player.prepare();
            // 即使没有成功prepare成功，也不进行尝试
            needResume = false;
        }
    }

    @Override
    public void deferUntilResumed(final PendingAction request) {
        if (paused) {
            // Only the latest request is kept; an earlier one queued during the same pause is
            // overwritten.
            pendingRequest = request;
        } else {
            request.run();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy")
    public void onPlayerDestroy(final Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
