/*
 * Wraps one AliMediaPlayer and keeps its own copy of the playback state in mMPState, which every
 * playback method checks before passing the call on: prepareAsync throws on a wrong state, while
 * start, pause, stop and seekTo quietly do nothing. The expected order is setDataSource,
 * prepareAsync, then waiting for onPrepared before start, pause or seekTo, and finally stop or
 * release. The renderer reports prepared, completion, seek and size events to this object, which
 * updates the state first and then forwards them to the caller's listeners. Errors and buffering
 * pass through two small forwarder classes that read the caller's listeners each time an event
 * arrives. Every other renderer event goes to a logging class until a non-null listener replaces
 * it, and static helpers judge device capability, the 1080p check resting on total memory read
 * from /proc/meminfo.
 */
package com.youku.uplayer;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.youku.core.log.AppLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Map;

/**
 * The player's handle on the native renderer (AliMediaPlayer). It keeps the playback state
 * (mMPState), passes listeners through, and drops calls that the state does not allow. Until a
 * caller sets its own listener, each native event goes to a logging listener.
 */
public class MediaPlayerProxy implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Playback states kept in mMPState, numbered 0 to 8 in the usual order of a session.
     * ErrorForwarder can also store -1, which equals none of these. After that, start, pause and
     * seekTo are refused and prepareAsync throws, and only stop, setDataSource or release lead
     * back to a named state.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_INITIALIZED = 1;
    static final int STATE_PREPARING = 2;
    static final int STATE_PREPARED = 3;
    static final int STATE_STARTED = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_STOPPED = 6;
    static final int STATE_COMPLETED = 7;
    static final int STATE_RELEASED = 8;

    /**
     * Bytes in one gibibyte, 1073741824. Because it is a long, the sums in is3GRAM and is4GRAM use
     * long arithmetic: 3 * GB + GB / 2 is 3758096384, which would not fit in an int.
     */
    private static final long GB = 1024L * 1024L * 1024L;

    /**
     * Written both by the playback methods and by the renderer callbacks (onPrepared,
     * onCompletion, ErrorForwarder). Being volatile makes each write visible to the next reader on
     * another thread.
     */
    volatile int mMPState = STATE_IDLE;
    /**
     * Caller's error listener, read by ErrorForwarder each time an error arrives, so setting it
     * after construction takes effect at once without registering anything with the renderer
     * again. While it is null, errors are only logged and the state is left alone.
     */
    MediaPlayer.OnErrorListener mOuterErrorListener;
    /**
     * Caller's buffering listener, read by BufferingUpdateForwarder on each update. While it is
     * null, updates are only logged.
     */
    MediaPlayer.OnBufferingUpdateListener mOuterBufferingUpdateListener;

    /**
     * The single renderer this proxy drives for its whole life. It is never replaced, so after
     * release() a later setDataSource marks the state INITIALIZED again on the same object.
     */
    private final AliMediaPlayer player = new AliMediaPlayer();
    /**
     * Unlike the other stored listeners, this is the package's own OnPreparedListener type, and it
     * is handed the proxy rather than the renderer's MediaPlayer argument.
     */
    private OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    /** pendingFlag (a source prepared ahead of playback) needs nothing extra from the renderer. */
    public MediaPlayerProxy(boolean pendingFlag) {
        // The proxy registers itself for these four events so it can move mMPState before the
        // caller hears of them.
        player.mPreparedListener = this;
        player.mCompletionListener = this;
        player.mSeekCompleteListener = this;
        player.mVideoSizeChangedListener = this;
        // Error and buffering go through forwarders instead of straight to the caller's listeners,
        // so those listeners can be set or changed later and the forwarders still pick up the
        // current one.
        player.mBufferingUpdateListener = new BufferingUpdateForwarder(this);
        player.mErrorListener = new ErrorForwarder(this);
        // Each remaining event starts with a logging listener, so the renderer has a non-null
        // target for it from the start. The matching setters below only ever replace it with
        // another non-null listener.
        player.mOnCurrentPositionUpdateListener = new PositionUpdateLogger(this);
        player.mOnLodingStatusListener = new LoadingStatusLogger(this);
        player.mOnLodingStatusListenerNoTrack = new LoadingStatusNoTrackLogger(this);
        player.mOnRealVideoCompletionListener = new RealVideoCompletionLogger(this);
        player.mOnADCountListener = new AdCountLogger(this);
        player.mOnNetworkSpeedListener = new NetworkSpeedLogger(this);
        player.mOnNetworkSpeedPerMinute = new NetworkSpeedPerMinuteLogger(this);
        player.mOnBufferPercentUpdateListener = new BufferPercentLogger(this);
        player.mOnIsInitialListener = new IsInitialLogger(this);
        player.mOnRealVideoStartListener = new RealVideoStartLogger(this);
        player.mOnVideoCurrentIndexUpdateListener = new VideoCurrentIndexLogger(this);
        player.mOnCdnSwitchListener = new CdnSwitchLogger(this);
        player.mOnVideoIndexUpdateListener = new VideoIndexLogger(this);
        player.mOnVideoRealIpUpdateListener = new VideoRealIpLogger(this);
        player.mOnTimeoutListener = new TimeoutLogger(this);
        player.mOnHwDecodeErrorListener = new HwDecodeErrorLogger(this);
        player.mOnConnectDelayListener = new ConnectDelayLogger(this);
        player.mOnHttp302DelayListener = new Http302DelayLogger(this);
        player.mOnDropVideoFramesListener = new DropVideoFramesLogger(this);
        player.mOnCpuUsageListener = new CpuUsageLogger(this);
        player.mInfoListener = new InfoLogger(this);
    }

    // ---- device capabilities ----

    /** The native renderer is present (here: its stand-in always is). */
    public static boolean isUplayerSupported() {
        return true;
    }

    /**
     * These capability checks answer true on every device, unlike isHD3Supported, which depends on
     * memory.
     */
    public static boolean isHD2Supported() {
        return true;
    }

    /** 1080p needs a device with at least 3 GB of memory. */
    public static boolean isHD3Supported() {
        // Holds exactly when total memory is at least 2.5 GB, since the two ranges meet at 3.5 GB:
        // is3GRAM covers 2.5 GB up to but not including 3.5 GB, and is4GRAM covers 3.5 GB and up.
        // When memory cannot be read, totalRam gives 0 and this is false.
        return is3GRAM() || is4GRAM();
    }

    public static boolean isAACSupported() {
        return true;
    }

    public static boolean is320MP3Supported() {
        return true;
    }

    public static boolean is6kMP3Supported() {
        return true;
    }

    public static boolean is3GRAM() {
        // Bounds sit half-way between whole gigabytes. A device reporting 2.8 GB counts as 3 GB
        // here, one reporting 3.6 GB falls to is4GRAM, and one reporting 2.4 GB is below both
        // ranges.
        long ram = totalRam();
        return ram >= 2 * GB + GB / 2 && ram < 3 * GB + GB / 2;
    }

    public static boolean is4GRAM() {
        return totalRam() >= 3 * GB + GB / 2;
    }

    /** Total memory from /proc/meminfo, 0 when it cannot be read. */
    private static long totalRam() {
        try {
            // Only the first line is read, so the result depends on MemTotal being the first entry
            // of /proc/meminfo. Any other first line, or a null one from an empty file, gives 0.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line = reader.readLine();
                if (line != null && line.startsWith("MemTotal:")) {
                    // Every non-digit is stripped and the kilobyte figure is scaled to bytes:
                    // "MemTotal:  3915776 kB" gives 3915776 * 1024 = 4009754624, which is above
                    // 3.5 GB, so is4GRAM holds. A line whose digits cannot be parsed throws, and
                    // the catch below turns that into 0.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            } finally {
                // Runs on both the early return and a parse failure, so the file is closed before
                // the result leaves or the exception reaches the catch.
                reader.close();
            }
        } catch (Exception e) {
            // Any read or parse failure, including the file being absent, is logged and falls
            // through to 0, which makes every memory-based check false.
            AppLog.d(LogTag.TAG_PLAYER, "meminfo unreadable: " + e);
        }
        return 0;
    }

    public boolean isUsingUMediaplayer() {
        return true;
    }

    // ---- playback ----

    public void setDataSource(String dataSource) {
        // The state becomes INITIALIZED whatever it was before, even PREPARING or RELEASED, with
        // no check.
        player.setDataSource(dataSource);
        mMPState = STATE_INITIALIZED;
    }

    public void prepareAsync() {
        // This is the only playback method that throws on a wrong state; the others silently
        // ignore the call. Preparing again is allowed after stop.
        if (mMPState != STATE_INITIALIZED && mMPState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mMPState);
        }
        // The state is set before the renderer is asked to prepare. An onPrepared that arrives
        // during or right after the call therefore moves it to PREPARED and is not overwritten by
        // PREPARING.
        mMPState = STATE_PREPARING;
        player.prepareAsync();
    }

    public void start() {
        // STARTED is listed too, so calling start while playing just calls the renderer again.
        // From IDLE, INITIALIZED, PREPARING, STOPPED, RELEASED or -1 the call is dropped with no
        // error.
        if (mMPState == STATE_PREPARED || mMPState == STATE_PAUSED || mMPState == STATE_COMPLETED
                || mMPState == STATE_STARTED) {
            player.start();
            mMPState = STATE_STARTED;
        }
    }

    public void pause() {
        // Only a playing session can be paused; pausing twice or before start is ignored.
        if (mMPState == STATE_STARTED) {
            player.pause();
            mMPState = STATE_PAUSED;
        }
    }

    public void stop() {
        // Stopping works from every state except IDLE and RELEASED, including PREPARING and the -1
        // error state. It leads to STOPPED, from which prepareAsync may run again.
        if (mMPState != STATE_RELEASED && mMPState != STATE_IDLE) {
            player.stop();
            mMPState = STATE_STOPPED;
        }
    }

    public void release() {
        // There is no state check, so release may be called more than once. After it, position and
        // duration read as 0 without touching the renderer.
        player.release();
        mMPState = STATE_RELEASED;
    }

    public boolean isReleased() {
        return mMPState == STATE_RELEASED;
    }

    public void seekTo(int msec) {
        // A seek does not change mMPState; its end is reported through onSeekComplete. Seeks in
        // any other state are dropped, for example during PREPARING.
        if (mMPState == STATE_PREPARED || mMPState == STATE_STARTED || mMPState == STATE_PAUSED
                || mMPState == STATE_COMPLETED) {
            player.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        // Returns 0 once released, so callers can keep polling after teardown. In every other
        // state, including IDLE, the renderer is asked.
        return mMPState == STATE_RELEASED ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return mMPState == STATE_RELEASED ? 0 : player.getDuration();
    }

    /**
     * Speed, looping, display surface and screen-on are passed on in any state, with no check of
     * mMPState.
     */
    public void setPlaySpeed(double speed) {
        player.setPlaySpeed(speed);
    }

    public void setIsLoopPlay(boolean loop) {
        player.setLooping(loop);
    }

    public void setDisplay(SurfaceHolder holder) {
        // Both display paths go straight to the renderer: a SurfaceHolder here, a bare Surface
        // from a TextureView below.
        player.setDisplay(holder);
    }

    public void setTextureViewSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    // ---- renderer settings: the stand-in renderer draws nothing and has no use for them ----

    public void changeVideoSize(int width, int height) {
    }

    public void setProperty(int key, String value) {
    }

    public void setPropertyMap(Map<Integer, String> map) {
    }

    public void setPlayerTimeoutProperty(Map<Integer, String> map) {
    }

    public void setPositionFrequency(String frequencyMs) {
    }

    public void setUseAliPlayer(boolean use) {
    }

    public void setPursueVideoFrameType(int type) {
    }

    public void setLiveBufferProperty(String beforePlay, String playing) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setStremType(int streamType) {
    }

    public void setSubtitleNativeRender(boolean nativeRender) {
    }

    public void setFirstSubtitleUrl(String url) {
        // Only the first subtitle URL reaches the renderer; a URL given through
        // setSecondSubtitleUrl is ignored.
        player.setSubtitleUrl(url);
    }

    public void setSecondSubtitleUrl(String url) {
    }

    public void enableVoice(int enable) {
    }

    public void setCopyright_key_client(String key) {
    }

    public void setHLS(boolean hls) {
    }

    public void setDRM(boolean drm) {
    }

    public void setHardwareDecode(boolean hardwareDecode) {
    }

    public void setVideoRendCutMode(int mode, float ratioX, float ratioY) {
    }

    public void setLaifengTSMode(boolean tsMode) {
    }

    public void setMidADDataSource(String vid) {
    }

    public void prepareMidAD() {
    }

    public void addPostADUrl(String url, double offset, int index) {
    }

    public void playPostAD() {
    }

    /** Preloading is not supported by the renderer: no handle. */
    public int preloadDataSource(String playlist, int index) {
        // Callers get -1 as a handle. closePreloadDataSource accepts any handle and does nothing,
        // so passing that -1 back has no effect.
        return -1;
    }

    public void closePreloadDataSource(int handle) {
    }

    /** The renderer switches to the new source (the first one given) where it stands. */
    public void switchDataSource(String fileId, String dataSource) {
        player.switchDataSource(fileId);
    }

    public void switchPlayerMode(int mode, int vrType) {
    }

    public void panGuesture(int state, float x, float y) {
    }

    public void pinchForZoom(int state, float ratio) {
    }

    public void resetPanoramic() {
    }

    public void setBinocularMode(boolean on) {
    }

    public void setGyroscope(float x, float y, float z, float w) {
    }

    public void setGyroscopeActive(boolean active) {
    }

    public void setInterfaceOrientation(int orientation) {
    }

    public void setRotationMatrix(int length, float[] matrix) {
    }

    public double getAvgVideoBitrate() {
        // Both metrics are reported as 0 whatever is playing.
        return 0;
    }

    public double getVideoFrameRate() {
        return 0;
    }

    // ---- listeners ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is set before the listener runs, so a listener that calls start or seekTo from
        // inside onPrepared passes their state checks.
        mMPState = STATE_PREPARED;
        if (preparedListener != null) {
            // The listener receives this proxy rather than mp, so it can keep driving playback
            // through the proxy.
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // COMPLETED is set first, so the completion listener can call start to replay or call
        // seekTo, since both accept COMPLETED.
        mMPState = STATE_COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Seek and size events change no state and are forwarded only when a listener is set.
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        // These four setters store null as well, which turns forwarding of that event off.
        preparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        // Both are read at event time by the forwarders, so a change here applies to the next
        // event.
        mOuterErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOuterBufferingUpdateListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        // A null argument is ignored, so the default logger or the last non-null listener stays in
        // place; these listeners cannot be cleared back to nothing.
        if (l != null) player.mInfoListener = l;
    }

    public void setOnCurrentPositionUpdateListener(OnCurrentPositionUpdateListener l) {
        if (l != null) player.mOnCurrentPositionUpdateListener = l;
    }

    public void setOnLodingStatusListener(OnLoadingStatusListener l) {
        if (l != null) player.mOnLodingStatusListener = l;
    }

    public void setmOnLodingStatusListenerNoTrack(OnLoadingStatusListenerNoTrack l) {
        if (l != null) player.mOnLodingStatusListenerNoTrack = l;
    }

    public void setOnRealVideoCompletionListener(OnRealVideoCompletionListener l) {
        if (l != null) player.mOnRealVideoCompletionListener = l;
    }

    public void setOnADCountListener(OnADCountListener l) {
        if (l != null) player.mOnADCountListener = l;
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener l) {
        if (l != null) player.mOnNetworkSpeedListener = l;
    }

    public void setOnNetworkSpeedPerMinute(OnNetworkSpeedPerMinute l) {
        if (l != null) player.mOnNetworkSpeedPerMinute = l;
    }

    public void setOnBufferPercentUpdateListener(OnBufferPercentUpdateListener l) {
        if (l != null) player.mOnBufferPercentUpdateListener = l;
    }

    public void setOnIsInitialListener(OnIsInitialListener l) {
        if (l != null) player.mOnIsInitialListener = l;
    }

    public void setOnRealVideoStartListener(OnRealVideoStartListener l) {
        if (l != null) player.mOnRealVideoStartListener = l;
    }

    public void setOnVideoCurrentIndexUpdateListener(OnVideoCurrentIndexUpdateListener l) {
        if (l != null) player.mOnVideoCurrentIndexUpdateListener = l;
    }

    public void setOnCdnSwitchListener(OnCdnSwitchListener l) {
        if (l != null) player.mOnCdnSwitchListener = l;
    }

    public void setOnVideoIndexUpdateListener(OnVideoIndexUpdateListener l) {
        if (l != null) player.mOnVideoIndexUpdateListener = l;
    }

    public void setOnVideoRealIpUpdateListener(OnVideoRealIpUpdateListener l) {
        if (l != null) player.mOnVideoRealIpUpdateListener = l;
    }

    public void setOnTimeoutListener(OnTimeoutListener l) {
        if (l != null) player.mOnTimeoutListener = l;
    }

    public void setOnHwDecodeErrorListener(OnHwDecodeErrorListener l) {
        if (l != null) player.mOnHwDecodeErrorListener = l;
    }

    public void setOnConnectDelayListener(OnConnectDelayListener l) {
        if (l != null) player.mOnConnectDelayListener = l;
    }

    public void setOnHttp302DelayListener(OnHttp302DelayListener l) {
        if (l != null) player.mOnHttp302DelayListener = l;
    }

    public void setOnDropVideoFramesListener(OnDropVideoFramesListener l) {
        if (l != null) player.mOnDropVideoFramesListener = l;
    }

    public void setOnCpuUsageListener(OnCpuUsageListener l) {
        if (l != null) player.mOnCpuUsageListener = l;
    }

    public void setOnScreenShotFinishListener(OnScreenShotFinishListener l) {
        // From here on the value, null included, is stored as given. The constructor sets no
        // default for these events, so a null leaves nothing registered for them.
        player.mOnScreenShotFinishListener = l;
    }

    public void setOnCombineVideoListener(OnCombineVideoListener l) {
        player.mOnCombineVideoListener = l;
    }

    public void setOnADPlayListener(OnADPlayListener l) {
        player.mOnADPlayListener = l;
    }

    public void setOnPostADPlayListener(OnPostADPlayListener l) {
        player.mOnPostADPlayListener = l;
    }

    public void setOnMidADPlayListener(OnMidADPlayListener l) {
        player.mOnMidADPlayListener = l;
    }

    public void setOnNetworkErrorListener(OnNetworkErrorListener l) {
        player.mOnNetworkErrorListener = l;
    }

    public void setOnPreLoadPlayListener(OnPreLoadPlayListener l) {
        player.mOnPreLoadPlayListener = l;
    }

    public void setOnQualityChangeListener(OnQualityChangeListener l) {
        player.mOnQualityChangeListener = l;
    }

    public void setmOnNativeShotDownListener(OnNativeShotDownListener l) {
        player.mOnNativeShotDownListener = l;
    }

    public void setOnSliceUpdateListener(OnSliceUpdateListener l) {
        player.mOnSliceUpdateListener = l;
    }

    public void setOnSubtitleListener(OnSubtitleListener l) {
        player.mOnSubtitleListener = l;
    }

    /**
     * Receives buffering updates from the renderer, logs each one and passes the percent on to
     * whichever outer listener is set at that moment.
     */
    private static class BufferingUpdateForwarder implements MediaPlayer.OnBufferingUpdateListener {
        final MediaPlayerProxy proxy;

        BufferingUpdateForwarder(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            AppLog.debug("MediaPlayerProxy", "onBufferingUpdate, " + percent + "% bufferred.");
            if(this.proxy.mOuterBufferingUpdateListener != null) {
                // Forwards the percent with a null player, so the outer listener must not rely on that
                // argument.
                this.proxy.mOuterBufferingUpdateListener.onBufferingUpdate(null, percent);
            }

        }
    }

    /**
     * Logs every renderer error and lets the caller's listener decide whether the state changes.
     */
    private static class ErrorForwarder implements MediaPlayer.OnErrorListener {
        final MediaPlayerProxy proxy;

        ErrorForwarder(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            AppLog.error("MediaPlayerProxy", "Bug fix: Error received in MediaPlayerProxy what=" + what + " extra=" + extra);
            // State becomes -1 only if an outer listener exists and returns false.
            if(this.proxy.mOuterErrorListener != null && !this.proxy.mOuterErrorListener.onError(null, what, extra)) {
                this.proxy.mMPState = -1;
            }

            // True means handled, so Android skips the completion callback.
            return true;
        }
    }

    /**
     * Logs only the position; the buffer value passed with it is not printed.
     */
    private static class PositionUpdateLogger implements OnCurrentPositionUpdateListener {
        final MediaPlayerProxy proxy;

        PositionUpdateLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onCurrentPositionUpdate(int currentPosition, int buffer) {
            AppLog.debug("MediaPlayerProxy", "onCurrentPositionUpdate-->" + currentPosition);
        }
    }

    /**
     * Start and end of loading are only logged. A null end object prints as null.
     */
    private static class LoadingStatusLogger implements OnLoadingStatusListener {
        final MediaPlayerProxy proxy;

        LoadingStatusLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onStartLoading() {
            AppLog.debug("MediaPlayerProxy", "onStartLoading-->");
        }

        @Override
        public void onEndLoading(Object obj) {
            AppLog.debug("MediaPlayerProxy", "onEndLoading-->" + obj);
        }
    }

    /**
     * Same logging as the tracked loading listener, but end carries no object.
     */
    private static class LoadingStatusNoTrackLogger implements OnLoadingStatusListenerNoTrack {
        final MediaPlayerProxy proxy;

        LoadingStatusNoTrackLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onStartLoading() {
            AppLog.debug("MediaPlayerProxy", "onStartLoading-->");
        }

        @Override
        public void onEndLoading() {
            AppLog.debug("MediaPlayerProxy", "onEndLoading-->");
        }
    }

    /**
     * Default for the end of the real video. It logs and changes no state, unlike onCompletion,
     * which moves mMPState to COMPLETED.
     */
    private static class RealVideoCompletionLogger implements OnRealVideoCompletionListener {
        final MediaPlayerProxy proxy;

        RealVideoCompletionLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onRealVideoCompletion() {
            AppLog.debug("MediaPlayerProxy", "OnRealVideoCompletionListener -->");
        }
    }

    /**
     * Logs the count as given, with no state change.
     */
    private static class AdCountLogger implements OnADCountListener {
        final MediaPlayerProxy proxy;

        AdCountLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onCountUpdate(int count) {
            AppLog.debug("MediaPlayerProxy", "onCountUpdate-->" + count);
        }
    }

    /**
     * Prints the value followed by a "kb/s" unit, while NetworkSpeedPerMinuteLogger prints its
     * speed bare.
     */
    private static class NetworkSpeedLogger implements OnNetworkSpeedListener {
        final MediaPlayerProxy proxy;

        NetworkSpeedLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onSpeedUpdate(int count) {
            AppLog.debug("MediaPlayerProxy", "onSpeedUpdate-->" + count + "kb/s");
        }
    }

    /**
     * All three network callbacks only log. onNetWorkSpeed prints the object's string form, and null
     * prints as null.
     */
    private static class NetworkSpeedPerMinuteLogger implements OnNetworkSpeedPerMinute {
        final MediaPlayerProxy proxy;

        NetworkSpeedPerMinuteLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onSpeedUpdate(int speed) {
            AppLog.debug("MediaPlayerProxy", "onSpeedUpdate-->" + speed);
        }

        @Override
        public void onNetWorkIncome(int netWorkIncome) {
            AppLog.debug("MediaPlayerProxy", "onNetWorkIncome-->" + netWorkIncome);
        }

        @Override
        public void onNetWorkSpeed(Object netWorkSpeed) {
            AppLog.debug("MediaPlayerProxy", "onNetWorkSpeed-->" + netWorkSpeed);
        }
    }

    /**
     * Logs the percent from the renderer's own buffer report. This path is separate from
     * BufferingUpdateForwarder and never reaches mOuterBufferingUpdateListener.
     */
    private static class BufferPercentLogger implements OnBufferPercentUpdateListener {
        final MediaPlayerProxy proxy;

        BufferPercentLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onPercentUpdate(int percent) {
            AppLog.debug("MediaPlayerProxy", "onPercentUpdate-->" + percent);
        }
    }

    /**
     * The flag value is not included in the log line.
     */
    private static class IsInitialLogger implements OnIsInitialListener {
        final MediaPlayerProxy proxy;

        IsInitialLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onIsInitial(int isInitial) {
            AppLog.debug("MediaPlayerProxy", "onIsInitial-->");
        }
    }

    /**
     * Logs only; playback state is left as it is.
     */
    private static class RealVideoStartLogger implements OnRealVideoStartListener {
        final MediaPlayerProxy proxy;

        RealVideoStartLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onRealVideoStart() {
            AppLog.debug("MediaPlayerProxy", "onRealVideoStart-->");
        }
    }

    /**
     * Logs the index after the arrow and a space.
     */
    private static class VideoCurrentIndexLogger implements OnVideoCurrentIndexUpdateListener {
        final MediaPlayerProxy proxy;

        VideoCurrentIndexLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onVideoCurrentIndexUpdate(int currentIndex) {
            AppLog.debug("MediaPlayerProxy", "onVideoCurrentIndexUpdate--> " + currentIndex);
        }
    }

    private static class CdnSwitchLogger implements OnCdnSwitchListener {
        final MediaPlayerProxy proxy;

        CdnSwitchLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onCdnSwitch() {
            AppLog.debug("MediaPlayerProxy", "onCdnSwitch--> ");
        }
    }

    /**
     * Both values go into the log line, separated by two spaces.
     */
    private static class VideoIndexLogger implements OnVideoIndexUpdateListener {
        final MediaPlayerProxy proxy;

        VideoIndexLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onVideoIndexUpdate(int currentIndex, int ip) {
            AppLog.debug("MediaPlayerProxy", "onVideoIndexUpdate--> " + currentIndex + "  " + ip);
        }
    }

    /**
     * Logs the index and the ip as two plain integers, separated by two spaces.
     */
    private static class VideoRealIpLogger implements OnVideoRealIpUpdateListener {
        final MediaPlayerProxy proxy;

        VideoRealIpLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onVideoRealIpUpdate(int index, int ip) {
            AppLog.debug("MediaPlayerProxy", "onVideoRealIpUpdate--> " + index + "  " + ip);
        }
    }

    /**
     * Neither the timeout nor the quality-change notice triggers any action here. Both only log.
     */
    private static class TimeoutLogger implements OnTimeoutListener {
        final MediaPlayerProxy proxy;

        TimeoutLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onTimeOut() {
            AppLog.debug("MediaPlayerProxy", "onTimeOut-->");
        }

        @Override
        public void onNotifyChangeVideoQuality() {
            AppLog.debug("MediaPlayerProxy", "onNotifyChangeVideoQuality--> ");
        }
    }

    /**
     * Hardware decode errors log at debug level, hardware play errors at error level.
     */
    private static class HwDecodeErrorLogger implements OnHwDecodeErrorListener {
        final MediaPlayerProxy proxy;

        HwDecodeErrorLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void OnHwDecodeError() {
            AppLog.debug("MediaPlayerProxy", "OnHwDecodeError-->");
        }

        @Override
        public void onHwPlayError() {
            AppLog.error("MediaPlayerProxy", "onHwPlayError-->");
        }
    }

    /**
     * Video and ad connect delays are logged separately. The time values are printed raw.
     */
    private static class ConnectDelayLogger implements OnConnectDelayListener {
        final MediaPlayerProxy proxy;

        ConnectDelayLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onVideoConnectDelay(int time) {
            AppLog.debug("MediaPlayerProxy", "onVideoConnectDelay-->" + time);
        }

        @Override
        public void onAdConnectDelay(int time) {
            AppLog.debug("MediaPlayerProxy", "onAdConnectDelay-->" + time);
        }
    }

    /**
     * HTTP 302 delays for video and ads are logged separately and otherwise ignored.
     */
    private static class Http302DelayLogger implements OnHttp302DelayListener {
        final MediaPlayerProxy proxy;

        Http302DelayLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onVideo302Delay(int time) {
            AppLog.debug("MediaPlayerProxy", "onVideo302Delay-->" + time);
        }

        @Override
        public void onAd302Delay(int time) {
            AppLog.debug("MediaPlayerProxy", "onAd302Delay-->" + time);
        }
    }

    /**
     * Logs the drop size as given, with no unit.
     */
    private static class DropVideoFramesLogger implements OnDropVideoFramesListener {
        final MediaPlayerProxy proxy;

        DropVideoFramesLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onDropVideoFrames(int dropSize) {
            AppLog.debug("MediaPlayerProxy", "onDropVideoFrames-->" + dropSize);
        }
    }

    /**
     * Logs the usage value raw, with no unit or scaling.
     */
    private static class CpuUsageLogger implements OnCpuUsageListener {
        final MediaPlayerProxy proxy;

        CpuUsageLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onCpuUsage(int cpuUsage) {
            AppLog.debug("MediaPlayerProxy", "onCpuUsage-->" + cpuUsage);
        }
    }

    /**
     * Stays the default until setOnInfoListener gets a non-null listener. Every info event,
     * whatever its what code, is only logged, under TAG_PLAYER rather than the class-name tag the
     * other loggers use.
     */
    private static class InfoLogger implements OnInfoListener {
        final MediaPlayerProxy proxy;

        InfoLogger(MediaPlayerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onInfo(int what, int arg1, int arg2, Object object, long nativeStartTime) {
            AppLog.debug(LogTag.TAG_PLAYER, "onInfo what: arg1: arg2:" + arg2 + " object:" + object + " nativeStartTime:" + nativeStartTime);
        }
    }
}
