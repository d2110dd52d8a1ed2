/*
 * Diagnostic listener set held in player.dataListeners. It bundles the native player's network and
 * performance callbacks, each with an empty default, so implementers override only the figures
 * they record.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;
import com.youku.uplayer.OnCdnSwitchListener;
import com.youku.uplayer.OnConnectDelayListener;
import com.youku.uplayer.OnCpuUsageListener;
import com.youku.uplayer.OnDropVideoFramesListener;
import com.youku.uplayer.OnHttp302DelayListener;
import com.youku.uplayer.OnInfoListener;
import com.youku.uplayer.OnIsInitialListener;
import com.youku.uplayer.OnNetworkErrorListener;
import com.youku.uplayer.OnPreLoadPlayListener;
import com.youku.uplayer.OnVideoCurrentIndexUpdateListener;
import com.youku.uplayer.OnVideoIndexUpdateListener;
import com.youku.uplayer.OnVideoRealIpUpdateListener;

/**
 * Network and diagnostic data from the native player (delays, frame drops, index and ip
 * updates). Every method has an empty default.
 */
public interface PlayerStatusListener extends OnCdnSwitchListener, OnConnectDelayListener, OnCpuUsageListener, OnDropVideoFramesListener, OnHttp302DelayListener, OnInfoListener, OnIsInitialListener, OnNetworkErrorListener, OnPreLoadPlayListener, OnVideoCurrentIndexUpdateListener, OnVideoIndexUpdateListener, OnVideoRealIpUpdateListener {
    /**
     * NetErrorAction calls this method. PlayerListener2 declares the same signature, so a class
     * implementing both interfaces has to override it itself.
     */
    default void onError(MediaPlayer mp, int what, int extra, int msg, Object obj) {
    }

    /**
     * Also declared in PlayerListener2 with the same signature, so the same override rule applies.
     */
    default void onStartLoading(Object reason) {
    }

    default void onVideoConnectDelay(int ms) {
    }

    default void onAdConnectDelay(int ms) {
    }

    default void onVideo302Delay(int ms) {
    }

    default void onAd302Delay(int ms) {
    }

    default void onIsInitial(int isInitial) {
    }

    default void onDropVideoFrames(int count) {
    }

    default void onVideoRealIpUpdate(int index, int ip) {
    }

    default void onInfo(int what, int arg1, int arg2, Object obj, long nativeMainThread) {
    }

    default void onVideoIndexUpdate(int index, int ip) {
    }

    default void onReceivePlayByPreload(String playUrl) {
    }

    default void onVideoCurrentIndexUpdate(int index) {
    }

    default void onCdnSwitch() {
    }

    default void onCpuUsage(int cpuUsage) {
    }
}
