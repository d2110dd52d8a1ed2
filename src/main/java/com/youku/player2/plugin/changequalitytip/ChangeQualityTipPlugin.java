/*
 * Shows a short rich-text tip when the video quality changes, driven by event-bus notifications. A
 * change event with mode 2 calls showQualityTip, which builds an HTML message, parses it and shows
 * it in ChangeQualityTipView on the UI thread. A smooth tip stays up until a success event calls
 * dismissTip, which replaces it with a finished message that hides itself after 1500 ms. The
 * enabled flag, set by a request event, gates only the change-notification path. The plugin
 * registers on the bus in its constructor and unregisters on the player destroy event.
 */
package com.youku.player2.plugin.changequalitytip;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.youku.common.log.Logger;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.Player;

import java.util.HashMap;

public class ChangeQualityTipPlugin extends AbsPlugin {

    /**
     * Holds the last built message. The UI-thread runnable reads this field rather than a local,
     * so a later call can replace the text before that runnable runs.
     */
    CharSequence tipText;
    private Activity activity;
    private Player player;
    private boolean smoothSwitching;
    ChangeQualityTipView tipView;
    private boolean tipShowing = false;
    /**
     * Bound to the main looper so delayed hides run on the UI thread. It carries only the
     * auto-hide callback, which showQualityTip clears before each new tip.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private boolean tipEnabled = true;//清晰度提示开关是否开启

    public ChangeQualityTipPlugin(PlayerContext mPlayerContext, PluginConfig pluginConfig) {
        super(mPlayerContext, pluginConfig);
        this.mAttachToParent = true;
        this.mPlayerContext = mPlayerContext;

        tipView = new ChangeQualityTipView(
                this.mContext,
                mPlayerContext.getLayerManager(),
                mLayerId);
        tipView.setPlugin(this);
        activity = mPlayerContext.getActivity();
        player = mPlayerContext.getVideoRequest();
        this.mPlayerContext.getEventBus().register(this);

    }


    /**
     * 全屏或小屏切换
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Modes 1 and 2 count as landscape and 0 as not; any other value, or null data, is
        // ignored.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null){
            switch (screenMode){
                case 1:
                case 2:
                    updateVisibility(true);
                    break;
                case 0:
                    updateVisibility(false);
                    break;
            }
        }
    }

    private void updateVisibility(boolean landscape){
        if (landscape){

        }else{

        }
    }
    /**
     * 展示清晰度切换提示
     */
    public void showQualityTip(final boolean smooth, int fromQuality, int toQuality) {
        // fromQuality is never read; only toQuality picks the label.
        if (player.getRequest() != null) {
            StringBuilder sb = new StringBuilder();
            // Full screen adds a prefix whose wording depends on whether the switch is smooth.
            if (ModeManager.isFullScreen(mPlayerContext)) {
                if (smooth) {
                    sb.append("提醒您");
                } else {
                    sb.append("提醒");
                }
            }
            if (smooth) {
                sb.append("正在切换到");
            } else {
                sb.append("您已切换到");
            }
            // Each known code opens a font tag with a color (a different one for 99) and appends
            // its label. Any other code, such as -1 from dismissTip, appends no label and leaves
            // only the closing tag.
            switch (toQuality) {
                case 0:
                    sb.append("<font color=#2fb3ff>");
                    sb.append("超清");
                    break;
                case 1:
                    sb.append("<font color=#2fb3ff>");
                    sb.append("高清");
                    break;
                case 2:
                    sb.append("<font color=#2fb3ff>");
                    sb.append("标清");
                    break;
                case 5:
                    sb.append("<font color=#2fb3ff>");
                    sb.append("省流");
                    break;
                case 99:
                    sb.append("<font color=#c1a161>");
                    sb.append("杜比");
                    break;
            }
            sb.append("</font>");
            if (smooth) {
                sb.append("，请稍后...");
            }
            Logger.d("PluginChageQuality", "show smooth quality,sb=" + sb.toString());
            // Html.fromHtml turns the font tags into colored spans for the TextView.
            tipText = Html.fromHtml(sb.toString());
            smoothSwitching = smooth;
            // Skips the UI post once the activity is finishing, although tipText and
            // smoothSwitching have already been updated.
            if (activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (ChangeQualityTipPlugin.this.handler != null) {
                        // Cancels an auto-hide scheduled by an earlier non-smooth tip, so that
                        // callback cannot hide this new one.
                        ChangeQualityTipPlugin.this.handler.removeCallbacksAndMessages(null);
                    }
                    ChangeQualityTipPlugin.this.showTipText(ChangeQualityTipPlugin.this.tipText);
                    // Only a non-smooth, finished tip hides itself; a smooth tip waits for
                    // dismissTip.
                    if (!smooth && ChangeQualityTipPlugin.this.handler != null) {
                        ChangeQualityTipPlugin.this.handler.postDelayed(new Runnable() {
                            public void run() {
                                if (ChangeQualityTipPlugin.this.tipView.isShow()) {
                                    ChangeQualityTipPlugin.this.tipView.hide();
                                }
                            }
                        }, 1500);
                    }
                }
            });
        }
    }

    final void showTipText(CharSequence sb) {
        tipView.showText(sb);
    }

    @Subscribe(eventType = "kubus://player/notification/on_change_quality", threadMode = ThreadMode.POSTING)
    public void onChangeVideoQuality(Event event) {
        if (!tipEnabled) {
            Logger.d("ChangeQualityTipPlugin", "onChangeVideoQuality, tip disabled, return");
            return;
        }
        // The payload must be a map with Integer values for all three keys, because a missing key
        // fails when it is unboxed.
        HashMap map = (HashMap) event.data;
        int quality_mode = (int) map.get("quality_mode");
        int from_quality = (int) map.get("from_quality");
        int to_quality = (int) map.get("to_quality");
        // Only quality mode 2 produces a tip, and it is always shown as smooth.
        if (quality_mode == 2) {
            showQualityTip(true, from_quality, to_quality);
        }
    }


    @Subscribe(eventType = "kubus://quality/request/quality_tip_enable", threadMode = ThreadMode.POSTING)
    public void setEnable(Event event) {
        // Expects a Boolean payload. False makes onChangeVideoQuality return early, but dismissTip
        // and onRelease still work.
        tipEnabled = (boolean) event.data;
    }

    /**
     * 关闭清晰度提示接口
     */
    public void dismissTip() {
        // Does nothing when no tip is showing. Otherwise the tip is rewritten as a finished
        // message, which showQualityTip hides 1500 ms later.
        if (tipView.isShow()) {
            showQualityTip(false, -1, -1);
        }
    }

    ;

    /**
     * 切换成功回调
     */
    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        dismissTip();
    }

    /**
     * 停止播放回调
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        // Hides at once instead of going through the delayed dismissTip path.
        tipView.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (mPlayerContext != null) {
            // Balances the register call in the constructor; after this, none of the plugin's
            // event handlers runs.
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_top_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
    }
}
