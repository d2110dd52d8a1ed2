/*
 * Player plugin that drives the pre-roll ad layer from event-bus notifications. It builds an
 * AdPreView, registers itself with the bus, shows the view when an ad starts and hides it when the
 * real video starts, and sends countdown changes both to the view and to the player info. The view
 * calls back into it for back, full-screen and volume actions. It remembers the index of the
 * playing ad and the chosen ad volume, which is reapplied each time an ad starts.
 */
package com.youku.cloud.player.ad;

import com.youku.cloud.base.AdTracker;
import com.youku.cloud.module.AdVideoList;
import com.youku.cloud.player.AdPlayerInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;
import java.util.Map;

public class AdPrePlugin extends AbsPlugin implements OnInflateListener {

    private AdPreView adPreView;
    /**
     * Ad sound defaults to on, matching the volume button starting selected in
     * AdPreView.onInflate.
     */
    boolean adVolumeOn = true;
    private int adIndex = 0;

    public AdPrePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        adPreView = new AdPreView(playerContext.getActivity(), playerContext.getLayerManager(),
                config.getLayerName());
        adPreView.setOnInflateListener(this);
        adPreView.setOwner(this);
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    public void onInflate() {

    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdPlayStart(Event event) {
        // The index falls back to 0 when the event data is missing or holds no integer under
        // "index".
        int index = 0;
        try {
            index = (Integer) ((HashMap) event.data).get("index");
        } catch (Throwable e) {
        }
        adIndex = index;
        // Tracking errors, such as an index past the end of the list, are swallowed so the view
        // still shows and the volume is reapplied.
        try {
            AdVideoList list = getVideoList();
            AdTracker.trackStart(list.VAL.get(index));

            // An ad whose VSC is null or empty is also tracked as a fallback.
            if ((list.VAL.get(index) != null && list.VAL.get(index).VSC == null)
                    || list.VAL.get(index).VSC.equalsIgnoreCase("")) {
                AdTracker.trackFallback(list.VAL.get(index));
            }
        } catch (Throwable e) {
        }
        adPreView.show();
        setVolumeOn(adVolumeOn);
    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_play_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdPlayEnd(Event event) {

    }

    /**
     * Both this and onRealVideoStart subscribe to the real-video start, so the ad layer hides and
     * sound is turned back on.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealPlay(Event event) {
        adPreView.hide();
    }

    @Subscribe(eventType = "kubus://advertisement/notification/ad_state_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdStateChanged(Event event) {

    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_count_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdCountUpdate(Event event) {
        // Expects the event map to hold an integer under "count"; negative counts leave the view's
        // text unchanged.
        int count = (int) ((Map) event.data).get("count");
        adPreView.setCountdown(count);
        notifyAdCount(count);
    }

    private void notifyAdCount(int count) {
        AdPlayerInfo info = (AdPlayerInfo) mPlayerContext.getVideoRequest().getPlayerInfo();
        info.setAdCount(count);
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        setVolumeOn(true);
    }

    @Subscribe(eventType = "kubus://player/notification/button/visibility/", priority = 1, threadMode = ThreadMode.POSTING)
    public void onButtonVisibilityChanged(Event event) {
        adPreView.updateButtonVisibility();
    }

    public void postBackEvent() {
        mPlayerContext.getEventBus().post(new Event("kubus://button/back/"));
    }

    public void setVolumeOn(boolean on) {
        // Voice is switched on the player only when its reported video width is 7 or 5; the choice
        // is remembered either way.
        if (mPlayerContext.getVideoRequest().getVideoWidth() == 7 || mPlayerContext.getVideoRequest().getVideoWidth() == 5) {
            mPlayerContext.getVideoRequest().enableVoice(on ? 1 : 0);
        }
        adVolumeOn = on;
    }

    public void toggleFullScreen() {
        // Full screen goes to mode 0, anything else to mode 1.
        if (ModeManager.isFullScreen(getPlayerContext())) {
            ModeManager.changeScreenMode(getPlayerContext(), 0);
        } else {
            ModeManager.changeScreenMode(getPlayerContext(), 1);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        int mode = (int) event.data;
        // Mode 0 shows the full-screen icon, and modes 1 and 2 the small-screen icon; other modes
        // leave the icon unchanged.
        switch (mode) {
            case 0:
                adPreView.showFullScreenIcon();
                break;
            case 1:
            case 2:
                adPreView.showSmallScreenIcon();
                break;
        }
    }

    public int getAdIndex() {
        return adIndex;
    }

    public AdVideoList getVideoList() {
        return ((AdPlayerInfo) mPlayerContext.getVideoRequest().getPlayerInfo())
                .getVideoList();
    }
}
