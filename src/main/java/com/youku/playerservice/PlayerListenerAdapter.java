/*
 * Implements every PlayerListener2 callback with an empty body, so a subclass overrides only the
 * events it cares about. Every void callback does nothing. Every boolean callback, for errors and
 * for the mid-roll, pre-roll and post-roll ad events, returns false.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;

import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.data.VideoData;
import com.youku.uplayer.AssSubtitle;

public class PlayerListenerAdapter implements PlayerListener2 {

    /**
     * Buffering, seek and play start and stop events carry no data here; subclasses that track
     * state must override both halves of each pair.
     */
    @Override
    public void onBufferingStart() {


    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStop() {

    }

    /**
     * These callbacks receive the MediaPlayer that raised the event, in the style of the
     * android.media listener methods.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }


    /**
     * Returns false; a subclass that overrides it chooses the value the caller gets back.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onQualityChangeSuccess() {

    }

    @Override
    public void onQualitySmoothChangeFail() {

    }

    /**
     * The mid-roll ad hooks return false by default, as do the pre-roll and post-roll hooks below.
     */
    @Override
    public boolean onStartPlayMidAD(int id) {
        return false;
    }

    @Override
    public boolean onEndPlayMidAD(int id) {
        return false;
    }

    @Override
    public void onLoadingMidADStart() {

    }

    @Override
    public void onRealVideoStart() {

    }

    /**
     * Two onStartLoading overloads exist, with and without a reason; a subclass wanting both must
     * override each one.
     */
    @Override
    public void onStartLoading() {

    }

    @Override
    public void onEndLoading(Object reason) {

    }

    @Override
    public void onCountUpdate(int count) {
    }

    @Override
    public boolean onStartPlayAD(int index) {
        return false;
    }

    @Override
    public boolean onEndPlayAD(int index) {
        return false;
    }

    @Override
    public void onCurrentPositionUpdate(int currentms, int bufferingRate) {

    }

    @Override
    public void onPlayInfoUpdate(PlayVideoInfo info) {

    }

    @Override
    public void onRequestUpdate(VideoData videoData) {

    }

    @Override
    public void onPlayError(PlayerError error) {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onSpeedUpdate(int speed) {

    }

    @Override
    public void onTimeOut() {
    }

    @Override
    public void onNotifyChangeVideoQuality() {
    }

    /**
     * This five-argument onError is a separate overload from the three-argument one above;
     * overriding one does not catch calls to the other.
     */
    @Override
    public void onError(MediaPlayer mp, int what, int extra, int msg, Object obj) {
    }

    @Override
    public void onStartLoading(Object reason) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRealVideoPrepared() {
    }

    @Override
    public void onRealVideoCompletion() {
    }
    @Override
    public boolean onStartPlayPostAD(int i) {
        return false;
    }

    @Override
    public boolean onEndPlayPostAD(int i) {
        return false;
    }

    @Override
    public void onVideoSliceStart(int index, int count) {
    }

    @Override
    public void onVideoSliceEnd(int index, int count) {
    }

    /**
     * Screenshot progress, finish and error events, each ignored.
     */
    @Override
    public void onScreenShotFinished() {
    }

    @Override
    public void onScreenShotProgress(int progress) {
    }

    @Override
    public void onScreenShotError(int errorCode) {
    }

    @Override
    public void onPreviewChange(Object object) {
    }

    @Override
    public void onPreviewEnd() {
    }

    /**
     * Combine progress, finish and error callbacks are ignored like the rest.
     */
    @Override
    public void onCombineProgress(int progress) {

    }


    @Override
    public void onCombineVideoFinish() {

    }


    @Override
    public void onCombineError(int errorCode) {

    }

    /**
     * Receives each subtitle update as an AssSubtitle; the default drops it.
     */
    @Override
    public void onSubtitleUpdate(AssSubtitle subtitle) {

    }

    @Override
    public void onProgressUpdate(int what, int arg1, int arg2) {

    }

}
