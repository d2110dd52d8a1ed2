/*
 * Switches one overlay view among loading, replay and retry states in answer to player
 * notifications, and hides it once an ad or the real video starts. The completed flag is set only
 * by completion and cleared by a new request or an error. In onBackClicked it decides between
 * replaying the finished video and handing the request its current play info again.
 */
package com.youku.cloud.player.ad;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Covers the video while nothing plays: loading during a request, replay after the end and retry
 * after an error. Its button replays or retries the current video.
 */
public class NoPlayingPlugin extends AbsPlugin {
    private NoPlayingView noPlayingView;
    /**
     * True only between a completion and the next new request or error.
     */
    private boolean completed;

    public NoPlayingPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        noPlayingView = new NoPlayingView(context.getActivity(), context.getLayerManager(), config.getLayerId());
        noPlayingView.setListener(this);
        context.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // A new request clears the flag, so a later button press retries rather than replays.
        completed = false;
        noPlayingView.show();
        noPlayingView.showLoading();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlaying(Event event) {
        noPlayingView.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCompletion(Event event) {
        completed = true;
        noPlayingView.show();
        noPlayingView.showReplay();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error",
            "kubus://player/notification/on_get_video_info_failed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        // An error after a completion also clears the flag, so the button now retries instead of
        // replaying.
        completed = false;
        noPlayingView.show();
        noPlayingView.showRetry();
    }

    public void onBackClicked() {
        // The spinner shows before either request is made, so the replay or retry overlay is
        // replaced at once.
        noPlayingView.showLoading();
        if (completed) {
            mPlayerContext.getVideoRequest().replay();
        } else {
            // The request's own current play info is passed back to it, with the same vid,
            // password and quality.
            mPlayerContext.getVideoRequest().setPlayVideoInfo(mPlayerContext.getVideoRequest().getPlayVideoInfo());
        }
    }
}
