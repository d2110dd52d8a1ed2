/*
 * Drives a MediaPlayerProxy through a state machine run on its own HandlerThread. Public calls
 * such as start, pause, seekTo, stop and release queue numbered messages, which handleMessage
 * routes to internal steps that change playState and call the proxy. From idle, a start runs
 * message 0, then 8 to resolve the URL through PlayerInfo, then 6 to create, configure and
 * prepareAsync the proxy; onPrepared then applies a pending seek or pause, or queues 0 again to
 * play. Message 1 re-posts itself each second to track position, stalls and heartbeats. The class
 * also hands SurfaceView or TextureView surfaces to the proxy.
 */
package com.youku.playerservice.player;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.youku.common.log.AppLog;
import com.youku.nativeplayer.PlayerBootstrap;
import com.youku.playerservice.PlayFlowTrace;
import com.youku.playerservice.PlayerInfo;
import com.youku.playerservice.PlayerListener2;
import com.youku.playerservice.UpsRequest;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.DebugLog;
import com.youku.playerservice.util.IpUtil;
import com.youku.playerservice.view.CacheTextureView;
import com.youku.uplayer.LogTag;
import com.youku.uplayer.MediaPlayerProxy;
import com.youku.uplayer.OnADCountListener;
import com.youku.uplayer.OnADPlayListener;
import com.youku.uplayer.OnBufferPercentUpdateListener;
import com.youku.uplayer.OnCdnSwitchListener;
import com.youku.uplayer.OnCombineVideoListener;
import com.youku.uplayer.OnConnectDelayListener;
import com.youku.uplayer.OnCpuUsageListener;
import com.youku.uplayer.OnCurrentPositionUpdateListener;
import com.youku.uplayer.OnDropVideoFramesListener;
import com.youku.uplayer.OnHttp302DelayListener;
import com.youku.uplayer.OnHwDecodeErrorListener;
import com.youku.uplayer.OnInfoListener;
import com.youku.uplayer.OnIsInitialListener;
import com.youku.uplayer.OnLoadingStatusListener;
import com.youku.uplayer.OnLoadingStatusListenerNoTrack;
import com.youku.uplayer.OnMidADPlayListener;
import com.youku.uplayer.OnNativeShotDownListener;
import com.youku.uplayer.OnNetworkErrorListener;
import com.youku.uplayer.OnNetworkSpeedListener;
import com.youku.uplayer.OnNetworkSpeedPerMinute;
import com.youku.uplayer.OnPostADPlayListener;
import com.youku.uplayer.OnPreLoadPlayListener;
import com.youku.uplayer.OnPreparedListener;
import com.youku.uplayer.OnQualityChangeListener;
import com.youku.uplayer.OnRealVideoCompletionListener;
import com.youku.uplayer.OnRealVideoStartListener;
import com.youku.uplayer.OnScreenShotFinishListener;
import com.youku.uplayer.OnSeekListener;
import com.youku.uplayer.OnSliceUpdateListener;
import com.youku.uplayer.OnSubtitleListener;
import com.youku.uplayer.OnTimeoutListener;
import com.youku.uplayer.OnUplayerPreparedListener;
import com.youku.uplayer.OnVideoCurrentIndexUpdateListener;
import com.youku.uplayer.OnVideoIndexUpdateListener;
import com.youku.uplayer.OnVideoRealIpUpdateListener;

import java.util.Map;

public class BaseMediaPlayer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    static final String TAG = LogTag.TAG_PLAYER;
    /**
     * Passed with midADUrl to addPostADUrl; release sets it back to 0.
     */
    private double postADOffset;
    private int postADIndex;
    /**
     * Thread whose looper backs handler; prepareLooper creates it and internalRelease quits it
     * unless a start arrived during the release.
     */
    private HandlerThread handlerThread;
    /**
     * True when the next start() must create a new HandlerThread. Set back to true only when
     * internalRelease quits the thread.
     */
    private boolean needNewLooper = true;
    /**
     * Set by prepareLooper when start() arrives while a release is queued or running. It tells
     * internalRelease to keep the thread and handler alive.
     */
    private boolean cancelQuitLooper = false;
    /**
     * True while internalRelease runs. getDuration and prepareLooper read it under the object
     * lock.
     */
    private boolean releasing;
    /**
     * Resolves the playback URL for videoData in internalGetUrl, on the handler thread; it must be
     * set before start, since getDataSourceUrl dereferences it.
     */
    private PlayerInfo sourceProvider;
    private TextureView textureView;
    /**
     * Optional timing tracker: preparePlayerStart stops it on entry and starts it again just
     * before prepareAsync, so each prepare is timed on its own.
     */
    private PlayTimeTrack statistics;
    /**
     * Read by the prepare step for subtitles and the DRM key, by getDuration as a fallback and by
     * the hardware-decode choice; the subtitle step reads it without a null check, so it must be
     * set before message 6 runs.
     */
    public VideoData videoData;
    /**
     * True for live streams: the poll then emits a heartbeat every 20 polls instead of 60, and
     * preparePlayerStart passes it to setHLS unless pendingFlag is set.
     */
    private boolean hls;
    private boolean drm;
    /**
     * Copied from the hasHeader flag; while false and the proxy reports isUsingUMediaplayer, the
     * poll only reschedules itself and skips position and stall tracking.
     */
    private boolean libLoaded;
    private boolean extraFlag;
    /**
     * Null whenever no thread is running; each public call that posts to it checks for null first,
     * so calls made before start or after a completed release are dropped.
     */
    protected volatile Handler handler;
    /**
     * Holder from the SurfaceView callbacks; set by surfaceChanged or surfaceCreated and cleared
     * by surfaceDestroyed.
     */
    protected SurfaceHolder surfaceHolder = null;
    /**
     * Surface wrapping the TextureView's SurfaceTexture; replaced on each
     * onSurfaceTextureAvailable and released in release.
     */
    private Surface surface;
    protected ProgressListener progressListener;
    protected SurfaceChangeListener surfaceChangeListener;
    /**
     * Count of errors seen by onError; release does not reset it.
     */
    protected int errorCount = 0;
    /**
     * Mirror of playState written at the PREPARE and SEEK_TO transitions and reset to IDLE by
     * release.
     */
    protected volatile STATE volatileState;
    /**
     * Main state; written mostly on the handler thread, but stop and release also set it from the
     * caller's thread before queuing their messages.
     */
    protected volatile STATE playState;
    /**
     * PLAY is stored here by internalStartPrepare when the player is not ready; a PAUSE value is
     * consumed by onPrepared or internalPrepareSurface instead of starting playback.
     */
    protected volatile STATE pendingState;
    /**
     * Created by preparePlayerStart on the handler thread and set to null by internalRelease;
     * surface callbacks and getters read it from other threads, so it is volatile.
     */
    public volatile MediaPlayerProxy mediaPlayer = null;
    /**
     * False after stop or release; internalReset sets it, so the next message 0 resumes a prepared
     * or paused player instead of resetting again.
     */
    protected boolean released = false;
    /**
     * Seek position saved while the player is not ready; onPrepared or internalPrepareSurface
     * applies it and sets it back to 0, and 0 means no seek.
     */
    protected int pendingSeekPosition = 0;
    int retryCount = 0;
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    protected int lastPosition = 0;
    /**
     * Position from the last poll, read only while playing or seeking; lastPosition keeps the poll
     * before it for stall detection.
     */
    protected int currentPosition = 0;
    /**
     * Consecutive polls without progress; from 10 the quality-change hint is sent and at 20 a
     * timeout is posted.
     */
    protected int stallCount = 0;
    /**
     * Polls since the last heartbeat, compared against updateInterval.
     */
    private int positionTickCount = 0;
    private int updateInterval = 60;
    /**
     * Handed to the proxy by setPropertyMap on every prepare; when both subtitle strings are set
     * the prepare step writes keys 16 and 17 into it, so it must be non-null then.
     */
    private Map<Integer, String> propertyMap;
    /**
     * Timeout settings applied only when preparePlayerStart creates a new proxy.
     */
    private Map<Integer, String> playerTimeoutProperty;
    /**
     * Main-thread handler used to deliver error, loading and timeout callbacks away from the
     * handler thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the new SurfaceTexture in a Surface and hands it to a live proxy at once; without a
     * proxy, preparePlayerStart or internalPrepareSurface passes it on later.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        AppLog.info(TAG, "onSurfaceTextureAvailable");
        DebugLog.log("onSurfaceTextureAvailable:surface" + surface.toString());
        // For source type 2 the texture is also given to a CacheTextureView; deviceInfo must be
        // set before the texture appears, since it is read here unconditionally.
        if (deviceInfo.getSourceType() == 2
                && textureView instanceof CacheTextureView) {
            ((CacheTextureView) textureView)
                    .setCacheSurfaceTexture(surface);
        }
        Surface previousSurface = this.surface;
        this.surface = new Surface(surface);
        if (mediaPlayer != null && !mediaPlayer.isReleased()) {
            mediaPlayer.setTextureViewSurface(this.surface);
        }
        // The old Surface is released only after the proxy has been switched to the new one.
        if (previousSurface != null) {
            previousSurface.release();
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
        AppLog.info(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height);
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself; this object's
     * Surface on it is released by release or replaced on the next availability.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        AppLog.info(TAG, "onSurfaceTextureDestroyed");
        DebugLog.log("onSurfaceTextureDestroyed:surface" + surface.toString());
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Listeners supplied by the owner. bindListeners passes most of them to the proxy as they are;
     * for prepared, error, seek-complete, loading, real-start and position events it registers the
     * wrapper objects below instead.
     */
    MediaPlayer.OnPreparedListener preparedListener;
    OnUplayerPreparedListener uplayerPreparedListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private OnRealVideoCompletionListener realVideoCompletionListener;
    protected MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    /**
     * Wrappers built around this player and registered by bindListeners in place of the owner's
     * listeners for those events.
     */
    private MediaPlayer.OnSeekCompleteListener seekCompleteListenerProxy = new SeekCompleteListener(
            this);
    private OnPreparedListener onPreparedListenerProxy = new PreparedListener(
            this);
    private MediaPlayer.OnErrorListener errorListenerProxy = new ErrorListener(
            this);
    OnLoadingStatusListener loadingListener;
    private OnLoadingStatusListenerNoTrack loadingStatusListenerNoTrack;
    private OnLoadingStatusListener loadingStatusListener = new LoadingStatusListener(this);
    private OnRealVideoStartListener realVideoStartListenerProxy = new LayoutChangeListener(
            this);
    private OnCurrentPositionUpdateListener positionUpdateListener = new PositionUpdateListener(this);
    private OnScreenShotFinishListener screenShotFinishListener;
    private OnCombineVideoListener combineVideoListener;
    private OnADPlayListener adPlayListener;
    private OnMidADPlayListener midADPlayListener;
    private OnPostADPlayListener postADPlayListener;
    private OnNetworkErrorListener networkErrorListener;
    private OnADCountListener adCountListener;
    private OnNetworkSpeedListener networkSpeedListener;
    private OnNetworkSpeedPerMinute networkSpeedPerMinuteListener;
    private OnIsInitialListener isInitialListener;
    OnTimeoutListener timeoutListener;
    private OnSliceUpdateListener sliceUpdateListener;
    private OnInfoListener infoListener;
    private OnCdnSwitchListener cdnSwitchListener;
    private OnVideoIndexUpdateListener videoIndexUpdateListener;
    private OnVideoCurrentIndexUpdateListener videoCurrentIndexUpdateListener;
    private OnVideoRealIpUpdateListener videoRealIpUpdateListener;
    private OnPreLoadPlayListener preLoadPlayListener;
    private OnHwDecodeErrorListener hwDecodeErrorListener;
    private OnConnectDelayListener connectDelayListener;
    private OnHttp302DelayListener http302DelayListener;
    private OnQualityChangeListener qualityChangeListener;
    private OnDropVideoFramesListener dropVideoFramesListener;
    private OnCpuUsageListener cpuUsageListener;
    private OnBufferPercentUpdateListener bufferPercentUpdateListener;
    private OnNativeShotDownListener nativeShotDownListener;

    private OnSubtitleListener subtitleListener;

    public void setSourceProvider(PlayerInfo sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public PlayerInfo getSourceProvider() {
        return sourceProvider;
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setStatistics(PlayTimeTrack statistics) {
        this.statistics = statistics;
    }

    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
    }

    /**
     * The rtmp argument is not stored; hasHeader is kept as libLoaded.
     */
    public void setStreamFlags(boolean hls, boolean drm, boolean hasHeader,
                               boolean rtmp, boolean extraFlag) {
        this.hls = hls;
        this.drm = drm;
        this.libLoaded = hasHeader;
        // PlayerBootstrap.libLoaded is static, so the most recent call sets it for every player.
        PlayerBootstrap.libLoaded = libLoaded;
        this.extraFlag = extraFlag;
    }

    public void setStreamFlags(boolean hls, boolean drm, boolean hasHeader,
                               boolean rtmp, boolean extraFlag, int streamType) {
        setStreamFlags(hls, drm, hasHeader, rtmp, extraFlag);
        // Passed to setStremType only when a new proxy is created.
        this.streamType = streamType;
    }

    private String firstSubtitle;
    private String secondSubtitle;
    private int streamType;
    /**
     * Applied only when at least 100; it is sent in milliseconds, so 100 becomes "100000".
     */
    private int positionFrequencySeconds;

    /**
     * Message 3. PLAY, PAUSE and SEEK_TO seek at once and enter SEEK_TO; IDLE and STOP restart
     * playback and keep the position for the prepare step; PREPARE only keeps it. In PREPARED none
     * of the branches match, so the seek is dropped.
     */
    protected void internalSeekTo(int position) {
        try {
            if (playState == STATE.PLAY || playState == STATE.PAUSE) {
                DebugLog.log("internalSeekTo");
                mediaPlayer.seekTo(position);
                playState = STATE.SEEK_TO;
                volatileState = STATE.SEEK_TO;
            } else if (playState == STATE.IDLE || playState == STATE.STOP) {
                DebugLog.log("internalSeekTo  STATE.IDLE");
                // internalPlay only queues message 8 here, so the position is stored well before
                // onPrepared can read it.
                internalPlay();
                pendingSeekPosition = position;
            } else if (playState == STATE.PREPARE) {
                pendingSeekPosition = position;
            } else if (playState == STATE.SEEK_TO) {
                mediaPlayer.seekTo(position);
                playState = STATE.SEEK_TO;
                volatileState = STATE.SEEK_TO;
            }
        } catch (Exception e) {
            AppLog.exception(TAG, e);
        }
    }

    /**
     * Returns 0 when there is no proxy or the proxy throws.
     */
    protected int internalGetCurrentPosition() {
        int position = 0;
        if (mediaPlayer != null) {
            try {
                position = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                AppLog.exception(TAG, e);
            }
        }
        return position;
    }

    /**
     * Forcing IDLE makes internalPlay queue a fresh URL fetch; released is then set so a later
     * message 0 resumes instead of resetting again.
     */
    protected void internalReset() {
        playState = STATE.IDLE;
        internalPlay();
        released = true;
    }

    /**
     * Message 9: attaches the holder, or else the TextureView surface, then applies a pending seek
     * or pause or starts playback.
     */
    protected void internalPrepareSurface() {
        DebugLog.log("internalPrepareSurface");
        AppLog.info(TAG, "BaseMediaPlayer internalPrepareSurface mSurfaceHolder " + surfaceHolder);
        // The re-queued message has no delay, so this repeats on the handler thread until a
        // surface callback stores one.
        if (surfaceHolder == null && surface == null) {
            // no surface yet, try again later
            handler.sendEmptyMessage(9);
        } else {
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            } else if (surface != null) {
                mediaPlayer.setTextureViewSurface(surface);
            }
            if (pendingSeekPosition > 0) {
                // When isUplayerSupported is true the proxy is started before the seek; otherwise
                // it only seeks.
                if (MediaPlayerProxy.isUplayerSupported()) {
                    mediaPlayer.start();
                }
                playState = STATE.SEEK_TO;
                mediaPlayer.seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            } else if (pendingState == STATE.PAUSE) {
                playState = STATE.PAUSE;
                pendingState = null;
            } else {
                DebugLog.log("internalPrepareSurface play");
                internalPlay();
            }
        }
    }

    /**
     * Called to indicate an error.
     */
    protected boolean onError(MediaPlayer mp, int what, int extra) {
        // Counts the error and reports it on the main thread, without the MediaPlayer, to the
        // owner's listener; it returns true in every case.
        errorCount++;
        postError(null, what, extra);
        return true;
    }

    /**
     * Runs once the proxy is prepared. A pause request made meanwhile wins; otherwise the state
     * becomes PREPARED and a pending seek, a pending pause or a fresh message 0 follows.
     */
    protected void onPrepared(MediaPlayerProxy player) {
        DebugLog.log("onPrepared ");
        PlayFlowTrace.log("onPrepared");
        this.mediaPlayer = player;
        // pause() only queues message 4, so the state reaches PAUSE when that message runs.
        if (pauseRequested) {
            pause();
        } else {
            playState = STATE.PREPARED;
            // Same order as internalPrepareSurface: start first on uplayer, then seek, and clear
            // the saved position so it applies once.
            if (pendingSeekPosition > 0) {
                if (MediaPlayerProxy.isUplayerSupported()) {
                    mediaPlayer.start();
                }
                playState = STATE.SEEK_TO;
                mediaPlayer.seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            } else if (pendingState == STATE.PAUSE) {
                playState = STATE.PAUSE;
                pendingState = null;
            } else {
                // Message 0 now finds released true and PREPARED, so internalStartPrepare calls
                // internalPlay and the proxy starts.
                handler.sendEmptyMessage(0);
                // The owner's real-start listener is called directly only when the proxy does not
                // report isUsingUMediaplayer.
                if (!isUsingUMediaPlayer2() && realVideoStartListener != null) {
                    realVideoStartListener.onRealVideoStart();
                }
            }
        }
        // Cleared on every branch so an old pause request cannot affect the next prepare.
        pauseRequested = false;
    }

    private boolean isUsingUMediaPlayer2() {
        return mediaPlayer != null && mediaPlayer.isUsingUMediaplayer();
    }

    /**
     * Errors go to the owner's listener on the main thread, whatever thread reports them.
     */
    protected void postError(final MediaPlayer mp, final int errorCode,
                             final int extra) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(mp, errorCode, extra);
                }
            }
        });
    }

    /**
     * Message 0. After stop or release (released false) it resets and fetches a new URL; when
     * prepared or paused it plays; in any other state it records PLAY in pendingState.
     */
    private void internalStartPrepare() {
        if (!released) {
            internalReset();
        } else if (playState == STATE.PAUSE || playState == STATE.PREPARED) {
            internalPlay();
        } else {
            pendingState = STATE.PLAY;
        }
    }

    public void setSubtitleListener(OnSubtitleListener subtitleListener) {
        this.subtitleListener = subtitleListener;
    }

    /**
     * Registers every listener on a new proxy. preparePlayerStart calls it only when it creates
     * the proxy, so listeners set later reach a proxy only once another one is created after
     * release.
     */
    public void bindListeners(MediaPlayerProxy mediaPlayer) {
        mediaPlayer.setOnPreparedListener(onPreparedListenerProxy);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnRealVideoCompletionListener(realVideoCompletionListener);
        mediaPlayer.setOnErrorListener(errorListenerProxy);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListenerProxy);

        mediaPlayer.setOnScreenShotFinishListener(screenShotFinishListener);
        mediaPlayer.setOnCombineVideoListener(combineVideoListener);
        mediaPlayer.setOnADPlayListener(adPlayListener);
        mediaPlayer.setOnPostADPlayListener(postADPlayListener);
        mediaPlayer.setOnMidADPlayListener(midADPlayListener);
        mediaPlayer.setOnNetworkErrorListener(networkErrorListener);
        mediaPlayer.setOnADCountListener(adCountListener);
        mediaPlayer.setOnNetworkSpeedListener(networkSpeedListener);
        mediaPlayer.setOnNetworkSpeedPerMinute(networkSpeedPerMinuteListener);
        mediaPlayer.setOnBufferPercentUpdateListener(bufferPercentUpdateListener);
        mediaPlayer.setOnIsInitialListener(isInitialListener);
        mediaPlayer.setOnRealVideoStartListener(realVideoStartListenerProxy);
        mediaPlayer.setOnLodingStatusListener(loadingStatusListener);
        mediaPlayer.setmOnLodingStatusListenerNoTrack(loadingStatusListenerNoTrack);
        mediaPlayer.setOnCurrentPositionUpdateListener(positionUpdateListener);
        mediaPlayer.setOnVideoIndexUpdateListener(videoIndexUpdateListener);
        mediaPlayer
                .setOnVideoCurrentIndexUpdateListener(videoCurrentIndexUpdateListener);
        mediaPlayer.setOnCdnSwitchListener(cdnSwitchListener);
        mediaPlayer.setOnVideoRealIpUpdateListener(videoRealIpUpdateListener);
        mediaPlayer.setOnTimeoutListener(timeoutListener);
        mediaPlayer.setOnPreLoadPlayListener(preLoadPlayListener);
        mediaPlayer.setOnHwDecodeErrorListener(hwDecodeErrorListener);
        mediaPlayer.setOnConnectDelayListener(connectDelayListener);
        mediaPlayer.setOnHttp302DelayListener(http302DelayListener);
        mediaPlayer.setOnQualityChangeListener(qualityChangeListener);
        mediaPlayer.setOnDropVideoFramesListener(dropVideoFramesListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setmOnNativeShotDownListener(nativeShotDownListener);
        mediaPlayer.setOnCpuUsageListener(cpuUsageListener);
        mediaPlayer.setOnSliceUpdateListener(sliceUpdateListener);
        mediaPlayer.setOnSubtitleListener(subtitleListener);
    }

    private String getDataSourceUrl() {
        return sourceProvider.getDataSource(videoData);
    }

    /**
     * Runs on the handler thread for message 6. The proxy is created once and reused until
     * internalRelease clears it. Everything in the creation block is applied only then.
     */
    protected void preparePlayerStart(String dataSource) {
        PlayFlowTrace.log("preparePlayerStart");
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer preparePlayer");
        // Stopped here and started again just before prepareAsync.
        if (statistics != null) {
            statistics.stop();
        }
        // A proxy that survived stop is reused; only a new one gets listeners and the one-time
        // settings below.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayerProxy(pendingFlag);
            bindListeners(mediaPlayer);
            if (positionFrequencySeconds >= 100) {
                mediaPlayer.setPositionFrequency(String.valueOf(positionFrequencySeconds * 1000));
            }
            mediaPlayer.setPlayerTimeoutProperty(playerTimeoutProperty);
            mediaPlayer.setUseAliPlayer(true);
            // -1 means no pursue type was set; release resets it to -1.
            if (pursueVideoFrameType != -1)
                mediaPlayer.setPursueVideoFrameType(pursueVideoFrameType);
            AppLog.info(LogTag.TAG_PLAYER, "preparePlayer ---> buffertime_before_play :" + bufferTimeBeforePlay + " / buffertime_playing :" + bufferTimePlaying);
            // Both live buffer values must be non-empty; release resets them to empty strings.
            if (mediaPlayer != null && !TextUtils.isEmpty(bufferTimeBeforePlay) && !TextUtils.isEmpty(bufferTimePlaying)) {
                mediaPlayer.setLiveBufferProperty(bufferTimeBeforePlay, bufferTimePlaying);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setStremType(streamType);
        }
        // Native subtitle rendering is used only when both subtitle strings are set; otherwise it
        // is turned off, even with a subtitle URL.
        if (this.videoData.getSubtitleUrl() != null) {
            if (firstSubtitle != null && secondSubtitle != null) {
                mediaPlayer.setSubtitleNativeRender(true);
                propertyMap.put(16, firstSubtitle);
                propertyMap.put(17, secondSubtitle);
            } else
                mediaPlayer.setSubtitleNativeRender(false);
            mediaPlayer.setFirstSubtitleUrl(this.videoData.getSubtitleUrl());
        } else {
            mediaPlayer.setSubtitleNativeRender(false);
        }
        if (this.videoData.getSecondSubtitleUrl() != null) {
            mediaPlayer.setSecondSubtitleUrl(this.videoData.getSecondSubtitleUrl());
        }

        mediaPlayer.setPropertyMap(propertyMap);

        // voiceEnable survives release, so the last enableVoice value is applied to every prepare.
        mediaPlayer.enableVoice(voiceEnable);
        if (videoData != null) {
            if (videoData.getDrmKey() != null) {
                String drmKey = videoData.getDrmKey();
                // Logs only the key length, not the key.
                AppLog.info("drm", "传给播放器内核层的drmEncrpt:" + drmKey.length());
                if (!TextUtils.isEmpty(drmKey)) {
                    mediaPlayer.setCopyright_key_client(drmKey);
                }
            }
        }
        try {
            if (!TextUtils.isEmpty(dataSource)) {
                // Replaces CRLF line breaks with LF before the source reaches the proxy.
                dataSource = dataSource.replaceAll("\r\n", "\n");
                AppLog.info(TAG, "设置播放地址-->" + dataSource);
                DebugLog.log("设置播放地址-->" + dataSource);
                // With pendingFlag set, the HLS and DRM flags are not passed to the proxy.
                if (!pendingFlag) {
                    mediaPlayer.setHLS(hls);
                    mediaPlayer.setDRM(drm);
                }
                applyHardwareDecode();
                AppLog.info(TAG, "usingHardwareDecode:" + usingHardwareDecode);
                AppLog.info(TAG, "preparePlayer ---> mPursueType :" + pursueVideoFrameType);
                AppLog.info(TAG, "setMidADDataSource" + mMidADDataSource);
                // A mid-ad source is attached before the main source and prepared after
                // prepareAsync, then cleared so it is used once.
                if (mMidADDataSource != null) {
                    setMidADDataSource(mMidADDataSource);
                }
                mediaPlayer.setDataSource(dataSource);
                // The cut mode is applied only after setVideoRendCutMode stored a mode other than
                // -1.
                if (videoRendCutParams != null && videoRendCutParams.mode != -1) {
                    mediaPlayer.setVideoRendCutMode(videoRendCutParams.mode, videoRendCutParams.ratioX, videoRendCutParams.ratioY);
                }
                // -1 leaves the proxy default; 1 turns the mode on and any other value turns it
                // off.
                if (mLaifengTSMode != -1) {
                    mediaPlayer.setLaifengTSMode(mLaifengTSMode == 1);
                }
                if (loopPlay) {
                    mediaPlayer.setIsLoopPlay(loopPlay);
                }
                setAdUrlIfAny();
                if (statistics != null) {
                    statistics.start();
                }
                // The TextureView surface is preferred here, while internalPrepareSurface prefers
                // the holder.
                if (surface != null)
                    mediaPlayer.setTextureViewSurface(surface);
                else if (surfaceHolder != null) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }

                mediaPlayer.prepareAsync();
                if (loopPlay) {
                    mediaPlayer.setIsLoopPlay(loopPlay);
                }
                if (mMidADDataSource != null) {
                    prepareMidAD();
                    mMidADDataSource = null;
                }
                // playState was already set to PREPARE by internalPlay; this updates the mirror.
                volatileState = STATE.PREPARE;
                PlayFlowTrace.log("preparePlayerDone");
            } else {
                AppLog.error(TAG, "设置播放地址--> null");
                DebugLog.log("设置播放地址--> null");
                // An empty URL is reported with fixed codes and nothing is prepared.
                postError(null, 1006, 28001);
                return;
            }
        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
            DebugLog.log("MEDIA_ERROR_UNKNOWN:" + Log.getStackTraceString(e));
            // Any exception in the prepare step is reported as error (1, 1) on the main thread.
            notifyErrorAsync();
        }
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer preparePlayer done");
    }

    protected void notifyErrorAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(null, 1, 1);
                }
            }
        });
    }

    /**
     * Adds midADUrl to the proxy with postADOffset and postADIndex; skipped when the URL is null
     * or empty, which release ensures by setting it to "". Failures are only printed.
     */
    private void setAdUrlIfAny() {
        if (!TextUtils.isEmpty(midADUrl)) {
            try {
                mediaPlayer.addPostADUrl(midADUrl, postADOffset, postADIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches handler-thread messages: 0 start or resume, 1 poll, 2 release, 3 seek to arg1, 4
     * pause, 5 stop, 6 prepare with the URL in obj, 7 switch source, 8 fetch URL, 9 retry surface;
     * other codes are ignored.
     */
    final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                internalStartPrepare();
                break;
            case 1:
                internalUpdateCurrentPosition();
                break;
            case 2:
                internalRelease();
                break;
            case 3:
                internalSeekTo(msg.arg1);
                break;
            case 4:
                internalPause();
                break;
            case 5:
                internalStop();
                break;
            case 6:
                preparePlayerStart((String) msg.obj);
                break;
            case 7:
                switchDataSource(((SwitchDataSourceParams) msg.obj).primaryUrl, ((SwitchDataSourceParams) msg.obj).secondaryUrl);
                break;
            case 8:
                internalGetUrl();
                break;
            case 9:
                internalPrepareSurface();
                break;
            default:
                break;
        }
    }

    /**
     * Message 8: resolves the URL on the handler thread and queues message 6 with it.
     */
    private void internalGetUrl() {
        AppLog.error(TAG, "BaseMediaPlayer internalGetUrl");
        String dataSource = getDataSourceUrl();
        DebugLog.log("getDataSource ");
        if (handler != null) {
            // 如果收到调release,stop的message之后,就不再发prepare了
            if (handler.hasMessages(2) || handler.hasMessages(5)) {
                AppLog.error(TAG, "mHandler has release message, return");
                return;
            }
            handler.sendMessage(handler.obtainMessage(
                    6, dataSource));
        }
    }

    /**
     * Message 1, re-posted about once a second. It counts heartbeat polls, reads the position
     * while playing or seeking, and treats a position that has not moved past lastPosition as a
     * stall.
     */
    private void internalUpdateCurrentPosition() {
        positionTickCount++;
        if (videoData != null) {
            // Example: with hls true a heartbeat fires every 20 polls, about every 20 s; otherwise
            // every 60. The interval is updated only when videoData is set.
            updateInterval = this.hls ? 20 : 60;
        }
        if (positionTickCount >= updateInterval) {
            positionTickCount = 0;
            if (progressListener != null) {
                if (this.hls) {
                    progressListener.onLiveTick();
                } else {
                    progressListener.onVodTick();
                }
            }
        }
        AppLog.debug(TAG, "onCurrentPositionUpdate:" + getCurrentPosition() + " mCurrentPosition:" + currentPosition);
        // With libLoaded false and the umediaplayer engine, nothing past this point runs; the poll
        // just reschedules itself.
        if (!libLoaded && isUsingUMediaPlayer2()) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            return;
        }
        // While paused, or with a pause pending, stalls are not counted and loading is reported as
        // ended.
        if (playState == STATE.PAUSE || pendingState == STATE.PAUSE) {
            stallCount = 0;
            postUpdateVideoSize();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            return;
        }
        try {
            // In PREPARE or PREPARED the position is not read, so currentPosition keeps its last
            // value and those polls count as stalls.
            if (playState == STATE.PLAY || playState == STATE.SEEK_TO) {
                currentPosition = internalGetCurrentPosition();
            }
        } catch (Exception e) {
            AppLog.exception(TAG, e);
        }
        // IDLE polls only reschedule; with a null handler they fall through and count as a stall.
        if (playState == STATE.IDLE && handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        // Example: if the position stays at 30000 ms, polls 1 to 19 each post onStartLoading,
        // polls 10 to 20 also call onNotifyChangeVideoQuality unless preparing, and poll 20 posts
        // onTimeOut and ends the poll chain until start posts message 1 again.
        if (playState == STATE.IDLE || currentPosition <= lastPosition) {
            // position did not advance: count it as a stall
            stallCount++;
            if (stallCount >= 10 && playState != STATE.PREPARE) {
                notifyChangeVideoQuality();
            }
            if (stallCount >= 20) {
                postTimeout();
                return;
            } else if (stallCount > 0) {
                postPrepareNext();
            }
        } else {
            stallCount = 0;
            postUpdateVideoSize();
            // Progress made during a seek, or a jump of more than 2000 ms such as 10000 to 15000,
            // is not reported to the position listener.
            if (playState != STATE.SEEK_TO) {
                if (currentPosition - lastPosition <= 2000) {
                    if (currentPositionUpdateListener != null)
                        currentPositionUpdateListener.onCurrentPositionUpdate(
                                currentPosition, 16);
                }
            }
        }
        lastPosition = currentPosition;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Calls the timeout listener on the handler thread, not the main thread.
     */
    private void notifyChangeVideoQuality() {
        if (timeoutListener != null) {
            timeoutListener.onNotifyChangeVideoQuality();
        }
    }

    /**
     * A changed holder replaces the stored one; the size goes to surfaceChangeListener, which
     * surfaceHolder(l) reports as a video size change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        AppLog.info(TAG, "surfaceChanged width:" + width + " height:" + height);
        surfaceHolder = holder;
        if (surfaceChangeListener != null) {
            surfaceChangeListener.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLog.info(TAG, "surfaceCreated:" + holder.getSurface());
        DebugLog.log("BaseMediaPlayer surfaceCreated()");

        // An existing holder is kept; surfaceChanged is what replaces it.
        if (surfaceHolder == null) {
            surfaceHolder = holder;
        }

        // A live proxy gets the display at once; otherwise the prepare step attaches it later.
        if (mediaPlayer != null && !mediaPlayer.isReleased()) {
            DebugLog.log("BaseMediaPlayer surfaceCreated() setDisplay");
            try {
                mediaPlayer.setDisplay(surfaceHolder);
            } catch (Exception e) {
                AppLog.error(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLog.info(TAG, "surfaceDestroyed");
        DebugLog.log("BaseMediaPlayer surfaceDestroyed()");
        // Only the stored holder is cleared; the proxy is not detached here.
        surfaceHolder = null;
    }

    /**
     * Affects the next proxy created, as a constructor argument, and whether HLS and DRM flags are
     * passed during prepare.
     */
    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public boolean getPendingFlag() {
        return pendingFlag;
    }

    /**
     * Clears any pause request. From PREPARED, PAUSE or SEEK_TO it enters PLAY and starts the
     * proxy; from IDLE, PREPARE or STOP it enters PREPARE and queues message 8 for a new URL. In
     * PLAY it returns at once.
     */
    final void internalPlay() {
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer play");
        DebugLog.log("BaseMediaPlayer play ");
        pauseRequested = false;
        if (playState == STATE.PLAY) {
            DebugLog.log("STATE.PLAY return ");
            return;
        }
        if (playState == STATE.PREPARED || playState == STATE.PAUSE
                || playState == STATE.SEEK_TO) {
            // The state is set before start, so a failing start still leaves PLAY and reports
            // error (1, 1) on the main thread.
            playState = STATE.PLAY;
            try {
                if (mediaPlayer != null) {
                    AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer player start");
                    DebugLog.log("internalStart");
                    mediaPlayer.start();
                    PlayFlowTrace.log("BaseMediaPlayerStart");
                }
            } catch (Exception e) {
                postError(null, 1, 1);
            }
        } else {
            playState = STATE.PREPARE;
            if (handler != null) {
                handler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * Sent straight to the proxy on the calling thread; dropped when no proxy exists yet.
     */
    public void setProperty(int key, String value) {
        if (mediaPlayer != null) {
            mediaPlayer.setProperty(key, value);
        }
    }

    public void setPlayerTimeoutProperty(Map<Integer, String> timeoutProperty) {
        this.playerTimeoutProperty = timeoutProperty;
    }

    /**
     * Asks the live proxy and returns 0 if it throws; the cached position is used only when there
     * is no proxy.
     */
    public int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            return 0;
        }

        return currentPosition;
    }

    /**
     * Queues message 3 after removing any queued seek, so rapid calls keep only the latest
     * position; onSeek runs on the caller's thread even if internalSeekTo later drops the seek.
     */
    public void seekTo(int positionMs) {
        if (handler != null) {
            handler.removeMessages(3);
            Message m = Message.obtain();
            m.what = 3;
            m.arg1 = positionMs;
            handler.sendMessage(m);
            if (seekListener != null) {
                seekListener.onSeek();
            }
        }
    }

    /**
     * Set by pause from any thread and cleared by internalPlay and onPrepared; it makes onPrepared
     * pause instead of starting.
     */
    private boolean pauseRequested;

    public void pause() {
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer send pause");
        pauseRequested = true;
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Message 4. PAUSE is set even without a proxy; if the proxy's pause throws, the exception is
     * ignored and the state is left unchanged.
     */
    protected void internalPause() {
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer internalPause,mCurrentPlayer=" + mediaPlayer);
        try {
            DebugLog.log("internalPause");
            if (mediaPlayer!=null) {
                mediaPlayer.pause();
            }
            playState = STATE.PAUSE;
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized on the same lock as internalRelease's guarded sections, so prepareLooper sees
     * consistent releasing and handler values.
     */
    public synchronized void start() {

        DebugLog.log("BaseMediaPlayer start "
                + (videoData != null ? videoData.getVid() : ""));
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer start");
        prepareLooper();
        AppLog.info(LogTag.TAG_TIME, "BaseMediaPlayer prepareLooper donehandler"
                + handler);
        if (handler != null) {
            handler.sendEmptyMessage(0);
            // Removing any queued poll before posting keeps a single poll chain when start is
            // called again.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Drops every queued message, including the poll, then queues message 5. released is cleared
     * so the next start resets and fetches a new URL, while the proxy itself is kept for reuse.
     */
    public void stop() {
        released = false;
        playState = STATE.STOP;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Resets position, stall and per-video settings on the caller's thread, clears the queue and
     * queues message 2. pendingFlag, loopPlay, voiceEnable and videoRendCutParams are not reset.
     */
    public void release() {
        AppLog.info(TAG, "release enter");
        DebugLog.log("BaseMediaPlayer release() mHandler:" + (handler == null));
        currentPosition = 0;
        lastPosition = 0;
        stallCount = 0;
        positionTickCount = 0;
        this.pendingSeekPosition = 0;
        volatileState = STATE.IDLE;
        playState = STATE.IDLE;
        released = false;
        stallCount = 0;
        midADUrl = "";
        postADOffset = 0d;
        mLaifengTSMode = -1;
        pursueVideoFrameType = -1;
        bufferTimeBeforePlay = "";
        bufferTimePlaying = "";

        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(2);

            }
        } catch (Exception e) {
            DebugLog.log("BaseMediaPlayer release() error " + IpUtil.errorMessage(e));
        }
        // The TextureView Surface is released here, so the next onSurfaceTextureAvailable supplies
        // a new one.
        if (surface != null) {
            surface.release();
        }
        surface = null;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Takes height before width; updateVideoSize swaps its arguments to match.
     */
    public void setVideoSize(int videoHeight, int videoWidth) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /**
     * Locked together with the releasing flag so it never queries a proxy while internalRelease
     * runs; falls back to videoData's duration in ms, then 0. Only IllegalStateException is
     * caught.
     */
    public synchronized int getDuration() {
        if (mediaPlayer != null && !releasing) {
            try {
                return mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                AppLog.error(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                return 0;
            }
        }
        if (videoData != null) {
            return videoData.getDurationMs();
        }
        return 0;
    }

    public void setCompletionListener(
            MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setRealVideoCompletionListener(
            OnRealVideoCompletionListener realVideoCompletionListener) {
        this.realVideoCompletionListener = realVideoCompletionListener;
    }

    public void setBufferingUpdateListener(
            MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setSeekCompleteListener(
            MediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setVideoSizeChangedListener(
            MediaPlayer.OnVideoSizeChangedListener sizeChangedListener) {
        this.videoSizeChangedListener = sizeChangedListener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCurrentPositionUpdateListener(
            OnCurrentPositionUpdateListener pListener) {
        this.currentPositionUpdateListener = pListener;
    }

    OnCurrentPositionUpdateListener currentPositionUpdateListener;

    public void setTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public void setPreLoadPlayListener(
            OnPreLoadPlayListener preLoadPlayListener) {
        this.preLoadPlayListener = preLoadPlayListener;
    }

    /**
     * Posts onEndLoading(null) to the loading listener on the main thread; the poll calls it when
     * the position advances or playback is paused.
     */
    public void postUpdateVideoSize() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingListener != null) {
                    loadingListener.onEndLoading(null);
                }
            }
        });
    }

    /**
     * Posts onStartLoading on the main thread; the poll calls it for each stalled poll below the
     * timeout.
     */
    private void postPrepareNext() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingListener != null) {
                    loadingListener.onStartLoading();
                }
            }
        });
    }

    /**
     * Posts onTimeOut on the main thread after 20 stalled polls.
     */
    private void postTimeout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (timeoutListener != null) {
                    timeoutListener.onTimeOut();
                }
            }
        });
    }

    /**
     * Called by start under the object lock. If a release is queued or running, it sets
     * cancelQuitLooper so internalRelease keeps the thread, and reuses the current handler; if
     * both, the queued release is also removed. Otherwise it builds thread and handler only when
     * needNewLooper is set.
     */
    private void prepareLooper() {
        boolean hasReleaseMessage = false;
        if (handler != null && handler.hasMessages(2)) {
            hasReleaseMessage = true;
        }
        AppLog.info("BaseMediaPlayer_Handler", "prepareLooper 1" + releasing
                + " hasmessage" + hasReleaseMessage);
        // Example: release() then start() before message 2 runs: the release is still queued, so
        // cancelQuitLooper is set; message 2 releases the proxy but keeps the thread, and the
        // following message 0 resets and prepares a new proxy.
        if (hasReleaseMessage || releasing) {
            AppLog.info("BaseMediaPlayer_Handler", "prepareLooper cancelQuitLooper");
            cancelQuitLooper = true;
            if (hasReleaseMessage && releasing) {
                AppLog.info("BaseMediaPlayer_Handler", "prepareLooper 1");
                handler.removeMessages(2);
            }
            return;
        } else if (needNewLooper) {
            AppLog.info("BaseMediaPlayer_Handler", "prepareLooper 2");
            needNewLooper = false;
            handlerThread = new HandlerThread("PlayerThread");
            handlerThread.start();
            AppLog.info("BaseMediaPlayer_Handler", "prepareLooper 3");
            handler = new PlayerHandler(BaseMediaPlayer.this, handlerThread
                    .getLooper());
        }
    }

    /**
     * Message 5. Closes any preload handle, then stops the proxy but keeps it, so the next prepare
     * reuses it with a new source.
     */
    private void internalStop() {
        AppLog.info("BaseMediaPlayer_Handler", "internalStop, cancelQuitLooper:" + cancelQuitLooper);
        DebugLog.log("BaseMediaPlayer internalStop() mCurrentPlayer:"
                + (mediaPlayer == null));
        if (mediaPlayer != null && preloadHandle != -1) {
            AppLog.info(TAG, "closePreloadDataSource:" + preloadHandle);
            mediaPlayer.closePreloadDataSource(preloadHandle);
            preloadHandle = -1;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            DebugLog.log("BaseMediaPlayer internalStop() error:" + IpUtil.errorMessage(e));
            AppLog.exception(TAG, e);
        }
    }

    /**
     * Message 2. releasing is set under the lock so getDuration and prepareLooper see it. The
     * proxy is released and dropped; then, under the lock, the thread is quit and needNewLooper
     * set, unless a start arrived meanwhile, in which case the thread is kept and cancelQuitLooper
     * cleared.
     */
    protected void internalRelease() {
        AppLog.info("BaseMediaPlayer_Handler"	, "internalRelease, cancelQuitLooper:" + cancelQuitLooper);
        DebugLog.log("BaseMediaPlayer internalRelease() mCurrentPlayer:"
                + (mediaPlayer == null));
        synchronized (this) {
            releasing = true;
        }
        AppLog.info("BaseMediaPlayer_Handler", "internalRelease, ");
        // 释放preload
        if (mediaPlayer != null && preloadHandle != -1) {
            AppLog.info(TAG, "closePreloadDataSource:" + preloadHandle);
            mediaPlayer.closePreloadDataSource(preloadHandle);
            preloadHandle = -1;
        }
        try {
            if (mediaPlayer != null) {
                AppLog.info("BaseMediaPlayer_Handler", "internalRelease, 2");
                mediaPlayer.release();
                AppLog.info("BaseMediaPlayer_Handler", "internalRelease, 3");
                mediaPlayer = null;

            }

        } catch (Exception e) {
            DebugLog.log("BaseMediaPlayer internalRelease() error:" + IpUtil.errorMessage(e));
            AppLog.exception(TAG, e);
        }
        synchronized (this) {
            AppLog.info("BaseMediaPlayer_Handler", "internalRelease, 4");
            if (!cancelQuitLooper) {
                AppLog.info("BaseMediaPlayer_Handler", "internalRelease, 5");
                // With handler null, public calls drop their messages until start builds a new
                // thread.
                handler.removeCallbacksAndMessages(null);
                handler = null;
                AppLog.info("BaseMediaPlayer_Handler", "internalRelease, 6");
                handlerThread.quit();
                AppLog.info("BaseMediaPlayer_Handler", "internalRelease, 7");
                needNewLooper = true;
                releasing = false;
            } else {
                AppLog.info("BaseMediaPlayer_Handler", "internalRelease, cancelQuitLooper is true, return");
                cancelQuitLooper = false;
                releasing = false;
                return;
            }
        }
        AppLog.info("BaseMediaPlayer_Handler", "internalRelease done");
    }

    /**
     * Called directly on the caller's thread, not through the handler.
     */
    public void changeVideoSize(int mSurfaceWidth, int mSurfaceHeight) {
        try {
            if(mediaPlayer == null){
                AppLog.info(TAG, "changeVideoSize:mCurrentPlayer == null");
            }else{
                mediaPlayer.changeVideoSize(mSurfaceWidth, mSurfaceHeight);
            }

        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void setScreenShotFinishListener(
            OnScreenShotFinishListener screenShotFinishListener) {
        this.screenShotFinishListener = screenShotFinishListener;
    }

    public void setCombineVideoListener(
            OnCombineVideoListener combineVideoListener) {
        this.combineVideoListener = combineVideoListener;
    }

    public void setADPlayListener(OnADPlayListener adPlayListener) {
        this.adPlayListener = adPlayListener;
    }

    public void setPostADPlayListener(
            OnPostADPlayListener postADPlayListener) {
        this.postADPlayListener = postADPlayListener;
    }

    public void setMidADPlayListener(OnMidADPlayListener midADPlayListener) {
        this.midADPlayListener = midADPlayListener;
    }

    public void setNetworkErrorListener(
            OnNetworkErrorListener networkErrorListener) {
        this.networkErrorListener = networkErrorListener;
    }

    public void setLoadingListener(OnLoadingStatusListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingStatusListenerNoTrack(OnLoadingStatusListenerNoTrack loadingListener) {
        this.loadingStatusListenerNoTrack = loadingListener;
    }

    public void setADCountListener(OnADCountListener adCountListener) {
        this.adCountListener = adCountListener;
    }

    public void setNetworkSpeedListener(OnNetworkSpeedListener networkSpeedListener) {
        this.networkSpeedListener = networkSpeedListener;
    }

    public void setNetworkSpeedPerMinuteListener(OnNetworkSpeedPerMinute networkSpeedPerMinuteListener) {
        this.networkSpeedPerMinuteListener = networkSpeedPerMinuteListener;
    }

    public void setIsInitialListener(OnIsInitialListener isInitialListener) {
        this.isInitialListener = isInitialListener;
    }

    public void setRealVideoStartListener(OnRealVideoStartListener realVideoStartListener) {
        this.realVideoStartListener = realVideoStartListener;
    }

    OnRealVideoStartListener realVideoStartListener;

    public void setSliceUpdateListener(OnSliceUpdateListener listener) {
        this.sliceUpdateListener = listener;
    }

    public void setVideoIndexUpdateListener(OnVideoIndexUpdateListener videoIndexUpdateListener) {
        this.videoIndexUpdateListener = videoIndexUpdateListener;
    }

    public void setVideoCurrentIndexUpdateListener(
            OnVideoCurrentIndexUpdateListener videoCurrentIndexUpdateListener) {
        this.videoCurrentIndexUpdateListener = videoCurrentIndexUpdateListener;
    }

    public void setVideoRealIpUpdateListener(OnVideoRealIpUpdateListener videoRealIpUpdateListener) {
        this.videoRealIpUpdateListener = videoRealIpUpdateListener;
    }

    public void setInfoListener(OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setCdnSwitchListener(OnCdnSwitchListener cdnSwitchListener) {
        this.cdnSwitchListener = cdnSwitchListener;
    }

    public void setConnectDelayListener(OnConnectDelayListener connectDelayListener) {
        this.connectDelayListener = connectDelayListener;
    }

    public void setHttp302DelayListener(OnHttp302DelayListener http302DelayListener) {
        this.http302DelayListener = http302DelayListener;
    }

    public void setQualityChangeListener(OnQualityChangeListener qualityChangeListener) {
        this.qualityChangeListener = qualityChangeListener;
    }

    public void setDropVideoFramesListener(OnDropVideoFramesListener dropVideoFramesListener) {
        this.dropVideoFramesListener = dropVideoFramesListener;
    }

    public void setCpuUsageListener(OnCpuUsageListener cpuUsageListener) {
        this.cpuUsageListener = cpuUsageListener;
    }

    private OnSeekListener seekListener;

    /**
     * Before a proxy exists, reports whether uplayer is supported at all.
     */
    public boolean isUsingUMediaPlayer() {
        return mediaPlayer != null ? mediaPlayer.isUsingUMediaplayer() : MediaPlayerProxy.isUplayerSupported();
    }

    public void setMidADDataSource(String vid) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setMidADDataSource(vid);
            }
        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void prepareMidAD() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareMidAD();
            }
        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Queues message 7 with the URL; a newer call replaces a queued one that has not run yet.
     */
    public void preloadDataSource(String dataSource) {
        if (handler != null) {
            handler.removeMessages(7);
            handler.sendMessage(handler.obtainMessage(
                    7, new SwitchDataSourceParams(this,
                            dataSource, null)));
        }
    }

    /**
     * Re-evaluates hardware decoding for the current videoData before switching; does nothing
     * without a proxy.
     */
    private void switchDataSource(String fileid, String dataSource) {
        try {
            if (mediaPlayer != null) {
                applyHardwareDecode();
                mediaPlayer.switchDataSource(fileid, dataSource);
            }
        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    private String mMidADDataSource = null;

    private String midADUrl = null;

    /**
     * True for PREPARED, PLAY, PAUSE and SEEK_TO while a proxy exists, so a paused player counts
     * as playing.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && playState != STATE.PREPARE && playState != STATE.IDLE && playState != STATE.STOP;
    }

    public double getAvgVideoBitrate() {
        return mediaPlayer != null ? mediaPlayer.getAvgVideoBitrate() : 0;
    }

    public double getVideoFrameRate() {
        return mediaPlayer != null ? mediaPlayer.getVideoFrameRate() : 0;
    }

    /**
     * Posted to the handler so it runs in order with the queued player steps; dropped when there
     * is no handler.
     */
    public void switchPlayerMode(final int mode, final int vrType) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.switchPlayerMode(mode, vrType);
                        }
                    } catch (IllegalStateException e) {
                        AppLog.info(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    /**
     * The speed is not stored, so a call made before the proxy exists or before start creates the
     * handler has no effect.
     */
    public void setPlaySpeed(final double speed) {
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.setPlaySpeed(speed);
                        }
                    } catch (IllegalStateException e) {
                        AppLog.info(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }

            });
        }

    }

    /**
     * voiceEnable is stored first, so the value reaches the next prepared proxy even when no
     * handler exists yet.
     */
    public void enableVoice(final int enable) {
        voiceEnable = enable;
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.enableVoice(enable);
                        }
                    } catch (IllegalStateException e) {
                        AppLog.error(TAG, Log.getStackTraceString(e));
                    }
                }

            });
        }

    }

    public int getVoiceEnable() {
        return voiceEnable;
    }

    private int voiceEnable = 1;

    private int mLaifengTSMode = -1;

    private int pursueVideoFrameType = -1;

    private String bufferTimeBeforePlay = "";
    private String bufferTimePlaying = "";

    /**
     * Stored cut settings; mode -1 means none, and preparePlayerStart applies any other mode.
     */
    VideoRendCutParams videoRendCutParams = new VideoRendCutParams();

    public void setVideoRendCutMode(final int mode, final float ratioX, final float ratioY) {
        if (videoRendCutParams != null) {
            videoRendCutParams.mode = mode;
            videoRendCutParams.ratioX = ratioX;
            videoRendCutParams.ratioY = ratioY;
        }
        // Applied immediately, on the calling thread, only while isPlaying is true; otherwise it
        // waits for the next prepare.
        if (isPlaying()) {
            mediaPlayer.setVideoRendCutMode(mode, ratioX, ratioY);
        }
    }

    public void setDeviceInfo(UpsRequest deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Must be set before prepare unless the current bit stream is hardware decodable, since
     * shouldHardwareDecode reads isVip otherwise; onSurfaceTextureAvailable also reads it.
     */
    private UpsRequest deviceInfo;

    /**
     * Hardware decoding when the bit stream allows it, or for a VIP on a non-RTMP stream. Example:
     * a non-decodable stream for a VIP gives true when not RTMP and false when RTMP.
     */
    private boolean shouldHardwareDecode() {
        if (videoData == null) {
            return false;
        }
        boolean hardwareDecodable = (videoData.getCurrentBitStream() != null && videoData.getCurrentBitStream().isHardwareDecodable());
        return hardwareDecodable || deviceInfo.isVip() && !videoData.isRtmp();
    }

    /**
     * Stores the choice, sends it to any proxy and records it in videoData through setSwitching.
     */
    private void applyHardwareDecode() {
        usingHardwareDecode = shouldHardwareDecode();
        if (mediaPlayer != null) {
            mediaPlayer.setHardwareDecode(usingHardwareDecode);
        }
        if (videoData != null)
            videoData.setSwitching(usingHardwareDecode);
    }

    private boolean usingHardwareDecode;

    public void playPostAD() {
        if (mediaPlayer != null) {
            mediaPlayer.playPostAD();
        }
    }

    private void setLoopPlay(boolean on) {
        loopPlay = on;
    }

    private boolean loopPlay;

    private boolean pendingFlag;

    /**
     * -1 means no preload; PreloadDataSourceTask sets it and internalStop or internalRelease
     * closes and resets it.
     */
    int preloadHandle = -1;

    /**
     * 1 sets pendingFlag, 3 sets loopPlay, 2 sets both; other values change nothing, and neither
     * flag is cleared by later calls or by release.
     */
    public void setLoopMode(int loop) {
        if (loop == 1) {
            setPendingFlag(true);
        } else if (loop == 3) {
            setLoopPlay(true);
        } else if (loop == 2) {
            setPendingFlag(true);
            setLoopPlay(true);
        }

    }

    /** Playback states, as the handler thread keeps them. */
    public enum STATE {
        /**
         * PREPARE covers the URL fetch and prepareAsync; PREPARED is entered by onPrepared and
         * lasts until playback starts.
         */
        IDLE, PREPARE, PREPARED, PLAY, PAUSE, SEEK_TO, STOP
    }

    /** A seek to run once the current one completes; 0 for none. */
    int seekOffset;

    public void updateVideoSize(int width, int height) {
        setVideoSize(height, width);
    }

    /**
     * Only stores the stream flags; nothing is prepared here.
     */
    public void prepareWithSource(boolean hls, boolean drm, boolean hasHeader, boolean rtmp,
                                  boolean extraFlag, int streamType) {
        setStreamFlags(hls, drm, hasHeader, rtmp, extraFlag, streamType);
    }

    public void release2() {
        release();
    }

    /**
     * Last percent recorded by the buffering wrapper installed in mediaPlayer(l); 0 before any
     * update.
     */
    public int getBufferPercent() {
        return bufferPercent;
    }

    private int bufferPercent;

    // The player (BasePlayerImpl) registers itself for each event group under these names.

    public void mediaPlayer(final PlayerListener2 l) {
        // Registers l for prepared, completion, error, seek-complete and size events, and wraps
        // the buffering listener.
        setPreparedListener(l);
        setCompletionListener(l);
        setErrorListener(l);
        setSeekCompleteListener(l);
        setVideoSizeChangedListener(l);
        setBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Recorded before forwarding so getBufferPercent stays current.
                bufferPercent = percent;
                l.onBufferingUpdate(mp, percent);
            }
        });
    }

    public void playStateListener(PlayerListener2 l) {
        setLoadingListener(l);
    }

    public void playerEventListener(PlayerListener2 l) {
        setADPlayListener(l);
        setADCountListener(l);
    }

    public void loadingStatusListenerNoTrack(final PlayerListener2 l) {
        setLoadingStatusListenerNoTrack(new OnLoadingStatusListenerNoTrack() {
            @Override
            public void onStartLoading() {
                l.onNoTrackStartLoading();
            }

            @Override
            public void onEndLoading() {
                l.onNoTrackEndLoading();
            }
        });
    }

    /** Heartbeats: every 60 polls for a video on demand, every 20 for a live stream. */
    public void statistics(final PlayerListener2 l) {
        setProgressListener(new ProgressListener() {
            @Override
            public void onLiveTick() {
                l.onPlayHeartTwentyInterval();
            }

            @Override
            public void onVodTick() {
                l.onPlayHeartSixtyInterval();
            }
        });
    }

    public void surfaceHolder(final PlayerListener2 l) {
        surfaceChangeListener = new SurfaceChangeListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                // The surface size is passed on as a video size, with a null player.
                l.onVideoSizeChanged(null, width, height);
            }
        };
    }

    public void playerTimeoutProperty(PlayerListener2 l) {
        // Stores l as the buffer-percent listener, which bindListeners gives to the next proxy
        // created.
        bufferPercentUpdateListener = l;
    }

    /** Release is reported through the stop and release states; there is no release event. */
    public void released(PlayerListener2 l) {
    }

    public void uplayerPreparedListener(OnUplayerPreparedListener l) {
        uplayerPreparedListener = l;
    }

    public void hwDecodeErrorListener(OnHwDecodeErrorListener l) {
        hwDecodeErrorListener = l;
    }

    public void nativeShotDownListener(OnNativeShotDownListener l) {
        nativeShotDownListener = l;
    }

    public void subtitleListener(OnSubtitleListener l) {
        setSubtitleListener(l);
    }

    public void cdnSwitchListener(OnCdnSwitchListener l) {
        setCdnSwitchListener(l);
    }

    public void combineVideoListener(OnCombineVideoListener l) {
        setCombineVideoListener(l);
    }

    public void connectDelayListener(OnConnectDelayListener l) {
        setConnectDelayListener(l);
    }

    public void cpuUsageListener(OnCpuUsageListener l) {
        setCpuUsageListener(l);
    }

    public void currentPositionUpdateListener(OnCurrentPositionUpdateListener l) {
        setCurrentPositionUpdateListener(l);
    }

    public void dropVideoFramesListener(OnDropVideoFramesListener l) {
        setDropVideoFramesListener(l);
    }

    public void http302DelayListener(OnHttp302DelayListener l) {
        setHttp302DelayListener(l);
    }

    public void infoListener(OnInfoListener l) {
        setInfoListener(l);
    }

    public void isInitialListener(OnIsInitialListener l) {
        setIsInitialListener(l);
    }

    public void midADPlayListener(OnMidADPlayListener l) {
        setMidADPlayListener(l);
    }

    public void postADPlayListener(OnPostADPlayListener l) {
        setPostADPlayListener(l);
    }

    public void networkErrorListener(OnNetworkErrorListener l) {
        setNetworkErrorListener(l);
    }

    public void networkSpeedListener(OnNetworkSpeedListener l) {
        setNetworkSpeedListener(l);
    }

    public void networkSpeedPerMinuteListener(OnNetworkSpeedPerMinute l) {
        setNetworkSpeedPerMinuteListener(l);
    }

    public void preLoadPlayListener(OnPreLoadPlayListener l) {
        setPreLoadPlayListener(l);
    }

    public void qualityChangeListener(OnQualityChangeListener l) {
        setQualityChangeListener(l);
    }

    public void realVideoCompletionListener(OnRealVideoCompletionListener l) {
        setRealVideoCompletionListener(l);
    }

    public void realVideoStartListener(OnRealVideoStartListener l) {
        setRealVideoStartListener(l);
    }

    public void screenShotFinishListener(OnScreenShotFinishListener l) {
        setScreenShotFinishListener(l);
    }

    public void sliceUpdateListener(OnSliceUpdateListener l) {
        setSliceUpdateListener(l);
    }

    public void timeoutListener(OnTimeoutListener l) {
        setTimeoutListener(l);
    }

    public void videoCurrentIndexUpdateListener(OnVideoCurrentIndexUpdateListener l) {
        setVideoCurrentIndexUpdateListener(l);
    }

    public void videoIndexUpdateListener(OnVideoIndexUpdateListener l) {
        setVideoIndexUpdateListener(l);
    }

    public void videoRealIpUpdateListener(OnVideoRealIpUpdateListener l) {
        setVideoRealIpUpdateListener(l);
    }
}
