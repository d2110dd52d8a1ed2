/*
 * Creates the player and its view inside the plugin's layer, publishes them to other plugins, and
 * answers bus requests for video info and view size. initPlayer stores the player in the context
 * and posts it and the container as sticky events, so subscribers registered later still receive
 * them. Bus notifications drive the mask (shown on a new request, hidden on real start or any ad
 * start) and audio focus (requested on preparing or start, abandoned on release). They also drive
 * a lazily built subtitle controller whose full-screen flag follows the screen mode.
 * AudioFocusListener reaches into pausedByFocus and player directly, so those two fields are
 * package-visible.
 */
package com.youku.player2.plugin.baseplayer;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.baseplayer.layout.AspectRatioPlugin;
import com.youku.player2.plugin.changequality.QualitySwitcher;
import com.youku.player2.videourl.VideoUrlInfo;
import com.youku.player2.view.PlayerVideoContainer;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.PlayerTrack;
import com.youku.uplayer.AssSubtitle;
import com.youku.uplayer.NetCacheSource;

import java.util.HashMap;
import java.util.Map;

public class BasePlayerPlugin extends AbsPlugin {
    private PlayerVideoContainer videoContainer;
    /**
     * Starts as info over an empty play request, so getyouku_video_info gets a non-null answer
     * before onVideoInfoLoaded runs.
     */
    private VideoUrlInfo videoUrlInfo = new VideoUrlInfo(new VideoData(new PlayVideoInfo("")));
    private BasePlayerView basePlayerView;
    private AspectRatioPlugin aspectRatioPlugin;
    private AudioFocusRequest audioFocusRequest;
    private com.youku.player2.plugin.baseplayer.subtitle.SubtitleController subtitleController;
    /**
     * True from a focus request made with a context until the next abandonAudioFocus; it keeps
     * repeated preparing or start notifications from requesting again.
     */
    private boolean audioFocusHeld;
    /**
     * Set when a transient focus loss pauses playback, so the next focus gain knows to call
     * prepare; each fresh focus request clears it.
     */
    boolean pausedByFocus = false;
    Player player;

    public BasePlayerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The view has to exist before initPlayer, which takes its video container as both the
        // holder view and the host that sets up the player.
        basePlayerView = new BasePlayerView(playerContext.getAppContext(), playerContext.getLayerManager(), mLayerId);
        initPlayer();
        playerContext.getEventBus().register(this);
    }

    @Override
    public boolean isAttached() {
        // Attached means the holder view, which is the video container, currently has a parent.
        return mHolderView.getParent() != null;
    }

    private void initPlayer() {
        videoContainer = basePlayerView.getVideoContainer();
        mHolderView = basePlayerView.getVideoContainer();
        player = videoContainer.setupPlayer(mPlayerContext.getPlayerParams(), mPlayerContext.getAppContext());
        player.setListener(new PlayerEventListener(this));
        // Inside this block the player is stored in the context with setVideoRequest;
        // PauseResumePlugin reads it from there in its constructor, so that plugin depends on this
        // one being built first.
        if(videoContainer != null && player != null){
            //将player保存起来，供其他的插件使用
            mPlayerContext.setVideoRequest(player);

            player.setListener(mPlayerContext.getNotifier());
            player.addListener(mPlayerContext.getNotifier());
            new PlayerTrack(mPlayerContext.getActivity(), player);
            PlayTimeTrack playTimeTrack = new PlayTimeTrack();
            player.setStatistics(playTimeTrack);

            Event initPlayerEvent = new Event("kubus://player/notification/init_player");
            initPlayerEvent.data = player;
            // Posted as a sticky event so that plugins registering after this point still receive
            // the player; the container follows the same way.
            mPlayerContext.getEventBus().postSticky(initPlayerEvent);

            Event initPlayerViewEvent = new Event("kubus://player/notification/init_player_view");
            initPlayerViewEvent.data = videoContainer;
            mPlayerContext.getEventBus().postSticky(initPlayerViewEvent);

            aspectRatioPlugin = new AspectRatioPlugin(mPlayerContext, videoContainer.getVideoView());

            // 插件和service的区别？
            // 前者事件驱动，将一个功能尽量以声明式的方式插入
            // 后者命令驱动，通过直接引用的方式，获取到相关实例并进行使用
            QualitySwitcher qualityServiceImp = new QualitySwitcher(mPlayerContext);
            // Registered as a service under this key for callers that fetch it by reference rather
            // than through events.
            mPlayerContext.setPlayerService("video_quality_manager", qualityServiceImp);

            mPlayerContext.setContainerView(videoContainer.getVideoView());
        }

        //页面构建完成后初始化网络相关
        NetCacheSource.getInstance();
    }

    @Subscribe(eventType = "kubus://player/request/getyouku_video_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetYoukuVideoInfo(final Event event) {
        mPlayerContext.getEventBus().response(event, videoUrlInfo);
    }

    final void onVideoInfoLoaded(VideoData videoData) {
        // Replaces the default info and announces it, with the payload map carrying the new object
        // under "video_url_info".
        videoUrlInfo = new VideoUrlInfo(videoData);

        // 发送获取视频信息通知
        Event event = new Event("kubus://player/notification/on_get_youku_video_info_success");
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_url_info", videoUrlInfo);
        event.data = map;
        getPlayerContext().getEventBus().post(event);
    }

    // 监听剪辑信号
    @Subscribe(eventType = "kubus://player/notification/notify_change_video_cut_mode", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCutModeChange(Event event) {
        // The payload is a map whose "value" is an Integer cut mode, passed unchanged to the
        // aspect-ratio plugin.
        int cutMode = (Integer) ((Map) event.data).get("value");
        aspectRatioPlugin.setVideoCutMode(cutMode);
    }

    @Subscribe(eventType = "kubus://player/request/real_video_view_width", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestRealVideoViewWidth(Event event) {
        // Answers with the video view's current pixel width, which Android reports as 0 before
        // layout; the height request below works the same way.
        mPlayerContext.getEventBus().response(event, videoContainer.getVideoView().getWidth());
    }

    @Subscribe(eventType = "kubus://player/request/real_video_view_height", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestRealVideoViewHeight(Event event) {
        mPlayerContext.getEventBus().response(event, videoContainer.getVideoView().getHeight());
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        basePlayerView.hideMask();
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        basePlayerView.showMask();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start",
            "kubus://player/notification/on_after_ad_play_start",
            "kubus://player/notification/on_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMidAdStart(Event event) {
        basePlayerView.hideMask();
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_double_tap", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureDoubleTap(Event event) {
        // A double tap toggles playback with reset and prepare, except when the screen is locked
        // or in DLNA mode.
        if (!ModeManager.isLockScreen(mPlayerContext)
                && !ModeManager.isDlna(mPlayerContext)) {//添加dlna模式过滤
            if (player.isPlaying()) {
                player.reset();
            } else {
                player.prepare();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        getPlayerContext().getEventBus().post(new Event("kubus://player/request/show_control_continue"));
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        Map<String, Object> data = (Map<String, Object>) event.data;
        Integer currentMs = (Integer) data.get("progress");
        // The progress is applied only when the player has a request and the payload carries
        // "progress".
        if (player.getRequest() != null && currentMs != null){
            player.setState(currentMs);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_preparing",
            "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreparing(Event event) {
        // Runs on both preparing and start; the audioFocusHeld check in requestAudioFocus turns
        // the second call into a no-op.
        requestAudioFocus();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        player.stop();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        abandonAudioFocus();
        if (subtitleController != null) {
            subtitleController.release();
            // Cleared so that the next subtitle update builds and attaches a fresh view.
            subtitleController = null;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_subtitle_update", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSubtitleUpdate(Event event) {
        if (subtitleController == null) {
            subtitleController = new com.youku.player2.plugin.baseplayer.subtitle.SubtitleView(mContext, mPlayerContext);
            subtitleController.attach(basePlayerView.getLayerContainer());
        }
        // The controller is re-enabled on every update, and the payload must be an AssSubtitle.
        subtitleController.setEnabled(true);
        AssSubtitle subtitle = (AssSubtitle) event.data;
        subtitleController.setSubtitle(subtitle);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (subtitleController != null) {
            Integer mode = (Integer) event.data;
            if (mode == null) {
                return;
            }
            // Modes 0 and 2 turn subtitle full screen off, mode 1 turns it on, and other values
            // leave it as it is; nothing happens before the first subtitle update creates the
            // controller.
            switch (mode) {
                case 0:
                case 2:
                    subtitleController.setFullScreen(false);
                    break;
                case 1:
                    subtitleController.setFullScreen(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void requestAudioFocus() {
        // Focus is not requested for DRM-protected videos, and a missing play info counts as not
        // protected.
        if (!audioFocusHeld && (player.getPlayVideoInfo() == null || !player.getPlayVideoInfo().drmProtected)) {
            if (audioFocusRequest == null) {
                // The listener is created together with the request, so abandoning focus and then
                // requesting it again attaches a new listener.
                audioFocusRequest = new AudioFocusRequest(new AudioFocusListener(this));
            }
            if (mContext != null) {
                // Without a context no request is made and the held flag stays false, so the next
                // preparing or start notification tries again.
                audioFocusRequest.request(mContext);
                audioFocusHeld = true;
                pausedByFocus = false;
            }
        }
    }

    final void requestPauseNoAd() {
        // Pausing goes out as the pause_no_ad request on the bus; this method does not touch the
        // player itself.
        mPlayerContext.getEventBus().post(new Event("kubus://advertisement/request/pause_no_ad"));
    }

    public void abandonAudioFocus() {
        if (audioFocusRequest != null && mContext != null) {
            audioFocusRequest.abandon(mContext);
            audioFocusHeld = false;
            // Clearing the request lets the next requestAudioFocus build a new one; with no
            // context, both the request and the held flag stay as they were.
            audioFocusRequest = null;
        }
    }

    final void requestResumeOnFocus() {
        Event requestPlayerResumePlay = new Event("kubus://player/request/request_player_resume_play_change");
        Map<String, Object> eventData = new HashMap<>();
        // This is the same payload shape that PauseResumePlugin.setNeedResume reads, so posting it
        // sets that plugin's needResume to true.
        eventData.put("value", true);
        requestPlayerResumePlay.data = eventData;
        mPlayerContext.getEventBus().post(requestPlayerResumePlay);
    }
}
