/*
 * Defines what a video player offers: transport control, a SurfaceView or TextureView render
 * target, callbacks and listeners, state and statistics, and the current video and request data.
 * The default methods at the end are alternate names that forward to the abstract methods, so an
 * implementation only has to supply the abstract ones.
 */
package com.youku.playerservice;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.statistics.PlayTimeTrack;

public interface Player {
    void start();

    void pause();

    void prepare();

    void reset();

    void seekTo(int msec);

    void stop();

    /**
     * Sets the render target as a SurfaceView; setTextureView is the TextureView alternative, and
     * PlayerVideoContainer calls exactly one of them.
     */
    void setSurfaceView(SurfaceView surfaceView);

    void setTextureView(TextureView textureview);

    void setSpeed(double speed);

    double getSpeed();

    void setVolume(int targetStream, float left, float right);

    boolean isPlaying();

    void release();

    void addCallback2(Callback<Void> callback);

    void removeCallback(Callback<Void> callback);

    /**
     * addListener takes a PlayerStatusListener while removeListener and setListener take a
     * PlayerListener2; PlayerEventAdapter implements both types.
     */
    void addListener(PlayerStatusListener listener);

    void removeListener(PlayerListener2 listener);

    void setListener(PlayerListener2 listener);

    void setPlayVideoInfo(PlayVideoInfo videoInfo);

    int getState();

    void setState(int state);

    PlayTimeTrack getStatistics();

    void setStatistics(PlayTimeTrack statistics);

    PlayerInfo getPlayerInfo();

    void setPlayerInfo(PlayerInfo playerInfo);

    PlayVideoInfo getPlayVideoInfo();

    VideoData getRequest();

    UpsRequest getOptions();

    int getBufferPercent();

    double getBufferPosition();

    double getDuration();

    int getCurrentPosition();

    int getVolume();

    int getVideoWidth();

    int getVideoHeight();

    boolean isBuffering();

    void setOption(int type, boolean enabled);

    void setSize(int width, int height);

    double getVideoFrameRate();

    void enableVoice(int enable);

    Context getContext();

    void setVideoCutMode(int mode, float ratioX, float ratioY);

    /** pause() replays the video from its start. */
    default void replay() {
        // Only calls pause(); no seekTo or start is made here.
        pause();
    }

    /**
     * This and the defaults below are aliases; overriding the abstract method changes both names
     * at once.
     */
    default PlayVideoInfo getVideoParams() {
        return getPlayVideoInfo();
    }

    default VideoData getVideoInfo() {
        return getRequest();
    }

    default double getPlaySpeed() {
        return getSpeed();
    }

    default void setPlaySpeed(double speed) {
        setSpeed(speed);
    }

    default double getFrameRate() {
        return getVideoFrameRate();
    }

    default int getProgress() {
        return getCurrentPosition();
    }

    /** The play mode of the current video (PlayVideoInfo.playMode), 0 when there is none. */
    default int getMode() {
        // getPlayVideoInfo() is called once for the null check and again for the value.
        return getPlayVideoInfo() != null ? getPlayVideoInfo().getPlayMode() : 0;
    }
}
