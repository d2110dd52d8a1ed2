/*
 * Single listener interface that joins the Android MediaPlayer callbacks, the native uplayer
 * listener interfaces and the player's own steps. The action classes in this package loop over
 * player.playEventListeners and call into it: LoadingAction calls onStartLoading, StartAction
 * calls onPlayStart and StatisticsUtil calls onCompletion. Empty defaults, and false from the
 * boolean ones, mean a method added here does not break existing implementers.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;
import com.youku.uplayer.AssSubtitle;
import com.youku.uplayer.OnADCountListener;
import com.youku.uplayer.OnADPlayListener;
import com.youku.uplayer.OnCombineVideoListener;
import com.youku.uplayer.OnCurrentPositionUpdateListener;
import com.youku.uplayer.OnHwDecodeErrorListener;
import com.youku.uplayer.OnLoadingStatusListener;
import com.youku.uplayer.OnBufferPercentUpdateListener;
import com.youku.uplayer.OnMidADPlayListener;
import com.youku.uplayer.OnNativeShotDownListener;
import com.youku.uplayer.OnNetworkSpeedListener;
import com.youku.uplayer.OnNetworkSpeedPerMinute;
import com.youku.uplayer.OnPostADPlayListener;
import com.youku.uplayer.OnQualityChangeListener;
import com.youku.uplayer.OnRealVideoCompletionListener;
import com.youku.uplayer.OnRealVideoStartListener;
import com.youku.uplayer.OnScreenShotFinishListener;
import com.youku.uplayer.OnSliceUpdateListener;
import com.youku.uplayer.OnSubtitleListener;
import com.youku.uplayer.OnTimeoutListener;
import com.youku.uplayer.OnUplayerPreparedListener;

/**
 * Playback events of a Player: the media player callbacks, the native player's ad, loading, slice
 * and screenshot callbacks, and the request and state steps. Every method has an empty default so a
 * listener overrides only what it needs.
 */
public interface PlayerListener2 extends MediaPlayer.OnPreparedListener, OnBufferPercentUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, OnADCountListener, OnADPlayListener, OnCombineVideoListener, OnCurrentPositionUpdateListener, OnHwDecodeErrorListener, OnLoadingStatusListener, OnMidADPlayListener, OnNativeShotDownListener, OnNetworkSpeedListener, OnNetworkSpeedPerMinute, OnPostADPlayListener, OnQualityChangeListener, OnRealVideoCompletionListener, OnRealVideoStartListener, OnScreenShotFinishListener, OnSliceUpdateListener, OnSubtitleListener, OnTimeoutListener, OnUplayerPreparedListener, StopListener {
    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    /**
     * PlayerEventListener routes this to onPlayerSeekTo; PlayerSession calls the player's own
     * onSeekStart just before seeking the media player.
     */
    default void onSeekStart() {
    }

    default void onSeekEnd() {
    }

    /**
     * StartAction calls this after starting the media player, both on a first start and on a
     * resume from pause.
     */
    default void onPlayStart() {
    }

    default void onPlayStop() {
    }

    /**
     * Empty defaults for the Android MediaPlayer callbacks let a listener be registered without
     * implementing them.
     */
    default void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * StatisticsUtil calls this only after setting both states to 11, so listeners see the player
     * already stopped.
     */
    default void onCompletion(MediaPlayer mp) {
    }

    /**
     * PlayerEvent calls this three-argument form after setting the error state and ignores the
     * result. Android's OnErrorListener contract reads false as the error not being handled.
     */
    default boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    default void onPrepared(MediaPlayer mp) {
    }

    default void onSeekComplete(MediaPlayer mp) {
    }

    default void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    default void onPreparing() {
    }

    default void onQualityChangeSuccess() {
    }

    default void onQualitySmoothChangeFail() {
    }

    /**
     * The ad start and end hooks, including the mid and post ad ones, return false unless
     * overridden.
     */
    default boolean onStartPlayMidAD(int id) {
        return false;
    }

    default boolean onEndPlayMidAD(int id) {
        return false;
    }

    default void onLoadingMidADStart() {
    }

    default void onRealVideoStart() {
    }

    /**
     * LoadingAction calls this no-argument form, and only while the player is neither released nor
     * stopped. The overload taking a reason is a separate method.
     */
    default void onStartLoading() {
    }

    default void onEndLoading(Object reason) {
    }

    default void onCountUpdate(int count) {
    }

    default boolean onStartPlayAD(int index) {
        return false;
    }

    default boolean onEndPlayAD(int index) {
        return false;
    }

    default void onCurrentPositionUpdate(int currentms, int bufferingRate) {
    }

    default void onPlayInfoUpdate(PlayVideoInfo info) {
    }

    default void onRequestUpdate(VideoData videoData) {
    }

    default void onPlayError(PlayerError error) {
    }

    default void onPlayPause() {
    }

    default void onPlayResume() {
    }

    default void onSpeedUpdate(int speed) {
    }

    default void onTimeOut() {
    }

    default void onNotifyChangeVideoQuality() {
    }

    /**
     * Same signature as PlayerStatusListener.onError, which NetErrorAction calls. A class
     * implementing both interfaces must override it, since Java rejects two inherited defaults
     * with one signature.
     */
    default void onError(MediaPlayer mp, int what, int extra, int msg, Object obj) {
    }

    /**
     * Also declared in PlayerStatusListener, so the same override rule applies to a class
     * implementing both.
     */
    default void onStartLoading(Object reason) {
    }

    default void onRealVideoPrepared() {
    }

    default void onRealVideoCompletion() {
    }

    default boolean onStartPlayPostAD(int i) {
        return false;
    }

    default boolean onEndPlayPostAD(int i) {
        return false;
    }

    default void onVideoSliceStart(int index, int count) {
    }

    default void onVideoSliceEnd(int index, int count) {
    }

    default void onScreenShotFinished() {
    }

    default void onScreenShotProgress(int progress) {
    }

    default void onScreenShotError(int errorCode) {
    }

    default void onPreviewChange(Object object) {
    }

    default void onPreviewEnd() {
    }

    default void onCombineProgress(int progress) {
    }

    default void onCombineVideoFinish() {
    }

    default void onCombineError(int errorCode) {
    }

    default void onSubtitleUpdate(AssSubtitle subtitle) {
    }

    default void onProgressUpdate(int what, int arg1, int arg2) {
    }

    /**
     * PlayerEventListener forwards onVideoRequestStart, onVideoInfoReady and onPlayerError to
     * onNewRequest, onGetVideoInfoSuccess and onGetVideoInfoFailed.
     */
    default void onVideoRequestStart(PlayVideoInfo playVideoInfo) {
    }

    default void onVideoInfoReady(VideoData playData) {
    }

    default void onPlayerError(PlayerError error) {
    }

    default void onPlayReset() {
    }

    default void onPaused() {
    }

    default void onStopping() {
    }

    default void onReleasing() {
    }

    default void onPlayerDestroyed() {
    }

    default void onBufferStart() {
    }

    default void onBufferEnd() {
    }

    /**
     * NoTrackLoadingAction calls this without checking the player state, unlike the tracked
     * onStartLoading.
     */
    default void onNoTrackStartLoading() {
    }

    default void onNoTrackEndLoading() {
    }

    default void onBufferProgress(int index, int posSecond, int remainSecond) {
    }

    default void onHwPlayError() {
    }

    default void OnHwDecodeError() {
    }

    default void OnNativeShotDown() {
    }

    default void OnUplayerPrepared() {
    }

    default void onNetWorkIncome(int netWorkIncome) {
    }

    default void onNetWorkSpeed(Object netWorkSpeed) {
    }

    default void onPercentUpdate(int percent) {
    }

    default void onChangeQuality(int changeQualityType, int from, int to) {
    }

    default void onPlayHeartSixtyInterval() {
    }

    default void onPlayHeartTwentyInterval() {
    }

    default void stop() {
    }
}
