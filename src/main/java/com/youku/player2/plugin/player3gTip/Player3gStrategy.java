/*
 * Gates playback on mobile data. As an intercepting service it receives a callback before playback
 * starts and keeps it. It then proceeds at once, or posts a free-flow or tip-pending event and
 * leaves playback waiting; continuePlay later releases the kept callback or, if there is none,
 * re-prepares the player. Quality changes and connectivity broadcasts run the same checks through
 * shouldInterruptFor3g. The stored callback and realVideoStarted reset on each new request, and
 * the network receiver is registered from construction until the player-destroy event.
 */
package com.youku.player2.plugin.player3gTip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.youku.common.log.AppLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.player2.plugin.changequality.QualitySwitcher;
import com.youku.player2.videourl.VideoUrlInfo;
import com.youku.playerservice.Callback;
import com.youku.playerservice.InterceptCallback;
import com.youku.playerservice.Player;

import java.util.HashMap;

/**
 * 3G数据流量相关
 * <p>
 * 播放前及切换码流时，检测播放器是否需要被3G流量拦截，
 * 需要拦截时通知pendingPlugin显示提醒，
 * 继续播放时调用{@link #continuePlay()}
 */
public class Player3gStrategy implements IPlayerService, Callback<Void> {
    Player player;
    private Context context;
    private Activity activity;
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * Callback kept from the last intercept until continuePlay consumes it or a new request clears
     * it.
     */
    private InterceptCallback<Void> interceptCallback;

    final PlayerContext playerContext;
    /**
     * True once the real video of the current request has started; sent as is_no_ad on replay.
     */
    private boolean realVideoStarted = false;

    public Player3gStrategy(PlayerContext context) {
        activity = context.getActivity();
        this.context = context.getAppContext();
        player = context.getVideoRequest();
        playerContext = context;
        playerContext.getEventBus().register(this);
        // context.getActivity() must be non-null here, because its Application is passed to
        // FreeFlowConfig.
        FreeFlowConfig.getInstance().init(context.getActivity().getApplication());
        registerNetworkReceiver();
    }

    //============================================================
    //网络监听
    //============================================================
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (activity != null) {
            activity.registerReceiver(networkReceiver, filter);
        }
    }


    private void unregisterNetworkReceiver() {
        if (activity != null) {
            activity.unregisterReceiver(networkReceiver);
        }
    }
    //============================================================


    /**
     * 换vid，播放之前
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event e) {
        interceptCallback = null;
        realVideoStarted = false;
    }


    /**
     * 切换码流时，
     * 播放器若因3g消耗流量问题被停止播放，
     * 须由pendingPlugin显示提醒，
     * 用户同意后，由之回调继续
     */
    public void changeVideoQuality(int quality) {
        // A quality of -1, or one equal to the current quality, skips the switch and goes straight
        // to continuePlay.
        if (quality != -1 && quality != player.getRequest().getQuality()) {
            AppLog.log("Player3gStrategy", "changeVideoQuality");
            QualitySwitcher qualitySwitcher = (QualitySwitcher) playerContext.getPlayerService("video_quality_manager");
            if (qualitySwitcher != null) {
                qualitySwitcher.switchQuality(quality);
            }
            // On mobile data, a false result from shouldInterruptFor3g means it has already posted
            // the Unicom event or replayed, and the method returns here; every other path falls
            // through to continuePlay.
            if (is3GInterrupt()) {
                //需要拦截:统一去判断拦到哪里
                if (!shouldInterruptFor3g()) {
                    //不需要拦
                    return;
                }
            }
        }
        continuePlay();
    }

    /**
     * 播放器若处于拦截，需告知允许播放，可调用该方法
     */
    public void continuePlay() {
        AppLog.log("Player3gStrategy", "continuePlay");

        // The kept callback is used once and then cleared, so a second call prepares the player
        // instead of proceeding twice.
        if (interceptCallback != null) {
            interceptCallback.proceed();
            interceptCallback = null;
        } else {
            player.prepare();
        }
    }

    /**
     * 播放器开始播放之前，检测是否需要拦截
     */
    @Override
    public void intercept(InterceptCallback<Void> callback) {
        AppLog.log("Player3gStrategy", "intercept");
        // Stored before the checks so continuePlay can release it after a pending event; it stays
        // stored even when proceed runs here.
        interceptCallback = callback;
        //当前是否需要拦截
        if (is3GInterrupt()) {
            AppLog.log("Player3gStrategy", "intercept, localInterruptCondition");
            //联通
            boolean chinaUnicomFreeFlow = Player3gUtil.isChinaUnicomFreeFlow();
            //移动
            boolean chinaMobileFreeFlow = Player3gUtil.isChinaMobileFreeFlow(context);
            //电信
            boolean chinaTelecomFreeFlow = Player3gUtil.isChinaTelecomFreeFlow(context);

            // Tested in the order mobile, telecom, unicom, so mobile wins when several are true.
            // Only the telecom case proceeds at once; the others leave playback waiting on the
            // posted event.
            if (chinaUnicomFreeFlow || chinaMobileFreeFlow || chinaTelecomFreeFlow) {
                //免流
                if (chinaMobileFreeFlow) {
                    AppLog.log("Player3gStrategy", "intercept chinaMobileFreeFlow");
                    playerContext.getEventBus().post(new Event("kubus://flow/request/china_mobile_pengding_start"));
                    AppLog.log("Player3gStrategy", "intercept chinaMobileFreeFlow done");
                } else if (chinaTelecomFreeFlow) {
                    AppLog.log("Player3gStrategy", "intercept ChinaTelecomFreeFlow");
                    callback.proceed();
                } else if (chinaUnicomFreeFlow) {
                    AppLog.log("Player3gStrategy", "intercept, chinaUnicomFreeFlow");
                    playerContext.getEventBus().post(new Event("kubus://flow/request/china_unicom_pengding_start"));
                    AppLog.log("Player3gStrategy", "intercept, chinaUnicomFreeFlow done");
                }

            } else {
                AppLog.log("Player3gStrategy", "intercept, meet3gInterruptCondition");
                startPlay3gTipPending();
                AppLog.log("Player3gStrategy", "intercept, meet3gInterruptCondition done");
            }
        } else {
            callback.proceed();
        }
    }

    private void replayForUPS() {
        AppLog.log("Player3gStrategy", "replayForUPS");
        int seconds = player.getVolume();
        player.start();
        //告诉ups,开始播放
        Event event = new Event("kubus://player/request/request_player_replay");
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", seconds);
        params.put("is_no_ad", realVideoStarted);
        event.data = params;
        playerContext.getEventBus().post(event);
        AppLog.log("Player3gStrategy", "replayForUPS done");
    }

    /**
     * 切换网络状态时
     */
    final void resumeIfNoInterrupt() {
        // Called from NetworkChangeReceiver while playing. shouldInterruptFor3g may itself post
        // the Unicom event or replay, and only a true result posts the tip-pending event.
        if (shouldInterruptFor3g()) {
            startPlay3gTipPending();
        }
    }

    private void startPlay3gTipPending() {
        playerContext.getEventBus().post(new Event("kubus://flow/request/play_3g_tip_pengding_start"));
    }

    /**
     * 播放器销毁时释放
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        AppLog.log("Player3gStrategy", "onDestroy");
        release();
    }

    /**
     * 注销网络监听
     */
    public void release() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run at most once per registration.
        unregisterNetworkReceiver();
    }

    /**
     * 是否需要拦截
     *
     * @return true 拦截 false 不拦截
     */
    private boolean shouldInterruptFor3g() {
        // Wo/Changshi free flow is tested first and posts the Unicom pending event; only if it is
        // absent do the three carrier checks lead to replayForUPS. Any free-flow match returns
        // false, and true means mobile data with no free flow.
        if (is3GInterrupt()) {
            boolean chinaUnicomWoOrChangshiFreeFlow = Player3gUtil.isUnicomWoOrChangshiFreeFlow();
            if (chinaUnicomWoOrChangshiFreeFlow) {
                //联通沃或畅视免流
                playerContext.getEventBus().post(new Event("kubus://flow/request/china_unicom_pengding_start"));
                return false;
            }
            //联通
            boolean chinaUnicomFreeFlow = Player3gUtil.isChinaUnicomFreeFlow();
            //移动
            boolean chinaMobileFreeFlow = Player3gUtil.isChinaMobileFreeFlow(context);
            //电信
            boolean chinaTelecomFreeFlow = Player3gUtil.isChinaTelecomFreeFlow(context);
            if (chinaUnicomFreeFlow
                    || chinaMobileFreeFlow || chinaTelecomFreeFlow) {
                //免流的需要重新请求播放
                replayForUPS();
                return false;
            }
            return true;
        }
        return false;
    }


    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event newRequestEvent) {
        realVideoStarted = true;
    }


    /**
     * 有网络连接且不是wifi网络
     * 且
     * 未缓存或缓存正在进行中
     */
    public boolean is3GInterrupt() {
        // The info request must return a value, since its video info is read directly.
        VideoUrlInfo info = Player3gUtil.getYoukuVideoInfo(playerContext);
        AppLog.log("Player3gStrategy", "is3GInterrupt iscached：" + info.getVideoInfo().isCached());
        AppLog.log("Player3gStrategy", "is3GInterrupt isdownloading：" + info.getVideoInfo().isDownloading());
        // A video still downloading that isPlayingDownloaded reports as playable locally is never
        // intercepted.
        if (info.getVideoInfo().isDownloading() && isPlayingDownloaded()) {
            //缓存正在下载中  本地视频 不需要拦截
            AppLog.log("Player3gStrategy", "is3GInterrupt: play download");
            return false;
        }
        // 有网络连接且非WIFI网络，则需要拦截；无网络不需要停
        if (Player3gUtil.hasConnectedNetwork(context)
                && !Player3gUtil.isWifiConnected(context)
                && (!info.getVideoInfo().isCached() || info.getVideoInfo().isDownloading())) {
            return true;
        }
        return false;
    }

    private boolean isPlayingDownloaded() {
        VideoUrlInfo info = Player3gUtil.getYoukuVideoInfo(playerContext);
        // With duration 60000, progress 58500 gives true (58500 < 59000) and progress 59500 gives
        // false; the duration comes from VideoUrlInfo and the progress from the request.
        return player.getRequest().getProgress() < info.getDuration() - 1000;
    }


}
