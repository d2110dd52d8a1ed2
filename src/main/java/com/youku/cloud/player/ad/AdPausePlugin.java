/*
 * Shows an image ad while the real video is paused. Bus events toggle an ad-playing flag and reset
 * the view on start, replay or a new request. A pause outside ad playback shows the view and fires
 * an async request, whose AdPauseCallback returns here through handleAdResponse. A valid image ad
 * is kept as pending and its image is loaded; startAd later promotes it to current and reports it,
 * and closing or clearing reports its end.
 */
package com.youku.cloud.player.ad;

import android.text.TextUtils;

import com.youku.cloud.base.AdTracker;
import com.youku.cloud.base.UpsRequestHelper;
import com.youku.cloud.module.AdInfo;
import com.youku.cloud.module.AdItem;
import com.youku.cloud.player.CloudVideoParams;
import com.youku.cloud.utils.ReportUtil;
import com.youku.cloud.utils.ValidateUtil;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

public class AdPausePlugin extends AbsPlugin implements OnInflateListener, AdPauseListener {
    private AdPauseView adPauseView;
    /**
     * Ad whose image is loading or loaded but not yet reported as shown; only handleAdResponse
     * sets it.
     */
    AdItem pendingAd;
    /**
     * Ad currently reported as shown; null means no show has been reported since the last clear.
     */
    AdItem currentAd;
    /**
     * Starts true, so no pause ad is requested before on_real_video_start arrives;
     * on_ad_play_start sets it back to true.
     */
    private boolean adPlaying = true;

    public AdPausePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        adPauseView = new AdPauseView(context.getActivity(), context.getLayerManager(), config.getLayerId());
        adPauseView.setOnInflateListener(this);
        adPauseView.setListener(this);
        context.getEventBus().register(this);
        mAttachToParent = true;
    }

    public AdItem getCurrentAd() {
        return currentAd;
    }

    @Override
    public void onInflate() {

    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreAdvStart(Event event) {
        adPlaying = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreAdvEnd(Event event) {
        adPlaying = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_replay",
            "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStart(Event event) {
        // Runs on a new request, on replay and on start. It hides both views and ends any current
        // ad, so its end report is sent before playback resumes.
        adPauseView.hide();
        adPauseView.hidePause();
        clearCurrentAd();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPause(Event event) {
        // Drops the current ad without an end report before a new request. Any exception from
        // building or sending the request is swallowed, so the pause handling still completes.
        currentAd = null;
        if (!adPlaying) {
            adPauseView.show();
            try {
                requestAdInfo();
            } catch (Exception e) {
            }
        }
    }

    private void requestAdInfo() {
        // The cast and lookups expect the video request to already hold CloudVideoParams and video
        // info. The same 10 passed here appears in every AdTracker.reportStatus call on the
        // pause-ad path.
        UpsRequestHelper.requestAsync(((CloudVideoParams) mPlayerContext.getVideoRequest().getVideoParams()).getVid(),
                mPlayerContext.getVideoRequest().getVideoInfo().getShowId(),
                mPlayerContext.getVideoRequest().getVideoInfo().getQuality(),
                ModeManager.isFullScreen(getPlayerContext()), 10, new AdPauseCallback(this));
    }

    final void handleAdResponse(AdInfo adResponse) {
        if (adResponse == null || adResponse.VAL == null || adResponse.VAL.isEmpty()) return;
        AdItem ad = adResponse.VAL.get(0);
        // Only the first item of VAL is considered. It must have a valid CU and be an image ad
        // with a non-empty RS; otherwise the response is ignored and pendingAd keeps its previous
        // value.
        if (ValidateUtil.isValid(adResponse.VAL) && ValidateUtil.isValid(ad.CU) && isImageAd(adResponse)) {
            this.pendingAd = ad;
            adPauseView.loadImage(ad.RS);
        }
    }

    public void startAd() {
        // currentAd takes whatever pendingAd holds, including null when no response has been
        // accepted.
        this.currentAd = this.pendingAd;
        AdTracker.reportShow(currentAd);
        AdTracker.reportExposure(currentAd);
        AdTracker.reportStatus(ReportUtil.getReportId(), 3, 10, 300);
    }

    public void reportAdDismissed() {
        AdTracker.reportStatus(ReportUtil.getReportId(), 3, 10, 301);
        clearCurrentAd();
    }

    public void closeAd() {
        // Sends a close report and then, through clearCurrentAd, an end report for the same ad.
        adPauseView.hide();
        AdTracker.reportClose(currentAd);
        clearCurrentAd();
    }

    public void clearCurrentAd() {
        // The end report goes out only while an ad is current, so repeated clears report it once.
        if (this.currentAd != null)
            AdTracker.reportEnd(currentAd);
        this.currentAd = null;
    }

    private boolean isImageAd(AdInfo adResponse) {
        if (adResponse == null) return false;
        if (adResponse.VAL == null || adResponse.VAL.isEmpty()) return false;

        AdItem adItem = adResponse.VAL.get(0);
        // Example: an item with RST "img" and a non-empty RS passes. Any other RST value, or an
        // empty RS, rejects the response.
        if (!"img".equals(adItem.RST)) return false;
        if (TextUtils.isEmpty(adItem.RS)) return false;
        return true;
    }
}
