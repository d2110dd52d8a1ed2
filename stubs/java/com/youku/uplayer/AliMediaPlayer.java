/*
 * Stand-in for the native video renderer (the decoder under MediaPlayerProxy): it decodes and
 * draws nothing. It keeps the playback clock of the playlist it is given, as text or as the path of
 * a stored playlist whose segment files must be on this device (the sum of its #EXTINF durations),
 * and reports prepare, start, position, seek, end and errors as the native player's event messages
 * through AliMediaPlayerEventHandler, on the main thread. It switches to another playlist of the
 * same video where the clock stands, and shows the subtitle file it is given (SubRip, fetched from
 * its URL) line by line as the clock reaches each line.
 */
package com.youku.uplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AliMediaPlayer implements Runnable {
    static final String TAG = "AliMediaPlayer";
    static long D_Native_MainThread_PreAd_StartTime;
    static long D_Native_MainThread_RealVideo_StartTime;

    private static final int TICK_MS = 1000;

    long mNativeContext = 1;
    SurfaceHolder mSurfaceHolder;
    boolean mScreenOnWhilePlaying;
    boolean mStayAwake;
    boolean mPreparedFlag;

    MediaPlayer.OnPreparedListener mPreparedListener;
    MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    MediaPlayer.OnCompletionListener mCompletionListener;
    MediaPlayer.OnErrorListener mErrorListener;
    MediaPlayer.OnSeekCompleteListener mSeekCompleteListener;
    MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener;
    OnInfoListener mInfoListener;
    OnADCountListener mOnADCountListener;
    OnADPlayListener mOnADPlayListener;
    OnAudioSplitProgressListener mOnAudioSplitProgressListener;
    OnBufferPercentUpdateListener mOnBufferPercentUpdateListener;
    OnCdnSwitchListener mOnCdnSwitchListener;
    OnCombineVideoListener mOnCombineVideoListener;
    OnConnectDelayListener mOnConnectDelayListener;
    OnCpuUsageListener mOnCpuUsageListener;
    OnCurrentPositionUpdateListener mOnCurrentPositionUpdateListener;
    OnDropVideoFramesListener mOnDropVideoFramesListener;
    OnHttp302DelayListener mOnHttp302DelayListener;
    OnHwDecodeErrorListener mOnHwDecodeErrorListener;
    OnIsInitialListener mOnIsInitialListener;
    OnLoadingStatusListener mOnLodingStatusListener;
    OnLoadingStatusListenerNoTrack mOnLodingStatusListenerNoTrack;
    OnMidADPlayListener mOnMidADPlayListener;
    OnNativeShotDownListener mOnNativeShotDownListener;
    OnNetworkErrorListener mOnNetworkErrorListener;
    OnNetworkSpeedListener mOnNetworkSpeedListener;
    OnNetworkSpeedPerMinute mOnNetworkSpeedPerMinute;
    OnPostADPlayListener mOnPostADPlayListener;
    OnPreLoadPlayListener mOnPreLoadPlayListener;
    OnQualityChangeListener mOnQualityChangeListener;
    OnRealVideoCompletionListener mOnRealVideoCompletionListener;
    OnRealVideoStartListener mOnRealVideoStartListener;
    OnScreenShotFinishListener mOnScreenShotFinishListener;
    OnSliceUpdateListener mOnSliceUpdateListener;
    OnSubtitleListener mOnSubtitleListener;
    OnTimeoutListener mOnTimeoutListener;
    OnVideoCurrentIndexUpdateListener mOnVideoCurrentIndexUpdateListener;
    OnVideoIndexUpdateListener mOnVideoIndexUpdateListener;
    OnVideoRealIpUpdateListener mOnVideoRealIpUpdateListener;

    private final Handler eventHandler;
    private String dataSource;
    private int durationMs;
    private int positionMs;
    private double speed = 1;
    private boolean playing;
    private boolean started;
    private boolean loop;
    private final List<AssSubtitle> subtitles = new CopyOnWriteArrayList<>();
    private AssSubtitle shownSubtitle;

    public AliMediaPlayer() {
        eventHandler = new AliMediaPlayerEventHandler(this, this, Looper.getMainLooper());
    }

    void setPreparedFlag(boolean flag) {
        mPreparedFlag = flag;
    }

    /**
     * A playlist's length is the sum of its #EXTINF entries. A source that is not playlist text is
     * the path of a stored one; a bad or missing playlist or segment file fails the prepare.
     */
    public void setDataSource(String source) {
        dataSource = source;
        String playlist = source;
        boolean stored = !source.startsWith("#");
        double seconds = 0;
        try {
            if (stored) {
                playlist = new String(Files.readAllBytes(new File(source).toPath()), StandardCharsets.UTF_8);
            }
            for (String line : playlist.split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split("[ ,]")[0]);
                } else if (stored && !line.isEmpty() && !line.startsWith("#") && !new File(line).isFile()) {
                    throw new IOException("missing segment " + line);
                }
            }
        } catch (IOException | NumberFormatException e) {
            dataSource = null;
            return;
        }
        durationMs = (int) (seconds * 1000);
    }

    /**
     * Switches to another playlist where the clock stands: the switch's end (1021), or its failure
     * (1022) with the current playlist kept.
     */
    public void switchDataSource(String source) {
        String playing = dataSource;
        setDataSource(source);
        if (dataSource == null) {
            dataSource = playing;
            send(1022, 0, 0, null);
            return;
        }
        send(1021, 0, 0, null);
    }

    /**
     * Reads the SubRip file at url: blocks of a number, "hh:mm:ss,mmm --> hh:mm:ss,mmm" and the
     * line's text. An unreadable file leaves the video without subtitles.
     */
    public void setSubtitleUrl(String url) {
        subtitles.clear();
        shownSubtitle = null;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            for (String block : out.toString("UTF-8").trim().split("\\r?\\n\\s*\\r?\\n")) {
                String[] lines = block.trim().split("\\r?\\n", 3);
                String[] span = lines[1].split(" --> ");
                AssSubtitle subtitle = new AssSubtitle();
                subtitle.startTime = milliseconds(span[0]);
                subtitle.endTime = milliseconds(span[1]);
                subtitle.text = lines.length > 2 ? lines[2] : "";
                subtitles.add(subtitle);
            }
        } catch (IOException | RuntimeException e) {
            subtitles.clear();
        }
    }

    private static int milliseconds(String time) {
        String[] parts = time.trim().split("[:,]");
        return ((Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(parts[2])) * 1000
                + Integer.parseInt(parts[3]);
    }

    /** Shows (951) the subtitle line the clock has reached, once per line. */
    private void showSubtitle() {
        for (AssSubtitle subtitle : subtitles) {
            if (subtitle.startTime <= positionMs && positionMs < subtitle.endTime) {
                if (subtitle != shownSubtitle) {
                    shownSubtitle = subtitle;
                    send(951, 0, 0, subtitle);
                }
                return;
            }
        }
    }

    public void prepareAsync() {
        if (dataSource == null) {
            send(100, 1, 1004, null);
            return;
        }
        mPreparedFlag = false;
        positionMs = 0;
        started = false;
        send(1, 0, 0, null);
    }

    public void start() {
        if (!started) {
            started = true;
            D_Native_MainThread_RealVideo_StartTime = System.currentTimeMillis();
            send(1017, 0, 0, null);
        }
        if (!playing) {
            playing = true;
            eventHandler.postDelayed(this, TICK_MS);
        }
    }

    public void pause() {
        playing = false;
        eventHandler.removeCallbacks(this);
    }

    public void stop() {
        pause();
        started = false;
        positionMs = 0;
    }

    public void release() {
        stop();
        mNativeContext = 0;
        eventHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int msec) {
        positionMs = Math.max(0, durationMs > 0 ? Math.min(msec, durationMs) : msec);
        shownSubtitle = null;
        send(4, positionMs, 0, null);
    }

    public int getCurrentPosition() {
        return positionMs;
    }

    public int getDuration() {
        return durationMs;
    }

    public void setPlaySpeed(double speed) {
        this.speed = speed;
    }

    public void setLooping(boolean loop) {
        this.loop = loop;
    }

    public void setDisplay(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        updateSurfaceScreenOn();
    }

    public void setSurface(Surface surface) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        mStayAwake = screenOn;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        eventHandler.post(new KeepScreenOnTask(this));
    }

    /** One clock tick: the position moves on by the tick times the speed, up to the end. */
    @Override
    public void run() {
        if (!playing) {
            return;
        }
        positionMs += (int) (TICK_MS * speed);
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = durationMs;
            send(2000, positionMs, 100, null);
            if (loop) {
                positionMs = 0;
            } else {
                playing = false;
                started = false;
                send(1018, 0, 0, null);
                send(1019, 0, 0, null);
                return;
            }
        } else {
            send(2000, positionMs, 100, null);
            showSubtitle();
        }
        eventHandler.postDelayed(this, TICK_MS);
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        eventHandler.sendMessage(eventHandler.obtainMessage(what, arg1, arg2, obj));
    }
}
