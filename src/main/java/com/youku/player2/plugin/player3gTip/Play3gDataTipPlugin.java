/*
 * Shows a three-second toast saying mobile data is in use and, when a size is known, how many
 * megabytes the rest of the video will take. A show request that arrives while the player is not
 * playing is remembered in pendingShow and honoured at the next real-video-start event. A new
 * request clears that flag and hides the tip. Each tip shown is also reported as an analytics
 * custom event, tagged for full or small screen.
 */
package com.youku.player2.plugin.player3gTip;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.youku.common.log.AppLog;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.Player;

import java.util.HashMap;

/**
 * 移动网络下显示当前视频流量消耗提示
 */
public class Play3gDataTipPlugin extends AbsPlugin implements Play3gTipPresenter {
    Play3gTipView tipView;
    /**
     * Set when a show request arrives before playback and cleared on a new request or once shown,
     * so at most one deferred tip fires per request.
     */
    private boolean pendingShow = false;
    /**
     * Main-looper handler that owns the auto-hide timer; showDataTip clears it before each post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Player player;

    public Play3gDataTipPlugin(PlayerContext context, LayersConfigLoader.PluginConfig config) {
        super(context, config);
        tipView = new Play3gDataTipView(context.getAppContext(), context.getLayerManager(), mLayerId);
        tipView.setPresenter(this);
        player = context.getVideoRequest();
        context.getEventBus().register(this);

        mAttachToParent = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        pendingShow = false;
        if (tipView != null) {
            tipView.hide();
        }
    }


    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (pendingShow) {
            AppLog.log("Play3gDataTipPlugin", "show3gDataTip");

            showDataTip();

            pendingShow = false;
        }
    }

    @Subscribe(eventType = {"kubus://flow/request/show_3g_data_tip"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void show3gDataTip(Event event) {
        AppLog.log("Play3gDataTipPlugin", "tend to show3gDataTip");
        // While playing, the tip shows at once; otherwise it waits for onRealVideoStart.
        if (player != null && player.isPlaying()) {
            showDataTip();
        } else {
            pendingShow = true;
        }

    }

    private void showDataTip() {
        // When quality is 99 and the change-quality tip is up, the data tip is dropped rather than
        // deferred, since the callers clear or never set pendingShow.
        if (player.getRequest().getQuality() == 99 && isChangeQualityTipShowing()) {
            //高清v码且切换清晰度提示正在显示时，不显示该提示
            return;
        }

        int currentQuality = player.getRequest().getQuality();
        int progress = player.getRequest().getProgress();
        int duration = player.getRequest().getDuration();
        // Stays 0 when there is no player info, which makes needTraffic 0 and selects the plain
        // message without a figure.
        long sizeCurrent = 0;

        if (player.getRequest().getPlayerInfo() != null) {
            sizeCurrent = player.getRequest().getPlayerInfo().getCurrentSize();
        }
        AppLog.log("Play3gDataTipPlugin", "show3gDataTip currentQuality=" + currentQuality + " progress=" + progress
                + " duration=" + duration + " sizeCurrent=" + sizeCurrent);
        //计算此时所需流量
        float needTraffic = (sizeCurrent) * (duration - progress) * 1.0f / duration / 1024 / 1024;

        CharSequence showStr;
        if (ModeManager.isFullScreen(mPlayerContext)) {
            if (needTraffic > 0) {
                showStr = Html.fromHtml("<big>正在使用移动流量,当前视频消耗"
                        + "<font color=#2692ff>" + Player3gUtil.formatTraffic(needTraffic) + "M" + "</font></big>");
            } else {
                showStr = Html.fromHtml("正在使用移动流量观看");
            }
            reportTipShown("a2h08.8165823.fullplayer.cellular_toast", "ShowContent", showStr.toString());
        } else {
            if (needTraffic > 0) {
                showStr = Html.fromHtml("正在使用移动流量,当前视频消耗"
                        + "<font color=#2692ff>" + Player3gUtil.formatTraffic(needTraffic) + "M" + "</font>");
            } else {
                showStr = Html.fromHtml("正在使用移动流量观看");
            }
            reportTipShown("a2h08.8165823.smallplayer.cellular_toast", "ShowContent", showStr.toString());
        }
        tipView.showTip(showStr, ModeManager.isFullScreen(mPlayerContext));
        // Cancels any earlier hide so a repeated show stays on screen for the full 3000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.hide();
            }
        }, 3000);
    }

    private void reportTipShown(String spm, String spmb, String objectCase) {
        // Sends nothing without a player or request, since vid and showid come from the request.
        if (player == null || player.getRequest() == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("spm", spm);
        map.put("object_case", objectCase);
        map.put("vid", player.getRequest().getVid());
        map.put("showid", player.getRequest().getShowId());
        com.youku.analytics.AnalyticsTracker.sendCustomEvent("page_playpage", 2201, spmb, "", "", map);
    }

    /**
     * Queries the event bus synchronously; any response code other than 200, or any exception
     * (including a null body on unboxing), yields false.
     */
    public boolean isChangeQualityTipShowing() {
        Event event = new Event("kubus://audio/request/is_showing_change_quality_tip");
        try {
            Response response = mPlayerContext.getEventBus().request(event, null);
            if (response.code == 200) {
                return (Boolean) response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
