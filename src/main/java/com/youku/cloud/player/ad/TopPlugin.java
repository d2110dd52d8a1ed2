/*
 * Drives the player's top bar: title, back button, playback speed and quality label. It listens on
 * the event bus to refresh the title when video info arrives, to follow control visibility, to
 * refresh the back button when button visibility changes, and to relabel quality after a change.
 * Clicks come back from TopView through TopViewListener and become bus events or speed changes.
 * onInflate fills the view once its layout exists.
 */
package com.youku.cloud.player.ad;

import android.os.Build;

import com.youku.cloud.player.CloudVideoParams;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.changequality.QualityNameUtil;
import com.youku.playerservice.data.VideoData;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TopPlugin extends AbsPlugin implements OnInflateListener, TopViewListener {
    private TopView topView;

    public TopPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        topView = new TopView(context.getAppContext(), context.getLayerManager(), config.getLayerId());
        topView.setListener(this);
        topView.setOnInflateListener(this);
        context.getEventBus().register(this);
        mAttachToParent = true;
    }

    public void onBackClicked() {
        // Posts a back-button event for other subscribers; this plugin does not handle it itself.
        mPlayerContext.getEventBus().post(new Event("kubus://button/back/"));
    }

    @Override
    public void onInflate() {
        topView.setTitle(getPlayerContext().getVideoRequest().getVideoInfo().getTitle());
        CloudVideoParams videoInfo = (CloudVideoParams) mPlayerContext.getVideoRequest().getVideoParams();
        // Quality switching is disabled for local videos.
        topView.setQualityEnabled(!videoInfo.isLocalVideo());
        updateSpeedButton();
        updateQuality();
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoSuccess(Event event) {
        // The event data must be a Map holding VideoData under "video_url_info"; otherwise the
        // casts or the getVideoTitle call throw.
        Map map = (Map) event.data;
        VideoData videoData = (VideoData) map.get("video_url_info");
        topView.setTitle(videoData.getVideoTitle());
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_bottom_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // The data is unboxed to a boolean, so both control events must carry a non-null Boolean.
        if ((boolean) event.data) {
            topView.show();
        } else
            topView.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/button/visibility/", priority = 1, threadMode = ThreadMode.MAIN)
    public void onButtonVisibilityChanged(Event event) {
        topView.updateBackButton();
    }

    public void onSpeedClicked() {
        // Cycles 1 → 1.2 → 1.5 → 1, treating 0 like 1; any other value is set again unchanged. The
        // comparisons are exact on doubles, so 1.25, for example, stays 1.25.
        double speed = getPlayerContext().getVideoRequest().getPlaySpeed();
        if (speed == 1 || speed == 0) {
            speed = 1.2;
        } else if (speed == 1.2)
            speed = 1.5;
        else if (speed == 1.5)
            speed = 1;
        getPlayerContext().getVideoRequest().setPlaySpeed(speed);
        updateSpeedButton();
    }

    public void onQualityClicked() {
        getPlayerContext().getEventBus().post(new Event("kubus://function/notification/change_quality_show"));
    }

    public void updateSpeedButton() {
        boolean supported = isDeviceSupported();
        topView.setSpeedVisible(supported);
        if (supported) {
            double speed = getPlayerContext().getVideoRequest().getPlaySpeed();
            // A speed of 0 shows the plain speed label. Any other value is shown with an X, so 1.5
            // becomes "1.5X".
            topView.setSpeed(speed == 0 ? "倍速" : getPlayerContext().getVideoRequest().getPlaySpeed() + "X");
        }
    }

    private void updateQuality() {
        // The name comes from QualityNameUtil for the numeric quality in the video info. It is
        // refreshed on inflate and after each successful quality change.
        String quality = QualityNameUtil.getQualityName(getPlayerContext().getVideoRequest().getVideoInfo().getQuality());
        topView.setQuality(quality);
    }

    /**
     * Build.MODEL strings that may show the speed button even when neither RAM check passes;
     * matching is exact and case-sensitive.
     */
    private String[] deviceModels = new String[]{"SM-G9200", "vivo X7", "HUAWEI NXT-TL00", "OPPO R9sk", "NX563J", "OPPO R7sm", "OPPO R9s Plus", "vivo X9Plus", "MI 5", "MHA-AL00", "PRO 6 Plus", "ONEPLUS A5000"};

    /**
     * Returns true when either MediaPlayerProxy RAM check passes or the model is listed, and false
     * if any of these checks throws.
     */
    public boolean isDeviceSupported() {
        try {
            if (MediaPlayerProxy.is3GRAM() || MediaPlayerProxy.is4GRAM())
                return true;
            String currenetModel = Build.MODEL;
            List<String> models = Arrays.asList(deviceModels);
            if (models.contains(currenetModel))
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        updateQuality();
    }
}
