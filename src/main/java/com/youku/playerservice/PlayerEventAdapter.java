/*
 * Gives empty bodies for every PlayerStatusListener callback and inherits the empty
 * PlayerListener2 ones, so one subclass can serve as both listener types and override only the
 * events it needs.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;

/**
 * Callbacks declared in both interfaces, such as the five-argument onError,
 * onStartLoading(Object), onSpeedUpdate and onTimeOut, are overridden again here and stay empty.
 */
public class PlayerEventAdapter extends PlayerListenerAdapter implements
        PlayerStatusListener {

    @Override
    public void onVideoConnectDelay(int ms) {
    }

    @Override
    public void onAdConnectDelay(int ms) {
    }

    @Override
    public void onVideo302Delay(int ms) {
    }

    @Override
    public void onAd302Delay(int ms) {

    }

    @Override
    public void onIsInitial(int isInitial) {
    }

    @Override
    public void onDropVideoFrames(int count) {
    }

    @Override
    public void onVideoRealIpUpdate(int index, int ip) {
    }

    /**
     * nativeMainThread and the other arguments are ignored, like every argument in this class.
     */
    @Override
    public void onInfo(int what, int arg1, int arg2, Object obj, long nativeMainThread) {
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra, int msg, Object obj) {
    }

    @Override
    public void onStartLoading(Object reason) {
    }

    @Override
    public void onVideoIndexUpdate(int index, int ip) {
    }

    @Override
    public void onSpeedUpdate(int speed) {

    }

    @Override
    public void onQualityChangeSuccess() {

    }

    @Override
    public void onQualitySmoothChangeFail() {

    }

    @Override
	public void onTimeOut() {
	}

	@Override
	public void onReceivePlayByPreload(String playUrl) {
	}

	@Override
	public void onVideoCurrentIndexUpdate(int index) {
	}

	@Override
	public void onCdnSwitch() {
	}

	@Override
	public void onCpuUsage(int cpuUsage) {
	}

    @Override
    public void onVideoSliceStart(int index, int count) {
    }

    @Override
    public void onVideoSliceEnd(int index, int count) {
    }

}
