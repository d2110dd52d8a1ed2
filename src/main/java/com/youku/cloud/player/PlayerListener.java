package com.youku.cloud.player;

import com.youku.cloud.module.VideoInfo;

/**
 * Callbacks a host registers through YoukuPlayer.addPlayerListener. Every callback does nothing
 * by default, so a listener overrides only the ones it needs. PlayerListenerHub calls them.
 */
public abstract class PlayerListener {

    public void onAdVideoStart() {
    }

    public void onRealVideoStart() {
    }

    public void onPlayerPause() {
    }

    public void onPlayerStart() {
    }

    public void onCurrentPositionChanged(int currentPosition) {
    }

    public void onSeekComplete() {
    }

    public void onComplete() {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onVideoQualityChanged() {
    }

    public void onVideoInfoGot(VideoInfo videoInfo) {
    }

    public void onScreenModeChanged(boolean isFullScreen) {
    }

    public void onBackButtonPressed() {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onControlVisibilityChange(boolean visible) {
    }

    public void onVideoNeedPassword(int vid) {
    }
}
