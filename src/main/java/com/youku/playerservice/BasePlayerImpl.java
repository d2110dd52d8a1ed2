/*
 * Wraps a native media player in a playback state machine. A PlayVideoInfo is turned into
 * VideoData, either built directly from the info when isHd() is true or fetched through a
 * VideoInfoRequest, and the result is handed to the player through onVideoInfoReady. Control calls
 * and native callbacks move currentState between the VIDEO_* constants, and targetState holds the
 * state that onEndLoading restores. Events are relayed to two lists: playEventListeners for
 * playback events and dataListeners for connection and device metrics. Start-request, prepare,
 * seek, error, loading, completion, video-info and video-index steps each run as an ActionChain:
 * registered callbacks come first and a built-in action comes last. The interface methods map to
 * actions as follows: reset pauses, release stops, start releases the native player, pause
 * replays, and seekTo goes through setState.
 */
package com.youku.playerservice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ut.device.UTDevice;
import com.youku.nativeplayer.PlayerBootstrap;
import com.youku.common.util.AppLog;
import com.youku.common.util.BucketKeys;
import com.youku.common.util.ConfigCenter;
import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.player.BaseMediaPlayer;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.PlaybackStatistics;
import com.youku.playerservice.statistics.StatisticsHub;
import com.youku.playerservice.util.DebugLog;
import com.youku.playerservice.util.IpUtil;
import com.youku.uplayer.AssSubtitle;
import com.youku.uplayer.LogTag;
import com.youku.uplayer.OnCombineVideoListener;
import com.youku.uplayer.OnScreenShotFinishListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves both as the Player that callers drive and as the listener the native player reports to,
 * so every native callback passes through this object before it is relayed.
 */
public class BasePlayerImpl implements PlayerStatusListener, PlayerListener2, Player {

    /**
     * Video state constants
     */
    private static final int VIDEO_IDLE = 0;          // video content has not started being set up yet
    /**
     * playVideo puts both currentState and targetState here. onVideoInfoReady later moves
     * currentState to VIDEO_STOPPED but leaves targetState at this value.
     */
    private static final int VIDEO_REQUESTING = 1;    // video info is being requested
    /**
     * Set by onVideoInfoReady. In this state reset, release and start all return early without
     * touching the native player.
     */
    private static final int VIDEO_STOPPED = 2;       // video info received
    /**
     * Set in both state fields by onPlayerError. reset, release and start ignore it, and setState
     * only logs a warning.
     */
    private static final int VIDEO_ERROR = 3;         // an error occurred during video setup
    /**
     * Counted by isPlayingState, so bitrate and frame rate are still read while paused, but not
     * counted by isPlaying.
     */
    private static final int VIDEO_IS_PAUSE = 9;      // set when playback is paused
    /**
     * Reached through release(). start() still proceeds from here, while reset and release return
     * early and position and end-of-loading callbacks are dropped.
     */
    private static final int VIDEO_IS_STOP = 11;      // set when the video is stopped
    /**
     * Reached through start(). Every control method returns early here, and position,
     * end-of-loading and ad-start callbacks are dropped.
     */
    private static final int VIDEO_IS_RELEASE = 10;   // set when the player is released

    /**
     * Treated as active by isPlaying and isPlayingState. Leaving it through release() or start()
     * writes stateBeforeSeek.
     */
    private static final int VIDEO_IS_PREPARE = 8;

    /**
     * Counted by isPlaying but not by isPlayingState. reset() in this state calls start(), which
     * releases the player instead of pausing it.
     */
    private static final int VIDEO_PDT = 4;
    /**
     * Entered by onStartPlayAD, which sets only currentState, so a later onEndLoading puts
     * currentState back to targetState.
     */
    private static final int VIDEO_AD = 5;            // ad is playing
    /**
     * Entered by onStartPlayMidAD without the stopped/released guard that onStartPlayAD applies.
     * Like VIDEO_AD, it bypasses the voice re-enable branch in release and start.
     */
    private static final int VIDEO_MAD = 7;           // mid ad is playing
    /**
     * Set in both state fields by onRealVideoStart, which is where the player's duration may be
     * copied into playData.
     */
    private static final int VIDEO_CACHED = 6;        // real video content started

    public static String TAG = BasePlayerImpl.class.getSimpleName();

    private OnScreenShotFinishListener screenShotListener;
    private OnCombineVideoListener combineListener;
    /**
     * Package-visible. Cleared by release, start, onRealVideoStart and onSeekComplete. While it is
     * true, position updates are dropped, and isBuffering reports its value.
     */
    boolean seeking;
    private boolean realVideoStarted;
    /**
     * Zero means setSpeed has never stored a rate; onQualityChangeSuccess re-applies the speed
     * only when this is non-zero.
     */
    private double playSpeed;

    /**
     * Cancelled by playVideo before a new request is built, and by every release() call, including
     * calls that return early on the state check.
     */
    protected VideoInfoRequest playRequest;
    /**
     * Read by most callbacks, many of which dereference it without a check. It must therefore be
     * set by playVideo's direct path, onVideoInfoReady or onPlayerError before playback events
     * arrive.
     */
    VideoData playData;
    /**
     * Stored by playVideo; onVideoInfoReady reads its bitrate, so it must be set before data is
     * ready.
     */
    protected PlayVideoInfo playVideoInfo;
    /**
     * Optional and null-checked at each use in playVideo and onVideoInfoReady. setStatistics
     * stores it and also hands it to the native player.
     */
    PlayTimeTrack statisticsTracker;
    /**
     * Consulted first by createRequest; when it is null, every request is a new
     * UpsVideoInfoRequest.
     */
    protected PreloadManager preloadManager;

    /**
     * Listeners are notified in list order. setListener appends to the list, and removeListener
     * inserts at the front.
     */
    List<PlayerListener2> playEventListeners;

    BaseMediaPlayer player;

    /**
     * The request passed to the constructor. It supplies device info, the bootstrap format and the
     * loop mode, and getOptions exposes it to reportStatistics.
     */
    private UpsRequest playerConfig;

    /**
     * Receives quality switches from setOption and holds a reference back to this object.
     */
    private QualitySwitcher playerEventHandler;
    /**
     * Receives connection, CDN, CPU, frame-drop and index metrics. onReleasing clears it together
     * with playEventListeners.
     */
    List<PlayerStatusListener> dataListeners = new ArrayList<PlayerStatusListener>();

    /**
     * Bound to the main looper. onPlayerDestroyed drops its pending callbacks and messages.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * Each list holds callbacks registered for one event. The event's handler copies the list,
     * appends its own final action and runs the copy as an ActionChain, so registered callbacks
     * sit ahead of the built-in step and the stored list never gains that action. addCallback2
     * fills videoInfoActions and removeCallback fills startActions.
     */
    private List<Callback<Void>> videoInfoActions;
    private List<Callback<Integer>> seekActions;
    private List<Callback<ErrorInfo>> errorActions;
    private List<Callback<ErrorInfo>> netErrorActions;
    private List<Callback<Void>> startActions;
    private List<Callback<Void>> loadingActions;
    private List<Callback<Integer>> videoIndexActions;
    private List<Callback<PlayVideoInfo>> preloadActions;
    private List<Callback<Void>> completionActions;

    /**
     * Routes the native player's callback channels to this object. The constructor calls it right
     * after PlayerBootstrap.init, once the player exists.
     */
    private void registerPlayerCallbacks() {
        player.connectDelayListener(this);
        player.cdnSwitchListener(this);
        player.combineVideoListener(this);
        player.http302DelayListener(this);
        player.currentPositionUpdateListener(this);
        player.cpuUsageListener(this);
        player.dropVideoFramesListener(this);
        player.infoListener(this);
        player.midADPlayListener(this);
        player.nativeShotDownListener(this);
        player.networkErrorListener(this);
        player.networkSpeedListener(this);
        player.realVideoCompletionListener(this);
        player.networkSpeedPerMinuteListener(this);
        player.sliceUpdateListener(this);
        player.preLoadPlayListener(this);
        // Quality changes come in through a wrapper object that holds this instance rather than
        // through this object directly.
        player.qualityChangeListener(new QualityChangeCallback(this));
        player.isInitialListener(this);
        player.videoIndexUpdateListener(this);
        player.realVideoStartListener(this);
        // Screenshot completion also comes in through a wrapper object that holds this instance.
        player.screenShotFinishListener(new ScreenShotFinishCallback(this));
        player.hwDecodeErrorListener(this);
        player.timeoutListener(this);
        player.videoCurrentIndexUpdateListener(this);
        player.playerTimeoutProperty(this);
        player.playStateListener(this);
        player.surfaceHolder(this);
        player.mediaPlayer(this);
        player.playerEventListener(this);
        player.videoCurrentIndexUpdateListener(this);
        player.postADPlayListener(this);
        player.loadingStatusListenerNoTrack(this);
        player.uplayerPreparedListener(this);
        player.videoRealIpUpdateListener(this);
        player.released(this);
        player.subtitleListener(this);
        player.statistics(this);
    }

    private List<String> playbackLog = null;

    /**
     * Creates every callback list before anything else, so the registration methods work as soon
     * as construction ends. It then builds and configures the native player from the request.
     */
    public BasePlayerImpl(Context context, UpsRequest request) {
        playEventListeners = new ArrayList<>();
        videoInfoActions = new ArrayList<>();
        seekActions = new ArrayList<>();
        errorActions = new ArrayList<>();
        netErrorActions = new ArrayList<>();
        startActions = new ArrayList<>();
        loadingActions = new ArrayList<>();
        videoIndexActions = new ArrayList<>();
        preloadActions = new ArrayList<>();
        completionActions = new ArrayList<>();

        this.context = context;
        this.playerConfig = request;

        player = new BaseMediaPlayer();
        player.setDeviceInfo(this.playerConfig);

        // Native bootstrap runs with the request's format before callbacks are registered and
        // before the source provider and loop mode are set.
        PlayerBootstrap.init("YoukuNativePlayer", request.getFormat(), context);
        registerPlayerCallbacks();

        // Default source provider; setPlayerInfo replaces it and getPlayerInfo returns the current
        // one.
        player.setSourceProvider(new M3u8UrlProvider());
        // Loop mode comes from the request's index value.
        player.setLoopMode(request.getIndex());

        // Built last, with this instance, so that it can relay quality-change results back through
        // combineListener and the listener methods.
        playerEventHandler = new QualitySwitcher(this);
    }

    /**
     * currentState is what the guards, isPlaying and isPlayingState read. targetState keeps the
     * last state that a control method or a start event asked for. Example: pausing during loading
     * sets both fields to VIDEO_IS_PAUSE, so the player stays paused when loading ends.
     * onStartPlayAD sets only currentState to VIDEO_AD, so the end of loading reverts it to
     * targetState.
     */
    int currentState = VIDEO_IDLE;      // current state of this video player
    int targetState = VIDEO_IDLE;       // state restored when loading ends

    /**
     * Throws IllegalArgumentException before any state changes when info is null or its
     * displayName is empty. Otherwise it stops the current playback through release() and starts
     * the new video.
     */
    @Override
    public void setPlayVideoInfo(PlayVideoInfo info) {
        if (info ==null || TextUtils.isEmpty(info.displayName)) throw new IllegalArgumentException("Invalid playVideoInfo");
        release();
        playVideo(info);
    }

    /**
     * Starts a new video. It restarts flow tracing, resets the per-play statistics and sets both
     * state fields to VIDEO_REQUESTING. It then either builds VideoData directly from the info or
     * issues a request for it.
     */
    protected void playVideo(PlayVideoInfo info) {
        AppLog.debug(LogTag.TAG_PLAYER, "playVideo:" + info.displayName);
        DebugLog.log("playVideo:" + info.displayName);

        PlayFlowTrace.start();

        PlaybackStatistics.reset();

        currentState = VIDEO_REQUESTING;
        targetState = VIDEO_REQUESTING;
        realVideoStarted = false;

        this.playVideoInfo = info;

        // Cancels any earlier request so it does not run alongside the new one.
        if (playRequest != null) {
            playRequest.cancel();
        }

        PlayFlowTrace.log("ADControlRelease");

        // Listeners hear about the request start before any data is built or requested, on both
        // paths.
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onVideoRequestStart(info);
        }

        PlayFlowTrace.log("VideoInfoGettingDone");

        // Direct path: VideoData comes from the info itself and no request is made. When the info
        // has a subtitle, that takes precedence over its segments.
        if (info.isHd()) {
            // Marks the info's extras with preloadInfo set to playDirectly.
            info.getExtras().putString("preloadInfo", "playDirectly");
            AppLog.debug("LogTag.TAG_PLAYER", "StartPlayTrack ups预缓存起播");
            if (info.getSubtitle() != null) {
                playData = new VideoData(info.getSubtitle());
                playData.playerState.cookie = info.getCookie();
                playData.playerState.sessionKey = info.getSessionKey();
                playData.setCurrentQuality(info.getRetryCount());
                playData.setSourceConfig(info.getPlayUrl());
            } else if (info.getSegments() != null) {
                playData = new VideoData(info.getSegments(), info.getStartTime(), info.getPosition());
                playData.setCurrentQuality(info.getRetryCount());
            }

            // A negative timeout leaves the start offset untouched; zero or more becomes the
            // offset.
            if (info.getTimeout() >= 0) {
                playData.setStartOffset(info.getTimeout());
            }

            playData.setPlayVideoInfo(info);
            playData.setVideoTitle(info.getVideoName());
            playData.setVid(info.getDisplayName());
            playData.setShowEncodeId(info.getCdnHost());
            playData.setPaidPlay(info.getStartIndex() == 4);
            playData.setPanorama(info.setVideoIdFluent);

            // With a tracker present, begin and end are called back to back, so the tracker gets a
            // start and an end with no request phase between them.
            if (statisticsTracker != null) {
                statisticsTracker.begin();
                statisticsTracker.end();
            }

            // With no network and an info not marked offline, the direct path fails with error
            // code 400 through onPlayerError. Otherwise onVideoInfoReady runs synchronously, in
            // place of a request response.
            if (!IpUtil.isNetworkAvailable(context) && !info.offline) {
                PlayerError error = new PlayerError(playData);
                error.setErrorCode(400);
                onPlayerError(error);
            } else{
                onVideoInfoReady(playData);
            }

        } else {
            // Request path. prepareVideo, isAdPlaying and useGoPlayCache are protected hooks that
            // do nothing or return false here, so in this class a request is always started.
            prepareVideo(info);

            playRequest = createRequest(info);
            if (!isAdPlaying(info)) {
                PlayFlowTrace.log("startRequest");

                // The request is skipped only for an uncached info that useGoPlayCache approves. A
                // cached info always goes on to startRequest, with the tracker marking the request
                // start first.
                if (!info.isCached() && useGoPlayCache(info)) {
                    AppLog.debug("LogTag.TAG_PLAYER", " UseGoPlayCacheManager");
                } else {
                    if (statisticsTracker != null) {
                        statisticsTracker.markRequestStart();
                    }
                    startRequest(playRequest, info);
                    AppLog.debug("LogTag.TAG_PLAYER", " Un---UseGoPlayCacheManager");
                }
            }
        }
    }

    /**
     * Registered preload callbacks run ahead of StartRequestAction, which carries both the request
     * and the info.
     */
    protected void startRequest(final VideoInfoRequest request, PlayVideoInfo info) {
        List<Callback<PlayVideoInfo>> preStartActions = new ArrayList<>(preloadActions);
        preStartActions.add(new StartRequestAction(this, request, info));

        ActionChain<PlayVideoInfo> actionChain = new ActionChain<>(preStartActions, 0, info);
        actionChain.proceed();
    }

    /**
     * A request from the preload manager is reused when the manager exists and returns one. A null
     * result falls through to a new UpsVideoInfoRequest built from the context, the config and the
     * current tracker.
     */
    protected VideoInfoRequest createRequest(PlayVideoInfo playVideoInfo) {
        if (preloadManager != null) {
            VideoInfoRequest preloadRequest = preloadManager.buildRequest(playVideoInfo);
            if (preloadRequest != null) {
                return preloadRequest;
            }
        }

        return new UpsVideoInfoRequest(context, playerConfig, statisticsTracker);
    }

    /**
     * Hook run on the request path before the request is built; empty here.
     */
    protected void prepareVideo(PlayVideoInfo videoInfo) {
        // No operation
    }

    /**
     * Hook consulted only for uncached infos on the request path. Returning true skips the request
     * entirely.
     */
    protected boolean useGoPlayCache(PlayVideoInfo info) {
        return false;
    }

    /**
     * Runs the callbacks added through removeCallback, then StartAction. The local copy shadows
     * the field, so the field never gains StartAction.
     */
    @Override
    public void prepare() {
        List<Callback<Void>> startActions = new ArrayList<>(this.startActions);
        startActions.add(new StartAction(this));
        ActionChain<Void> actionChain = new ActionChain<>(startActions, 0);
        actionChain.proceed();
    }

    /**
     * Pauses playback. It only logs before playback has begun and after stop, release or error. In
     * VIDEO_PDT it calls start() instead, which releases the player. Otherwise both state fields
     * become VIDEO_IS_PAUSE, and listeners hear onPaused before the native pause is issued.
     */
    @Override
    public void reset() {
        AppLog.debug(LogTag.TAG_PLAYER, "pause");
        DebugLog.log("pause");

        if (currentState == VIDEO_IS_RELEASE
                || currentState == VIDEO_IS_STOP
                || currentState == VIDEO_IDLE
                || currentState == VIDEO_REQUESTING
                || currentState == VIDEO_ERROR
                || currentState == VIDEO_STOPPED) {
            AppLog.warn(LogTag.TAG_PLAYER, "pause in wrong state, mCurrentState=" + currentState);
            return;
        }

        if (currentState == VIDEO_PDT) {
            start();
            return;
        }

        currentState = VIDEO_IS_PAUSE;
        targetState = VIDEO_IS_PAUSE;

        onPaused();

        player.pause();
    }

    /**
     * Stops playback. The pending request is cancelled and the seek flag is cleared even when the
     * state check that follows returns early.
     */
    @Override
    public void release() {
        AppLog.debug(LogTag.TAG_PLAYER, "stop");
        DebugLog.log("stop");

        if (playRequest != null) {
            playRequest.cancel();
        }

        // On leaving VIDEO_IS_PREPARE, records stateBeforeSeek as VIDEO_REQUESTING when a seek was
        // in progress and VIDEO_STOPPED otherwise. This has to run before seeking is cleared on
        // the next line.
        if (currentState == VIDEO_IS_PREPARE) {
            if (seeking) {
                stateBeforeSeek = VIDEO_REQUESTING;
            } else {
                stateBeforeSeek = VIDEO_STOPPED;
            }
        }
        seeking = false;
        if (currentState == VIDEO_IS_STOP
                || currentState == VIDEO_IS_RELEASE
                || currentState == VIDEO_IDLE
                || currentState == VIDEO_STOPPED
                || currentState == VIDEO_REQUESTING
                || currentState == VIDEO_ERROR
                ) {
            return;
        }

        onStopping();

        // When voice is disabled outside an ad or mid-ad, voice is re-enabled after the native
        // stop so the mute does not carry over. Both branches leave the same stopped state.
        if (player.getVoiceEnable() == 0) {
            if (currentState != VIDEO_MAD
                    && currentState != VIDEO_AD) {
                currentState = VIDEO_IS_STOP;
                targetState = VIDEO_IS_STOP;

                player.stop();
                AppLog.debug(TAG, "正片播放时为静音状态，stop操作要恢复不静音");
                player.enableVoice(1);
                return;
            }
        }

        currentState = VIDEO_IS_STOP;
        targetState = VIDEO_IS_STOP;
        player.stop();
    }

    /**
     * Releases the native player. Unlike release(), VIDEO_IS_STOP is not in the skip list, so a
     * stopped player can still be released. The native pause and onStopping come before release2.
     */
    @Override
    public void start() {
        AppLog.debug(LogTag.TAG_PLAYER, "release");
        DebugLog.log("release");

        if (currentState == VIDEO_IS_PREPARE) {
            if (seeking) {
                stateBeforeSeek = VIDEO_REQUESTING;
            } else {
                stateBeforeSeek = VIDEO_STOPPED;
            }
        }
        seeking = false;

        if (currentState == VIDEO_IS_RELEASE || currentState == VIDEO_IDLE
                || currentState == VIDEO_STOPPED || currentState == VIDEO_REQUESTING
                || currentState == VIDEO_ERROR) {
            return;
        }

        player.pause();

        onStopping();

        // Same voice handling as in release(): a muted player outside ads gets voice re-enabled
        // after release2.
        if (player.getVoiceEnable() == 0) {
            if (currentState != VIDEO_MAD
                    && currentState != VIDEO_AD) {
                currentState = VIDEO_IS_RELEASE;
                targetState = VIDEO_IS_RELEASE;

                player.release2();
                AppLog.debug(TAG, "静音状态，release操作要恢复不静音");
                player.enableVoice(1);
                return;
            }
        }

        currentState = VIDEO_IS_RELEASE;
        targetState = VIDEO_IS_RELEASE;

        player.release2();
    }

    /**
     * Seeks to msec; seekTo delegates here. A seek in the idle, requesting or error state is only
     * logged, not refused. The chain still runs the registered seek callbacks and then a
     * PlayerSession that carries msec.
     */
    @Override
    public void setState(int msec) {
        AppLog.debug(LogTag.TAG_PLAYER, "seekTo " + msec);
        DebugLog.log("seekTo " + msec);

        if (currentState == VIDEO_IDLE
                || currentState == VIDEO_REQUESTING
                || currentState == VIDEO_ERROR) {
            AppLog.warn(LogTag.TAG_PLAYER, "seekTo in wrong state, mCurrentState=" + currentState);
        }

        List<Callback<Integer>> preSeekActions = new ArrayList<>(seekActions);
        preSeekActions.add(new PlayerSession(this, msec));

        ActionChain<Integer> actionChain = new ActionChain<>(preSeekActions, 0, msec);
        actionChain.proceed();
    }

    /**
     * Returns the longer of the VideoData duration and the native duration. Example: playData at
     * 120000 and player at 119500 give 120000. Without playData the native value is returned.
     */
    @Override
    public int getState() {
        if (playData != null && playData.getDurationMs() > player.getDuration()) {
            return playData.getDurationMs();
        }
        return player.getDuration();
    }

    /**
     * Returns the native playback position, the same value getCurrentPosition gives.
     */
    @Override
    public int getVolume() {
        return player.getCurrentPosition();
    }

    /**
     * True in the VIDEO_PDT, ad, mid-ad, real-content and prepare states. A paused player reports
     * false here, unlike in isPlayingState.
     */
    @Override
    public boolean isPlaying() {
        return currentState == VIDEO_PDT
                || currentState ==VIDEO_AD
                || currentState == VIDEO_CACHED
                || currentState == VIDEO_IS_PREPARE
                || currentState == VIDEO_MAD;
    }

    @Override
    public void onCountUpdate(int index) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onCountUpdate(index);
        }
    }

    /**
     * Written only by release() and start(), when they leave VIDEO_IS_PREPARE; otherwise it keeps
     * its last value.
     */
    public int stateBeforeSeek = VIDEO_IDLE;

    /**
     * Ignored once the player is stopped or released. Otherwise it switches only currentState to
     * VIDEO_AD and relays. It returns false in every case.
     */
    @Override
    public boolean onStartPlayAD(int pos) {
        AppLog.debug(LogTag.TAG_PLAYER, "onStartPlayAD");
        AppLog.debug(LogTag.TAG_PLAYER, "mCurrentState :" + currentState);
        DebugLog.log("onStartPlayAD");

        if (currentState == VIDEO_IS_RELEASE || currentState == VIDEO_IS_STOP) {
            return false;
        }

        currentState = VIDEO_AD;
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onStartPlayAD(pos);
        }

        return false;
    }

    /**
     * Relays without changing either state field and returns false.
     */
    @Override
    public boolean onEndPlayAD(int pos) {
        AppLog.debug(LogTag.TAG_PLAYER, "onEndPlayAD");
        DebugLog.log("onEndPlayAD");

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onEndPlayAD(pos);
        }

        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * Runs the completion callbacks, then StatisticsUtil with the given player, which is null when
     * the call comes from notifyCompletion.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        List<Callback<Void>> preCompletionActions = new ArrayList<>(completionActions);
        preCompletionActions.add(new StatisticsUtil(this, mp));
        ActionChain<Void> actionChain = new ActionChain<>(preCompletionActions, 0);
        actionChain.proceed();
    }

    /**
     * Sets playData's offset to the full duration, then runs the normal completion chain with a
     * null player. playData must be non-null.
     */
    public void notifyCompletion() {
        playData.setStartOffset(playData.getDurationMs());
        onCompletion(null);
    }

    /**
     * Drops updates while a seek is in progress, so the reported position does not overwrite the
     * seek, and drops them after stop or release. Otherwise the position becomes playData's start
     * offset and is relayed together with the buffer value.
     */
    @Override
    public void onCurrentPositionUpdate(int msec, int buffer) {
        if (seeking) {
            AppLog.warn(LogTag.TAG_PLAYER, "player is isSeeking, do not update currentPosition:" + msec);
            return;
        } else if (currentState == VIDEO_IS_RELEASE || currentState == VIDEO_IS_STOP) {
            AppLog.warn(LogTag.TAG_PLAYER, "player is released, do not update currentPosition:" + msec);
            return;
        }
        playData.setStartOffset(msec);
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onCurrentPositionUpdate(msec, buffer);
        }
    }

    /**
     * Native playback error. Playback is stopped through release() first. Then the error callbacks
     * and PlayerEvent run with an ErrorInfo whose percent is 0 and whose extra is null. Returns
     * true for every error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        AppLog.debug(LogTag.TAG_PLAYER, "onError what:" + framework_err + "  extra:" + impl_err);
        DebugLog.log("onError what:" + framework_err + "  extra:" + impl_err);

        release();

        List<Callback<ErrorInfo>> preErrorActions = new ArrayList<>(errorActions);
        preErrorActions.add(new PlayerEvent(this, mp, framework_err, impl_err));

        ErrorInfo errorInfo = new ErrorInfo(framework_err, impl_err, 0, null);
        ActionChain<ErrorInfo> actionChain = new ActionChain<>(preErrorActions, 0, errorInfo);
        actionChain.proceed();

        return true;
    }

    /**
     * Starts the loading chain, which ends in LoadingAction. The matching end, onEndLoading,
     * restores currentState from targetState.
     */
    @Override
    public void onStartLoading() {
        AppLog.debug(LogTag.TAG_PLAYER, "onStartLoading");
        DebugLog.log("onStartLoading");

        List<Callback<Void>> preLoadingActions = new ArrayList<>(loadingActions);
        preLoadingActions.add(new LoadingAction(this));
        ActionChain<Void> actionChain = new ActionChain<>(preLoadingActions, 0);
        actionChain.proceed();

    }

    /**
     * Ignored after stop or release. Otherwise currentState is set back to targetState before
     * listeners hear that loading ended.
     */
    @Override
    public void onEndLoading(Object obj) {
        AppLog.debug(LogTag.TAG_PLAYER, "onEndLoading");
        DebugLog.log("onEndLoading");

        if (currentState == VIDEO_IS_RELEASE || currentState == VIDEO_IS_STOP) {
            AppLog.warn(LogTag.TAG_PLAYER, "onEndLoading in wrong state, mCurrentState=" + currentState);
            return;
        }

        currentState = targetState;

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onEndLoading(obj);
        }
    }

    /**
     * Sets currentState to VIDEO_MAD in any state and relays. targetState is unchanged, and the
     * method returns false.
     */
    @Override
    public boolean onStartPlayMidAD(int pos) {
        AppLog.debug(LogTag.TAG_PLAYER, "onStartPlayMidAD");
        DebugLog.log("onStartPlayMidAD");

        currentState = VIDEO_MAD;
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onStartPlayMidAD(pos);
        }

        return false;
    }

    @Override
    public boolean onEndPlayMidAD(int pos) {
        AppLog.debug(LogTag.TAG_PLAYER, "onEndPlayMidAD");
        DebugLog.log("onEndPlayMidAD");

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onEndPlayMidAD(pos);
        }

        return false;
    }

    @Override
    public void onLoadingMidADStart() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onLoadingMidADStart();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onPrepared(mp);
        }
    }

    /**
     * After a quality switch, re-applies the speed if setSpeed ever stored one and re-applies
     * panorama mode with the current factors, before listeners are told. playData must be set.
     */
    @Override
    public void onQualityChangeSuccess() {
        if (playSpeed != 0) {
            player.setPlaySpeed(playSpeed);
        }
        if (playData.isPanorama()) {
            player.switchPlayerMode(getSpeedFactor(), getStartPosition());
        }
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onQualityChangeSuccess();
        }
    }

    @Override
    public void onQualitySmoothChangeFail() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onQualitySmoothChangeFail();
        }
    }

    /**
     * Real content has begun. The seek flag is cleared and both state fields become VIDEO_CACHED,
     * so the end of loading keeps this state.
     */
    @Override
    public void onRealVideoStart() {
        AppLog.debug(LogTag.TAG_PLAYER, "onRealVideoStart");
        DebugLog.log("onRealVideoStart");

        realVideoStarted = true;

        seeking = false;
        currentState = VIDEO_CACHED;
        targetState = VIDEO_CACHED;

        if (playData.isPanorama()) {
            player.switchPlayerMode(getSpeedFactor(), getStartPosition());
        }

        // The native duration replaces playData's duration, except for a trial of type "time" or
        // cached content; in those cases the stored duration stands.
        if ((playData.getTrial() == null || !"time".equals(playData.getTrial().type)) && !playData.isCached()) {
            playData.setDurationMs(player.getDuration());
        }
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onRealVideoStart();
        }
    }

    /**
     * Reports the panorama flag of the current VideoData, and false when there is none.
     * getStartPosition and getSpeedFactor use it to choose between VideoData values and the
     * defaults 0 and 1.
     */
    public boolean hasVideoInfo() {

        return playData != null
                ? playData.isPanorama() : false;
    }

    /**
     * Source URL length from the VideoData for panorama content, otherwise 0; passed as the second
     * argument to switchPlayerMode.
     */
    public int getStartPosition() {
        return hasVideoInfo() ? getRequest().getSourceUrlLength() : 0;
    }

    /**
     * Duration-or-one value from the VideoData for panorama content, otherwise 1; passed as the
     * first argument to switchPlayerMode.
     */
    public int getSpeedFactor() {
        return hasVideoInfo() ? getRequest().getDurationMsOrOne() : 1;
    }

    /**
     * Clears the seek flag before relaying, so position updates resume with the first one after
     * completion.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        AppLog.debug(LogTag.TAG_PLAYER, "onSeekComplete");
        DebugLog.log("onSeekComplete");

        seeking = false;

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onSeekComplete(mp);
        }
    }

    /**
     * Resizes the native view and relays, except when the current quality is 9; at that quality
     * neither happens. playData must be set.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        AppLog.debug(LogTag.TAG_PLAYER, "onVideoSizeChanged:" + width + "x" + height);
        DebugLog.log("onVideoSizeChanged:" + width + "x" + height);

        if(playData.getCurrentQuality() == 9) return;

        player.updateVideoSize(width, height);

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onVideoSizeChanged(mp, width, height);
        }
    }

    /**
     * Empty: playVideo announces the request start to listeners directly, not through this
     * callback.
     */
    @Override
    public void onVideoRequestStart(PlayVideoInfo playVideoInfo) {
    }

    /**
     * Receives ready data from either path. It stores the data, gives it to the player and
     * prepares the source, and then moves only currentState to VIDEO_STOPPED. Listeners are told,
     * statistics parameters are pushed, and the video-info chain ends in VideoInfoAction.
     */
    @Override
    public void onVideoInfoReady(VideoData playData) {
        AppLog.debug(LogTag.TAG_PLAYER, "播放信息获取成功");
        DebugLog.log("播放信息获取成功");

        PlayFlowTrace.log("RequestDone");

        this.playData = playData;

        // The player receives the data before prepareWithSource, which is passed flags read from
        // that same data and the info's bitrate.
        player.setVideoData(playData);

        player.prepareWithSource(playData.isPaidPlay(), playData.isSpecialPlayback(),
                false, true, playData.isPanorama(), playVideoInfo.getBitrate());

        currentState = VIDEO_STOPPED;

        if (statisticsTracker != null) {
            statisticsTracker.markRequestEnd();
        }

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onVideoInfoReady(playData);
        }

        reportStatistics();

        AppLog.debug(LogTag.TAG_PLAYER, "播放信息获取成功+1");
        PlayFlowTrace.log("VideoInfoGettedDone");

        List<Callback<Void>> preStartActions = new ArrayList<>(videoInfoActions);
        preStartActions.add(new VideoInfoAction(this));
        ActionChain<Void> actionChain = new ActionChain<>(preStartActions, 0);
        actionChain.proceed();
    }

    /**
     * Fills statsParams and hands the map to the player, only when the player has no pending flag.
     * Key 62 holds whether heartbeat reporting is enabled. Key 63 holds the adaptive-speed bucket
     * hit. Key 91 holds a request extra, default "0". Key 107 is set to "1" for interactive drama.
     */
    private void reportStatistics() {
        int adaptiveEnableUserBuckets = 0;
        if (!hasPendingFlag()) {
            boolean flag = false;
            // A NullPointerException from the reporter lookup is caught, and the flag stays false.
            try {
                flag = StatisticsHub.MotuReporter.isReportEnabled("vpm", "playHeartbeat");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            statsParams.put(62, flag ? "1" : "0");
            if (context != null) {
                // The v2 comma list of bucket digits is preferred. When it is absent or
                // unparsable, the older percentage setting decides instead. Without a context key
                // 63 is left unset, because the device id comes from the context.
                int[] adaptiveBuckets = parseBuckets(ConfigCenter.getInstance().getString(BucketKeys.forPaidState(playData.isPaidPlay()), "enabled_user_buckets_v2", null));
                String adaptiveSpeed;
                if (adaptiveBuckets != null) {
                    adaptiveSpeed = matchUserBucket(UTDevice.getUtdid(context), adaptiveBuckets);
                    AppLog.debug(TAG, "hitAdaptiveSpeedV2:" + adaptiveSpeed);
                } else {
                    // Legacy percentage, default "0". A non-numeric value leaves the percentage at
                    // 0, which computeBucketHit turns into "0".
                    String enabledUserBuckets = ConfigCenter.getInstance().getString(BucketKeys.forPaidState(playData.isPaidPlay()), "enabled_user_buckets", "0");
                    try {
                        adaptiveEnableUserBuckets = Integer.parseInt(enabledUserBuckets);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    adaptiveSpeed = computeBucketHit(UTDevice.getUtdid(context), adaptiveEnableUserBuckets);
                    AppLog.debug(TAG, "hitAdaptiveSpeed:" + adaptiveSpeed);
                }
                statsParams.put(63, adaptiveSpeed);
            }
            statsParams.put(91, getOptions().getExtras().getString("ENABLE_REPORT_BUFFERSET", "0"));

            if (playData != null && playData.isInteractiveDrama()) {
                statsParams.put(107, "1");
            }

            player.setPlayerTimeoutProperty(statsParams);
        }
    }

    /**
     * Returns "1" when the utdid falls into the enabled percentage of the 64 buckets, otherwise "0".
     */
    private String computeBucketHit(String utdid, int percent) {
        // Scales the percentage to a bucket count out of 64, then checks the base64 position of
        // the fourth character from the end. Example: percent 50 gives 32, so 'C' (position 2)
        // hits and 'z' (position 51) misses. Percent 1 gives 0, which never hits, and 100 gives
        // 64, where every base64 character hits. Ids of four characters or fewer miss.
        int finalPercent = percent * 64 / 100;
        if (utdid != null && utdid.length() > 4 && finalPercent > 0) {
            // A character outside the alphabet gives -1 and fails the index >= 0 test.
            int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+".indexOf(utdid.charAt(utdid.length() - 4));
            if (index >= 0 && index < finalPercent) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * Maps the same fourth-from-last character to a digit 0–9 through its base64 position modulo
     * 10, and returns "1" when that digit is listed. Example: 'M' is position 12, which gives 2,
     * so buckets {2, 5} hit and {0, 7} miss. A character outside the alphabet gives -1, which
     * matches no non-negative bucket.
     */
    private String matchUserBucket(String utdid, int[] buckets){
        int i = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+"
                .indexOf(utdid.charAt(utdid.length() - 4)) % 10;
        if (buckets != null) {
            for (int bucket : buckets) {
                if (i == bucket) {
                    return "1";
                }
            }
        }
        return "0";
    }

    /**
     * Turns a comma list such as "1,3,7" into {1, 3, 7}; null input gives null. Any entry that is
     * not a plain integer makes the whole result null, and so falls back to the legacy path; this
     * includes " 3" with a space, and an empty string.
     */
    private int[] parseBuckets(String adaptiveEnableUserBuckets2) {
        int[] adaptiveBuckets = null;
        try {
            if (adaptiveEnableUserBuckets2 != null) {
                // ab testing, config center, which buckets can enable auto-speed function
                String[] splitBuckets = adaptiveEnableUserBuckets2.split(",");
                adaptiveBuckets = new int[splitBuckets.length];
                for (int i = 0; i < splitBuckets.length; i++) {
                    adaptiveBuckets[i] = Integer.parseInt(splitBuckets[i]);
                }
            }
        }catch (NumberFormatException e){
            adaptiveBuckets = null;
        }
        return adaptiveBuckets;
    }

    /**
     * Adopts the error's VideoData when it carries one, then sets both state fields to VIDEO_ERROR
     * and relays.
     */
    @Override
    public void onPlayerError(PlayerError error) {
        if (error.getVideoData() != null) {
            playData = error.getVideoData();
        }
        currentState = VIDEO_ERROR;
        targetState = VIDEO_ERROR;

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onPlayerError(error);
        }
    }

    @Override
    public void onPlayReset() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onPlayReset();
        }
    }

    @Override
    public void onPaused() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onPaused();
        }
    }

    @Override
    public void onStopping() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onStopping();
        }
    }

    @Override
    public void onSeekStart() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onSeekStart();
        }
    }

    /**
     * Only relays stop to listeners; the native player is not touched. pause() calls this between
     * releasing and preparing.
     */
    @Override
    public void stop() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.stop();
        }
    }

    /**
     * Relays and then clears both listener lists, so no listener of either kind hears further
     * events until new ones are added.
     */
    @Override
    public void onReleasing() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onReleasing();
        }
        playEventListeners.clear();
        dataListeners.clear();
    }

    @Override
    public VideoData getRequest() {
        return playData;
    }

    @Override
    public PlayVideoInfo getPlayVideoInfo() {
        return playVideoInfo;
    }

    /**
     * Drops pending main-thread work first, then runs onReleasing, which empties both listener
     * lists.
     */
    @Override
    public void onPlayerDestroyed() {
        AppLog.debug(LogTag.TAG_PLAYER, "destroy");
        DebugLog.log("destroy");
        mainHandler.removeCallbacksAndMessages(null);
        onReleasing();
    }

    @Override
    public void setSize(int width, int height) {
        AppLog.debug(LogTag.TAG_PLAYER, "changeVideoSize:" + width + "x" + height);
        DebugLog.log("changeVideoSize:" + width + "x" + height);
        player.changeVideoSize(width, height);
    }

    /**
     * Hands the quality switch to the QualitySwitcher built in the constructor.
     */
    @Override
    public void setOption(int index, boolean isSmoothChange) {
        playerEventHandler.changeVideoQuality(index, isSmoothChange);
    }

    @Override
    public void enableVoice(int enable) {
        player.enableVoice(enable);
    }

    /**
     * Sets the native render cut mode from the mode and the width and height ratios, and skips
     * when there is no player. setVideoCutMode makes the same call without the null check.
     */
    @Override
    public void setVolume(int mode, float widthPercent, float heightPercent) {
        if (player != null) {
            player.setVideoRendCutMode(mode, widthPercent, heightPercent);
        }
    }

    /**
     * Appends a listener to the notification order. Null is not added; it is only logged.
     */
    @Override
    public void setListener(PlayerListener2 listener) {
        if (listener != null) {
            playEventListeners.add(listener);
        } else {
            AppLog.warn(TAG, "error! addPlayEventListener() playEventListener == null ");
        }
    }

    /**
     * Inserts the listener at the front of playEventListeners, so it is notified before those
     * added earlier. No entry is removed.
     */
    @Override
    public void removeListener(PlayerListener2 listener) {
        playEventListeners.add(0, listener);
    }

    /**
     * Appends to dataListeners with no null check.
     */
    @Override
    public void addListener(PlayerStatusListener listener) {
        dataListeners.add(listener);
    }

    /**
     * Adds the callback to those that run before VideoInfoAction each time video info is ready.
     */
    @Override
    public void addCallback2(Callback<Void> callback) {
        videoInfoActions.add(callback);
    }

    /**
     * Adds the callback to those that prepare() runs before StartAction.
     */
    @Override
    public void removeCallback(Callback<Void> callback) {
        startActions.add(callback);
    }

    /**
     * Returns currentState, one of the VIDEO_* constants.
     */
    @Override
    public int getVideoWidth() {
        return currentState;
    }

    /**
     * The native player is registered as the SurfaceHolder callback, so surface lifecycle events
     * reach it directly.
     */
    @Override
    public void setSurfaceView(SurfaceView sharedSurface) {
        sharedSurface.getHolder().addCallback(player);
    }

    /**
     * The native player becomes the view's SurfaceTextureListener and also receives the view
     * itself.
     */
    @Override
    public void setTextureView(TextureView sharedTexture) {
        sharedTexture.setSurfaceTextureListener(player);
        player.setTextureView(sharedTexture);
    }

    /**
     * Runs the registered video-index callbacks and then VideoIndexAction, with -1 as the initial
     * chain value.
     */
    public void runVideoIndexActions() {
        List<Callback<Integer>> preVideoIndexActions = new ArrayList<>(videoIndexActions);
        preVideoIndexActions.add(new VideoIndexAction(this));

        ActionChain<Integer> actionChain = new ActionChain<>(preVideoIndexActions, 0, -1);
        actionChain.proceed();
    }

    @Override
    public void onPreparing() {
        AppLog.debug(LogTag.TAG_PLAYER, "onPreparing");
        DebugLog.log("onPreparing");

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onPreparing();
        }
    }

    /**
     * Returns the seek flag.
     */
    @Override
    public boolean isBuffering() {
        return seeking;
    }

    /**
     * When the native player reports this flag, reportStatistics skips all of its work.
     */
    public boolean hasPendingFlag() {
        return player.getPendingFlag();
    }

    /**
     * Connection and diagnostic metrics like this one go to dataListeners, not to
     * playEventListeners.
     */
    @Override
    public void onVideoConnectDelay(int time) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onVideoConnectDelay(time);
        }
    }

    @Override
    public void onAdConnectDelay(int time) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onAdConnectDelay(time);
        }
    }

    @Override
    public void onVideo302Delay(int time) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onVideo302Delay(time);
        }
    }

    @Override
    public void onAd302Delay(int time) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onAd302Delay(time);
        }
    }

    @Override
    public void onIsInitial(int flag) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onIsInitial(flag);
        }
    }

    @Override
    public void onDropVideoFrames(int count) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onDropVideoFrames(count);
        }
    }

    @Override
    public void onVideoRealIpUpdate(int costTime, int connectFlag) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onVideoRealIpUpdate(costTime, connectFlag);
        }
    }
    /**
     * Network-error overload. Unlike the three-argument onError, playback is not stopped here. The
     * network-error callbacks and NetErrorAction receive all four values, and the ErrorInfo
     * carries them as well.
     */
    @Override
    public void onError(MediaPlayer mp, int framework_err, int impl_err, int percent, Object extra) {
        AppLog.debug(LogTag.TAG_PLAYER, "OnNetworkError what:" +
                framework_err + "  extra:" + impl_err + " msg:" + percent+" obj:"+extra);
        DebugLog.log("OnNetworkError what:" +
                framework_err + "  extra:" + impl_err + " msg:" + percent+" obj:"+extra);

        List<Callback<ErrorInfo>> preErrorActions = new ArrayList<>(netErrorActions);
        preErrorActions.add(new NetErrorAction(this, mp, framework_err, impl_err, percent, extra));

        ErrorInfo errorInfo = new ErrorInfo(framework_err, impl_err, percent, extra);
        ActionChain<ErrorInfo> actionChain = new ActionChain<>(preErrorActions, 0, errorInfo);
        actionChain.proceed();
    }

    /**
     * This overload only relays to dataListeners; the no-argument onStartLoading is the one that
     * runs the loading chain.
     */
    @Override
    public void onStartLoading(Object extra) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onStartLoading(extra);
        }
    }

    @Override
    public void onVideoIndexUpdate(int updateTime, int status) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onVideoIndexUpdate(updateTime, status);
        }
    }

    @Override
    public void onSpeedUpdate(int speed) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onSpeedUpdate(speed);
        }
    }

    @Override
    public void onBufferStart() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onBufferStart();
        }
    }

    @Override
    public void onBufferEnd() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onBufferEnd();
        }
    }

    @Override
    public void onTimeOut() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onTimeOut();
        }
    }

    @Override
    public void onNotifyChangeVideoQuality() {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onNotifyChangeVideoQuality();
        }
    }

    /**
     * The first call with rate 1 is skipped while no speed has been stored. Example: setSpeed(1.0)
     * first leaves playSpeed at 0; setSpeed(1.5) stores and applies 1.5; a later setSpeed(1.0) is
     * then stored and applied.
     */
    @Override
    public void setSpeed(double rate) {
        AppLog.debug(LogTag.TAG_PLAYER, "setPlaySpeed:" + rate);
        DebugLog.log("setPlaySpeed:" + rate);
        if (this.playSpeed != 0 || rate != 1) {
            this.playSpeed = rate;
            player.setPlaySpeed(rate);
        }
    }

    /**
     * Returns 0 until setSpeed has stored a rate.
     */
    @Override
    public double getSpeed() {
        return playSpeed;
    }

    /**
     * Replays from the beginning. start() releases the native player, and the offset is reset to 0
     * so preparation starts at the beginning. Listeners then hear stop, and prepare() runs the
     * start chain. playData must be non-null.
     */
    @Override
    public void pause() {
        AppLog.debug(LogTag.TAG_PLAYER, "replay");
        DebugLog.log("replay");

        start();

        playData.setStartOffset(0);
        stop();
        prepare();
    }

    /**
     * Playing-or-paused check used to gate the bitrate and frame-rate reads. VIDEO_PDT is left
     * out, although isPlaying counts it.
     */
    private boolean isPlayingState() {
        return currentState == VIDEO_CACHED
                || currentState == VIDEO_IS_PREPARE
                || currentState == VIDEO_IS_PAUSE
                || currentState == VIDEO_AD
                || currentState == VIDEO_MAD;
    }

    /**
     * Returns the native average video bitrate while isPlayingState holds. Otherwise it logs and
     * returns 0.
     */
    @Override
    public double getDuration() {
        double duration = 0;
        if (isPlayingState()) {
            duration = player.getAvgVideoBitrate();
        } else {
            AppLog.debug(LogTag.TAG_PLAYER, "getAvgVideoBitrate in invalid state:" + currentState);
        }
        return duration;
    }

    /**
     * Same gating as getDuration: 0 with a debug log outside the playing-or-paused states.
     */
    @Override
    public double getVideoFrameRate() {
        double videoFrameRate = 0;
        if (isPlayingState()) {
            videoFrameRate = player.getVideoFrameRate();
        } else {
            AppLog.debug(LogTag.TAG_PLAYER, "getVideoFrameRate in invalid state:" + currentState);
        }
        return videoFrameRate;
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getBufferPercent() {
        return player.getBufferPercent();
    }

    /**
     * Sets a native property by id, and skips when there is no player.
     */
    public void setPlayerOption(int pid, String value) {
        if (player != null) {
            player.setProperty(pid, value);
        }
    }

    @Override
    public void onReceivePlayByPreload(String showid) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onReceivePlayByPreload(showid);
        }
    }

    @Override
    public void onVideoCurrentIndexUpdate(int currentIndex) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onVideoCurrentIndexUpdate(currentIndex);
        }
    }


    @Override
    public void onCdnSwitch() {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onCdnSwitch();
        }

    }


    @Override
    public void onCpuUsage(int usage) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onCpuUsage(usage);
        }
    }


    @Override
    public void onInfo(int state, int segment, int errorPos, Object errorMsg, long time) {
        for (PlayerStatusListener listener : dataListeners) {
            listener.onInfo(state, segment, errorPos,errorMsg,time);
        }
    }


    /**
     * Uses the same loadingActions list as onStartLoading but ends in NoTrackLoadingAction.
     */
    @Override
    public void onNoTrackStartLoading() {
        AppLog.debug(LogTag.TAG_PLAYER, "onNoTrackStartLoading");

        List<Callback<Void>> preLoadingActions = new ArrayList<>(loadingActions);
        preLoadingActions.add(new NoTrackLoadingAction(this));
        ActionChain<Void> actionChain = new ActionChain<>(preLoadingActions, 0);
        actionChain.proceed();
    }

    /**
     * Unlike onEndLoading, it does not restore currentState from targetState. It only relays, and
     * only when the player is neither stopped nor released.
     */
    @Override
    public void onNoTrackEndLoading() {
        AppLog.debug(LogTag.TAG_PLAYER, "onNoTrackEndLoading");

        if (currentState == VIDEO_IS_RELEASE || currentState == VIDEO_IS_STOP) {
            AppLog.warn(LogTag.TAG_PLAYER, "onNoTrackEndLoading in wrong state, mCurrentState=" + currentState);
            return;
        }

        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onNoTrackEndLoading();
        }
    }

    @Override
    public PlayTimeTrack getStatistics() {
        return statisticsTracker;
    }

    /**
     * Stores the tracker for playVideo, createRequest and onVideoInfoReady, and gives the same
     * tracker to the native player.
     */
    @Override
    public void setStatistics(PlayTimeTrack tracker) {
        this.statisticsTracker = tracker;
        player.setStatistics(this.statisticsTracker);
    }

    /**
     * Integer-keyed parameters that reportStatistics fills and pushes to the player. As a
     * ConcurrentHashMap it rejects null keys and values.
     */
    private Map<Integer, String> statsParams = new ConcurrentHashMap<>();

    /**
     * Replaces the native player's source provider, which the constructor set to M3u8UrlProvider.
     */
    @Override
    public void setPlayerInfo(PlayerInfo playerInfo) {
        player.setSourceProvider(playerInfo);
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        return player.getSourceProvider();
    }

    /**
     * Returns the request given to the constructor; reportStatistics reads its extras.
     */
    @Override
    public UpsRequest getOptions() {
        return playerConfig;
    }

    private Map<String, Object> extraParams = new HashMap<>();

    /**
     * Hook for the request path; returning true keeps playVideo from starting the request. Here it
     * returns false in every case.
     */
    public boolean isAdPlaying(PlayVideoInfo playVideoInfo) {
        return false;
    }

    /**
     * Acts only when the data has after-video content. At quality 9 that content is cleared and
     * completion is signalled at once through notifyCompletion, with no relay. Otherwise listeners
     * are told. Returns false in every case.
     */
    @Override
    public boolean onStartPlayPostAD(int pretime) {
        AppLog.debug(LogTag.TAG_PLAYER, "onStartPlayPostAD");
        DebugLog.log("onStartPlayPostAD");
        if (playData != null && playData.hasAfterVideo()) {
            if (playData.getCurrentQuality() == 9) {
                playData.clearAfterVideo();
                notifyCompletion();
                return false;
            }
            for (PlayerListener2 playerListener : playEventListeners) {
                playerListener.onStartPlayPostAD(pretime);
            }
        }
        return false;
    }

    /**
     * Relays only when the data still has after-video content; returns false.
     */
    @Override
    public boolean onEndPlayPostAD(int pretime) {
        if (playData != null && playData.hasAfterVideo()) {
            for (PlayerListener2 playerListener : playEventListeners) {
                playerListener.onEndPlayPostAD(pretime);
            }
        }
        return false;
    }

    @Override
    public void onRealVideoCompletion() {
        AppLog.debug("Aftervideoplugin", "onRealVideoCompletion");
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onRealVideoCompletion();
        }
    }

    @Override
    public void onVideoSliceStart(int index, int time) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onVideoSliceStart(index, time);
        }
    }

    @Override
    public void onVideoSliceEnd(int index, int time) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onVideoSliceEnd(index, time);
        }
    }

    /**
     * Screenshot events are forwarded only when screenShotListener is set, and are dropped
     * otherwise.
     */
    @Override
    public void onScreenShotFinished() {
        if (screenShotListener != null) {
            screenShotListener.onScreenShotFinished();
        }
    }

    @Override
    public void onScreenShotProgress(int index) {
        if (screenShotListener != null) {
            screenShotListener.onScreenShotProgress(index);
        }
    }

    @Override
    public void onScreenShotError(int index) {
        if (screenShotListener != null) {
            screenShotListener.onScreenShotError(index);
        }
    }

    @Override
    public void onPreviewChange(Object object) {
        if (screenShotListener != null) {
            screenShotListener.onPreviewChange(object);
        }
    }

    @Override
    public void onPreviewEnd() {
        if (screenShotListener != null) {
            screenShotListener.onPreviewEnd();
        }
    }

    /**
     * Combine events are forwarded only when combineListener is set, and are dropped otherwise.
     */
    @Override
    public void onCombineProgress(int index) {
        if (combineListener != null) {
            combineListener.onCombineProgress(index);
        }
    }

    @Override
    public void onCombineVideoFinish() {
        if (combineListener != null) {
            combineListener.onCombineVideoFinish();
        }
    }

    @Override
    public void onCombineError(int index) {
        if (combineListener != null) {
            combineListener.onCombineError(index);
        }
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onSubtitleUpdate(AssSubtitle assSub) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onSubtitleUpdate(assSub);
        }
    }

    @Override
    public void onBufferProgress(int index, int posSecond, int remainSecond) {
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onBufferProgress(index, posSecond, remainSecond);
        }
    }

    /** The buffered part of the video, in the player's duration units. */
    @Override
    public double getBufferPosition() {
        // Example: a duration of 200000 with 25 percent buffered gives 50000.0.
        return player.getDuration() * player.getBufferPercent() / 100.0;
    }

    /**
     * Returns the same object as getRequest.
     */
    public VideoData getVideoData() {
        return playData;
    }

    /** Tells the listeners of a quality change: 1 by restart, 2 smooth; old and new quality. */
    public void combineListener(int changeQualityType, int from, int to) {
        // Relays the change only to playEventListeners; dataListeners are not told.
        for (PlayerListener2 playerListener : playEventListeners) {
            playerListener.onChangeQuality(changeQualityType, from, to);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Same native call as setVolume, but with no null check on the player.
     */
    @Override
    public void setVideoCutMode(int mode, float ratioX, float ratioY) {
        player.setVideoRendCutMode(mode, ratioX, ratioY);
    }

    /**
     * Delegates to setState, which runs the seek chain.
     */
    @Override
    public void seekTo(int msec) {
        setState(msec);
    }
}
