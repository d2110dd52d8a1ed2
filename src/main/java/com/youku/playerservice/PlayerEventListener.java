/*
 * Adapter that maps the generic PlayerListener2 callbacks onto player-level names. Each overridden
 * default just calls its counterpart, e.g. onBufferStart calls onPlayerLoadingStart. An
 * implementer should override the named hook rather than the PlayerListener2 method; overriding
 * the latter replaces the forwarding and the hook is no longer called.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;

/**
 * Player-level events of the context. The PlayerListener2 steps that mean the same thing are
 * forwarded to them, so a PlayerEventListener registered as a PlayerListener2 receives them.
 */
public interface PlayerEventListener extends PlayerListener2 {
    default void onPlayerStart() {
    }

    /**
     * No PlayerListener2 callback is forwarded here, so onPlayerReplay runs only when called
     * directly.
     */
    default void onPlayerReplay() {
    }

    default void onPlayerPause() {
    }

    default void onPlayerRelease() {
    }

    default void onPlayerSeekTo() {
    }

    default void onPlayerDestroy() {
    }

    default void onNewRequest(PlayVideoInfo mPlayVideoInfo) {
    }

    default void onGetVideoInfoSuccess(VideoData videoData) {
    }

    default void onGetVideoInfoFailed(PlayerError playerError) {
    }

    default void onPlayerLoadingStart() {
    }

    default void onPlayerLoadingEnd() {
    }

    @Override
    default void onVideoRequestStart(PlayVideoInfo info) {
        onNewRequest(info);
    }

    @Override
    default void onVideoInfoReady(VideoData videoData) {
        onGetVideoInfoSuccess(videoData);
    }

    /**
     * Every PlayerError delivered through onPlayerError is reported as a failed info fetch,
     * whatever its cause.
     */
    @Override
    default void onPlayerError(PlayerError error) {
        onGetVideoInfoFailed(error);
    }

    @Override
    default void onPaused() {
        onPlayerPause();
    }

    @Override
    default void onReleasing() {
        onPlayerRelease();
    }

    @Override
    default void onSeekStart() {
        onPlayerSeekTo();
    }

    @Override
    default void onBufferStart() {
        onPlayerLoadingStart();
    }

    @Override
    default void onBufferEnd() {
        onPlayerLoadingEnd();
    }

    @Override
    default void onPlayerDestroyed() {
        onPlayerDestroy();
    }

    @Override
    default void onPlayStart() {
        onPlayerStart();
    }
}
