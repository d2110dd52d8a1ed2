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
    static final int STATE_IDLE = 0;
    static final int STATE_INITIALIZED = 1;
    static final int STATE_PREPARING = 2;
    static final int STATE_PREPARED = 3;
    static final int STATE_STARTED = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_STOPPED = 6;
    static final int STATE_COMPLETED = 7;
    static final int STATE_RELEASED = 8;

    private static final long GB = 1024L * 1024L * 1024L;

    volatile int mMPState = STATE_IDLE;
    MediaPlayer.OnErrorListener mOuterErrorListener;
    MediaPlayer.OnBufferingUpdateListener mOuterBufferingUpdateListener;

    private final AliMediaPlayer player = new AliMediaPlayer();
    private OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    /** pendingFlag (a source prepared ahead of playback) needs nothing extra from the renderer. */
    public MediaPlayerProxy(boolean pendingFlag) {
        player.mPreparedListener = this;
        player.mCompletionListener = this;
        player.mSeekCompleteListener = this;
        player.mVideoSizeChangedListener = this;
        player.mBufferingUpdateListener = new MediaPlayerProxy$1(this);
        player.mErrorListener = new MediaPlayerProxy$3(this);
        player.mOnCurrentPositionUpdateListener = new MediaPlayerProxy$16(this);
        player.mOnLodingStatusListener = new MediaPlayerProxy$17(this);
        player.mOnLodingStatusListenerNoTrack = new MediaPlayerProxy$18(this);
        player.mOnRealVideoCompletionListener = new MediaPlayerProxy$19(this);
        player.mOnADCountListener = new MediaPlayerProxy$21(this);
        player.mOnNetworkSpeedListener = new MediaPlayerProxy$22(this);
        player.mOnNetworkSpeedPerMinute = new MediaPlayerProxy$23(this);
        player.mOnBufferPercentUpdateListener = new MediaPlayerProxy$24(this);
        player.mOnIsInitialListener = new MediaPlayerProxy$25(this);
        player.mOnRealVideoStartListener = new MediaPlayerProxy$26(this);
        player.mOnVideoCurrentIndexUpdateListener = new MediaPlayerProxy$27(this);
        player.mOnCdnSwitchListener = new MediaPlayerProxy$28(this);
        player.mOnVideoIndexUpdateListener = new MediaPlayerProxy$29(this);
        player.mOnVideoRealIpUpdateListener = new MediaPlayerProxy$30(this);
        player.mOnTimeoutListener = new MediaPlayerProxy$31(this);
        player.mOnHwDecodeErrorListener = new MediaPlayerProxy$32(this);
        player.mOnConnectDelayListener = new MediaPlayerProxy$33(this);
        player.mOnHttp302DelayListener = new MediaPlayerProxy$34(this);
        player.mOnDropVideoFramesListener = new MediaPlayerProxy$36(this);
        player.mOnCpuUsageListener = new MediaPlayerProxy$37(this);
        player.mInfoListener = new MediaPlayerProxy$38(this);
    }

    // ---- device capabilities ----

    /** The native renderer is present (here: its stand-in always is). */
    public static boolean isUplayerSupported() {
        return true;
    }

    public static boolean isHD2Supported() {
        return true;
    }

    /** 1080p needs a device with at least 3 GB of memory. */
    public static boolean isHD3Supported() {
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
        long ram = totalRam();
        return ram >= 2 * GB + GB / 2 && ram < 3 * GB + GB / 2;
    }

    public static boolean is4GRAM() {
        return totalRam() >= 3 * GB + GB / 2;
    }

    /** Total memory from /proc/meminfo, 0 when it cannot be read. */
    private static long totalRam() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line = reader.readLine();
                if (line != null && line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            AppLog.d(LogTag.TAG_PLAYER, "meminfo unreadable: " + e);
        }
        return 0;
    }

    public boolean isUsingUMediaplayer() {
        return true;
    }

    // ---- playback ----

    public void setDataSource(String dataSource) {
        player.setDataSource(dataSource);
        mMPState = STATE_INITIALIZED;
    }

    public void prepareAsync() {
        if (mMPState != STATE_INITIALIZED && mMPState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mMPState);
        }
        mMPState = STATE_PREPARING;
        player.prepareAsync();
    }

    public void start() {
        if (mMPState == STATE_PREPARED || mMPState == STATE_PAUSED || mMPState == STATE_COMPLETED
                || mMPState == STATE_STARTED) {
            player.start();
            mMPState = STATE_STARTED;
        }
    }

    public void pause() {
        if (mMPState == STATE_STARTED) {
            player.pause();
            mMPState = STATE_PAUSED;
        }
    }

    public void stop() {
        if (mMPState != STATE_RELEASED && mMPState != STATE_IDLE) {
            player.stop();
            mMPState = STATE_STOPPED;
        }
    }

    public void release() {
        player.release();
        mMPState = STATE_RELEASED;
    }

    public boolean isReleased() {
        return mMPState == STATE_RELEASED;
    }

    public void seekTo(int msec) {
        if (mMPState == STATE_PREPARED || mMPState == STATE_STARTED || mMPState == STATE_PAUSED
                || mMPState == STATE_COMPLETED) {
            player.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mMPState == STATE_RELEASED ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return mMPState == STATE_RELEASED ? 0 : player.getDuration();
    }

    public void setPlaySpeed(double speed) {
        player.setPlaySpeed(speed);
    }

    public void setIsLoopPlay(boolean loop) {
        player.setLooping(loop);
    }

    public void setDisplay(SurfaceHolder holder) {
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
        return 0;
    }

    public double getVideoFrameRate() {
        return 0;
    }

    // ---- listeners ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMPState = STATE_PREPARED;
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mMPState = STATE_COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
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
        mOuterErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOuterBufferingUpdateListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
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
}
