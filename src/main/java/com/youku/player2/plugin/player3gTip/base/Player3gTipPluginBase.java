/*
 * Intercepts the pending start of playback on a cellular connection and shows a tip view that
 * estimates how much data the rest of the video will use, letting the user continue or leave.
 * Event-bus handlers drive it: a pending-start request calls showTip, which starts the player,
 * shows the view and fills it through showTipView. The view calls back through Player3gTipCallback
 * to save3gData or exitPlayer, and a Wi-Fi connection or a new request hides the tip. Three kinds
 * of state carry across calls: tipEnabled, which save3gData turns off; defaultQuality, which
 * showTipView sets and save3gData passes to selectQuality; and the exposure flags that limit each
 * tracking event to one send.
 */
package com.youku.player2.plugin.player3gTip.base;

import android.app.Activity;
import android.view.View;

import com.youku.analytics.Analytics;
import com.youku.core.log.AppLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.VideoStream;

import java.util.HashMap;

public abstract class Player3gTipPluginBase<V extends Player3gTipView> extends AbsPlugin implements
        OnInflateListener, Player3gTipCallback {
    
    protected Activity activity;
    protected Player playerService;
    protected V tipView;

    /**
     * Cleared by save3gData once the user accepts cellular playback; while it is false, pending
     * starts skip the tip and go straight to selectQuality(-1).
     */
    protected boolean tipEnabled = true;
    /**
     * Quality passed to selectQuality when the user continues. showTipView overwrites it with the
     * quality of the stream it estimated from, so it holds the last estimated stream's quality, or
     * this starting value if none has been estimated yet.
     */
    protected int defaultQuality = 5;

    // Whether each exposure has already been tracked, per screen mode
    protected boolean fullPromptShown = false, fullLinkShown = false, fullPlayShown = false, smallPlayShown = false,
            smallLinkShown = false, smallPromptShown = false;

    /**
     * Registration happens before createTipView runs. createTipView is called from this superclass
     * constructor, so subclass overrides run before the subclass's own field initializers and must
     * not depend on them.
     */
    public Player3gTipPluginBase(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        playerService = playerContext.getVideoRequest();
        activity = playerContext.getActivity();
        mPlayerContext.getEventBus().register(this);
        tipView = createTipView(playerContext);
        // The view reports the user's choices back to this plugin through Player3gTipCallback.
        tipView.setPresenter(this);
        mAttachToParent = true;
    }

    protected abstract V createTipView(PlayerContext playerContext);
    /**
     * Called with -1 when the tip is skipped or dismissed by Wi-Fi, and with defaultQuality when
     * the user continues on cellular.
     */
    protected abstract void selectQuality(int quality);

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // Only the view is hidden; the exposure flags are not reset, so exposures already tracked
        // are not sent again for the next video.
        tipView.hide();
    }

    @Subscribe(eventType = "kubus://flow/request/play_3g_tip_pengding_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPendingStartIntercept(Event event) {
        AppLog.log("Player3gTipPluginBase", "onPendingStartIntercept:" + tipEnabled);
        // Once save3gData has cleared tipEnabled, a pending start posts the data-notice request
        // and calls selectQuality(-1) without showing the tip.
        if (tipEnabled) {
            showTip();
        } else {
            mPlayerContext.getEventBus().post(new Event("kubus://flow/request/show_3g_data_tip"));
            selectQuality(-1);
        }
    }

    protected void showTip() {
        // The player is started before the pending notification is posted and the view is shown,
        // and showTipView then reads its prompt figures from the player's request.
        playerService.start();
        mPlayerContext.getEventBus().post(new Event("kubus://flow/notification/play_3g_tip_pending"));
        tipView.show();
        
        // Without a cover plugin to supply a backdrop, the view uses its own default background.
        if(!getPlayerContext().getPluginManager().hasPlugin("player_cover")) {
            AppLog.log("Player3gTipPluginBase", "use default background");
            tipView.setDefaultBackground();
        }
        showTipView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Mode 0 maps to the small layout and modes 1 and 2 to the full layout; other values are
        // ignored. Layouts switch only once the view is inflated, and onInflate covers any mode
        // change made before that.
        switch ((Integer) event.data) {
            case 0:
                if (tipView.isInflated()) {
                    tipView.showSmallLayout();
                }
                break;
            case 1:
                if (tipView.isInflated()) {
                    tipView.showFullLayout();
                }
                break;
            case 2:
                if (tipView.isInflated()) {
                    tipView.showFullLayout();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(eventType = "kubus://flow/notification/on_connect_wifi", priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onConnectWifi(Event event) {
        // Registration in the constructor comes before tipView is assigned, so this sticky handler
        // guards against a null view.
        if (tipView != null) {
            // Only a visible tip is dismissed, so the sticky event does not hide the cover or
            // select a quality when no tip is showing.
            if (tipView.getView().getVisibility() == View.VISIBLE) {
                AppLog.log("Player3gTipPluginBase", "change to wifi, hide 3g tip");
                tipView.hide();
                mPlayerContext.getEventBus().post(new Event("kubus://flow/request/hide_player_cover"));
                selectQuality(-1);
            }
        }
    }

    @Override
    public void save3gData(String cases) {
        AppLog.log("Player3gTipPluginBase", "do3gSave");
        tipView.hide();
        // From here on, later pending starts of this instance take the no-tip branch in
        // onPendingStartIntercept.
        tipEnabled = false;

        // The spm value depends on the screen mode; the container url is null, so no url parameter
        // is sent.
        trackPlayPageClick(
                (ModeManager.isFullScreen(mPlayerContext) ? "a2h08.8165823.fullplayer.cellular_play"
                        : "a2h08.8165823.smallplayer.cellular_play"), "cellular_play",
                null, cases);
        mPlayerContext.getEventBus().post(new Event("kubus://flow/request/play_3g_tip_continue_play"));
        mPlayerContext.getEventBus().post(new Event("kubus://flow/request/show_3g_data_tip"));
        // Uses the quality of the stream that showTipView last estimated from, or 5 if no estimate
        // has been made.
        selectQuality(defaultQuality);
    }

    @Override
    public void onInflate() {
        // Applies the layout for the current mode at inflation, because onScreenModeChange leaves
        // an uninflated view untouched.
        if (ModeManager.isSmallScreen(getPlayerContext())) {
            tipView.showSmallLayout();
        } else {
            tipView.showFullLayout();
        }
    }

    private boolean isFreeFlow() {
        // A missing request counts as not free-flow.
        return playerService.getRequest() != null ? playerService.getRequest().isFreeFlow() : false;
    }

    @Override
    public void exitPlayer() {
        // From full screen, exiting only drops to mode 0, which onScreenModeChange shows with the
        // small layout; from small screen, the host activity is finished.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    protected void showTipView() {

        // The request is read here without a null check, unlike in isFreeFlow, so a request must
        // exist when the tip is shown.
        int currentQuality = playerService.getRequest().getCurrentQuality();
        int progress = playerService.getRequest().getCurrentProgress();
        int duration = playerService.getRequest().getDurationMs();
        String currentLangCode = playerService.getRequest().getCurrentLangCode();

        AppLog.log("Player3gTipPluginBase", "on3gPlay show3GTipsView currentQuality=" + currentQuality
                + " progress=" + progress + " duration=" + duration + " currentLangCode="
                + currentLangCode);

        VideoStream vs = null;
        // Unless the current quality is 9, the estimate uses the stream at quality 5 in the
        // current language, falling back to the player-info stream when that lookup returns null.
        if (currentQuality != 9) {
            vs = playerService.getRequest().getVideoStream(mContext, 5,
                    currentLangCode);
            if (vs == null) {
                vs = playerService.getRequest().getPlayerInfo();
            }
        } else {
            vs = playerService.getRequest().getPlayerInfo();
        }
        // With no stream at all, the view shows the prompt without a data figure.
        if (vs == null) {
            tipView.showSimplePrompt(isFreeFlow());
        } else {
            // Worked example: with duration 600000 ms, progress 150000 ms and a stream total size
            // of 104857600, the estimate is 450000 × 104857600 / 600000 / 1024 / 1024 = 75 MB.
            defaultQuality = vs.getQuality();
            // Estimated data of the remaining playback, in MB
            float save = (duration - progress) * vs.getTotalSize() * 1.0f / duration / 1024 / 1024;
            AppLog.log("Player3gTipPluginBase", "on3gPlay show3GTipsView DefaultQuality="
                    + defaultQuality + " save=" + save);
            // Estimates under 0.1 MB, such as for a video already near its end, get the simple
            // prompt instead of a figure.
            if (save < 0.1f) {
                tipView.showSimplePrompt(isFreeFlow());
            } else {
                tipView.showDataPrompt(save, defaultQuality, isFreeFlow());
            }
        }
    }

    /**
     * Sends nothing when there is no current request. object_case is always put, even when null,
     * while url is added only when a value is given.
     */
    protected void trackPlayPageClick(String spmUrl, String containerName, String containerUrl,
                                      String playCase) {
        if (playerService.getRequest() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm", spmUrl);
            params.put("object_case", playCase);
            params.put("vid",
                    playerService.getRequest() != null ? playerService.getRequest().getVid() : "");
            params.put("showid",
                    playerService.getRequest() != null ? playerService.getRequest().getShowId()
                            : "");
            if (containerUrl != null) {
                params.put("url", containerUrl);
            }
            Analytics.trackPageEvent("page_playpage", containerName, params);
        }
    }

    /**
     * Unlike trackPlayPageClick, this omits object_case when playCase is null and records a custom
     * event with id 2201 rather than a page event.
     */
    protected void trackShowContent(String spmUrl, String containerName, String containerUrl,
                                    String playCase) {
        if (playerService.getRequest() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm", spmUrl);
            if (playCase != null) {
                params.put("object_case", playCase);
            }
            params.put("vid",
                    playerService.getRequest() != null ? playerService.getRequest().getVid() : "");
            params.put("showid",
                    playerService.getRequest() != null ? playerService.getRequest().getShowId()
                            : "");
            if (containerUrl != null) {
                params.put("url", containerUrl);
            }
            Analytics.trackCustomEvent("page_playpage",
                    2201, containerName, "", "", params);
        }
    }

    @Override
    public void onContentShown(String playCase, String funnyCase) {
        // Exposures count only while the tip view is visible.
        if (tipView != null && tipView.getView().getVisibility() == View.VISIBLE) {
            if (ModeManager.isFullScreen(mPlayerContext)) {
                // Each flag is set right after its first send, so repeated calls track each
                // exposure at most once per screen mode for this instance.
                if (!fullPromptShown) {
                    trackShowContent(
                            "a2h08.8165823.fullplayer.cellular_prompt",
                            "ShowContent", null, null);
                    fullPromptShown = true;
                }
                if (!fullPlayShown) {
                    trackShowContent(
                            "a2h08.8165823.fullplayer.cellular_play",
                            "ShowContent", null, playCase);
                    fullPlayShown = true;
                }
                // The link exposure needs a non-null funnyCase and carries a fixed url.
                if (!fullLinkShown && funnyCase != null) {
                    trackShowContent(
                            "a2h08.8165823.fullplayer.cellular_link",
                            "ShowContent", "https://mall.example/wl/flowmallios?spm=a2h09.8166731.normalentrance.1", funnyCase);
                    fullLinkShown = true;
                }
            } else {
                if (!smallPromptShown) {
                    trackShowContent(
                            "a2h08.8165823.smallplayer.cellular_prompt",
                            "ShowContent", null, null);
                    smallPromptShown = true;
                }
                if (!smallPlayShown) {
                    trackShowContent(
                            "a2h08.8165823.smallplayer.cellular_play",
                            "ShowContent", null, playCase);
                    smallPlayShown = true;
                }
                if (!smallLinkShown && funnyCase != null) {
                    trackShowContent(
                            "a2h08.8165823.smallplayer.cellular_link",
                            "ShowContent", "https://mall.example/wl/flowmallios?spm=a2h09.8166731.normalentrance.1", funnyCase);
                    smallLinkShown = true;
                }
            }
        }
    }

}
