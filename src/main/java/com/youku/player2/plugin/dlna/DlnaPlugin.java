/*
 * Drives projection from the player to a DLNA renderer by reacting to player event-bus events.
 * Projection, seek, play/pause and quality changes are delegated to a DlnaOperator. The operator
 * receives this plugin as its DlnaPanel, whose show and hide methods toggle DlnaControlPanel. The
 * projecting flag set there gates volume-scroll forwarding and auto-play on new requests, and it
 * is published as a sticky mode-change event. Setup runs in the constructor: multiscreen init,
 * operator creation and device-listener registration. onRealVideoStart hands the activity intent
 * to the operator and starts it. Player destroy releases the operator and unregisters the device
 * listener.
 */
package com.youku.player2.plugin.dlna;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.common.log.AppLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.yunos.tvhelper.ui.app.dialog.AppDlg;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.activities.DevpickerActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.youku.multiscreen.YkMultiscreenEntry;

import java.util.Map;

/**
 * 投屏展示板
 */
public class DlnaPlugin extends AbsPlugin implements DlnaPanel {

    private static final String TAG = DlnaPlugin.class.getSimpleName();
    private DlnaControlPanel controlPanel;
    // 播放器是否处于投屏状态
    private Boolean projecting = false;
    private Activity activity;
    private DlnaOperator controller;
    private Player player;
    /**
     * Fetched lazily by getAudioManager, not in the constructor.
     */
    private AudioManager audioManager = null;
    private UiBridgeDef.IDevpickerListener devpickerListener = new DevpickerCallback(this);
    private DlnaPublic.IDlnaDevsListener devsListener = new DlnaDevsCallback(this);
    private AppDlg drmDialog = new AppDlg();

    public DlnaPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        // The panel lives on this plugin's layer, and setBoundPresenter links it back to the
        // plugin.
        controlPanel = new DlnaControlPanel(playerContext, playerContext.getLayerManager(), mLayerId);
        controlPanel.setBoundPresenter(this);

        mAttachToParent = true;
        activity = playerContext.getActivity();
        player = playerContext.getPlayer();
        // Registration is what makes the @Subscribe methods below receive bus events.
        playerContext.getEventBus().register(this);
        YkMultiscreenEntry.init(mContext);
        controller = new DlnaOperator(mPlayerContext, this);
        // The device listener is registered only after the operator exists, the same order
        // onRealVideoStart uses.
        registerDevsListener();
    }

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getPlayerContext().getAppContext().
                    getSystemService(Context.AUDIO_SERVICE);

            // An invalid audio mode is reset to normal once, before any stream volumes are read.
            if (audioManager.getMode() == AudioManager.MODE_INVALID) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }

        return audioManager;
    }

    /**
     * 滚动音量时改变投屏端的音量
     */
    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_scroll", threadMode = ThreadMode.POSTING, priority = 1)
    public void onVolumeScroll(Event event) {
        // Scroll events matter only while projecting, and only those whose "what" entry is 3.
        if (projecting) {
            Map map = (Map) event.data;
            Integer what = (Integer) map.get("what");
            if (what == 3) {
                int curVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                LogEx.i("", "curVolume:" + curVolume + " maxVolume:" + maxVolume);
                // The guard avoids dividing by zero. The local music volume is scaled to 0–100
                // with integer division, so 7 of 15 gives 700 / 15 = 46.
                if (maxVolume > 0) {
                    DlnaApiBu.api().proj().setVolume(curVolume * 100 / maxVolume);
                }
            }
        }
    }

    /**
     * 开启投屏
     */
    @Subscribe(eventType = "kubus://dlna/notification/request_dlna_projection", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDlnaProjection(Event event) {
        // The event data must be a multiscreen Client, the device chosen to project to.
        Client client = (Client)event.data;
        startProjection(client);
    }


    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        Map map = (Map) event.data;
        PlayVideoInfo videoInfo = (PlayVideoInfo) map.get("play_video_info");

        // While projecting, follow-on requests are made to auto-play. DlnaProjLoader skips the
        // request headers for such requests.
        if (projecting) {
            AppLog.info(TAG, "dlna连播去广告");
            videoInfo.autoPlay = true;
        }
    }


    @Subscribe(eventType = "kubus://dlna/notification/request_dlna_show_small", threadMode = ThreadMode.POSTING, priority = 1)
    public void dlnaShowSmall(Event event) {
        if (controller != null) {
            if(player != null && player.getRequest() != null && player.getRequest().isCopyrightDrm()){
                showDrmDialog();
            }else {
                openDevpicker();
            }
        }
    }

    @Subscribe(eventType = "kubus://dlna/notification/on_change_dlna_quality", threadMode = ThreadMode.POSTING, priority = 1)
    public void dlnaChangeQuality(Event event) {
        Integer quality = (Integer)event.data;

        // The quality integer from the event goes straight to the operator.
        controller.changeQuality(quality);
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        if (controller == null) {
            AppLog.debug(TAG, "onRealVideoStart init dlna");
            YkMultiscreenEntry.init(mContext);
            controller = new DlnaOperator(mPlayerContext, this);
            registerDevsListener();
        }
        // The activity intent is handed to the operator before start, so start runs with whatever
        // the intent supplied.
        controller.handleIntent(mPlayerContext.getActivity().getIntent());
        controller.start();
    }

    private void openDevpicker() {
        DevpickerActivity.open(activity, devpickerListener);
    }

    @Override
    public void showDlnaPanel() {
        AppLog.debug(TAG, "onShowDlnaPanel");
        // The panel is shown before projecting becomes true. The mode event is sticky, so
        // subscribers that register later still see the current mode.
        controlPanel.show();
        player.start();
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        projecting = true;
        Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
        event.data = projecting;
        mPlayerContext.getEventBus().postSticky(event);
    }

    @Override
    public void hideDlnaPanel() {
        AppLog.debug(TAG, "onHideDlnaPanel");
        controlPanel.hide();
        // Returns the flag to false. Unlike show, the mode event is posted here before the
        // show-control request.
        player.prepare();
        projecting = false;
        Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
        event.data = projecting;
        mPlayerContext.getEventBus().postSticky(event);
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
    }

    public void startProjection(Client selectedClient) {
        // Uses the operator directly, without the null check the other handlers make.
        controller.project(selectedClient);
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekChanged(Event event) {
        Map map = (Map) event.data;
        Integer mProgress = (Integer) map.get("progress");
        Boolean mFromUser = (Boolean) map.get("is_gesture");

        if (controller != null) {
            // Only the progress entry is passed on to the operator's seek.
            controller.seek(mProgress);
        }
    }

    @Subscribe(eventType = "kubus://dlna/request/toggle_dlna_play_pause_status", threadMode = ThreadMode.POSTING, priority = 1)
    public void toggleDlnaPlayPauseStatus(Event event) {
        // Nothing happens while projection is IDLE. A renderer reported as PLAYING is paused, and
        // any other player state is told to play.
        if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            if (DlnaApiBu.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
                controller.pause();
            } else {
                controller.play();
            }
        }
    }

    /**
     * 投屏时音量键用于调整投屏端的音量，处理后释放该事件
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", priority = 45, threadMode = ThreadMode.POSTING)
    public void onKeyDown(Event event) {
        Map<String, Object> eventData = (Map<String, Object>) event.data;
        if (eventData == null) {
            return;
        }

        // Both entries are read from the key-down map that the activity event carries.
        int keyCode = (Integer) eventData.get("key_code");
        KeyEvent keyEvent = (KeyEvent) eventData.get("key_event");

        boolean handled = handleVolumeKey(keyCode, keyEvent);
        if (handled) {
            // As the comment above says, the event is released only once a volume key has been
            // used for the renderer.
            mPlayerContext.getEventBus().release(event);
        }
    }

    private boolean handleVolumeKey(int keyCode, KeyEvent event) {
        if (controller == null) {
            return false;
        }

        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AppLog.info(TAG, "onVolumeUp");
                // While projection is IDLE the key is not handled, so the event is left unreleased
                // for normal handling.
                if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
                    controlPanel.raiseVolume();
                    handled = true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AppLog.info(TAG, "onVolumeDown");
                if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
                    controlPanel.lowerVolume();
                    handled = true;
                }
                break;
        }

        return handled;
    }

    /**
     * 屏幕模式切换时，取消掉投屏面板里的分辨率弹窗
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer screenMode = (Integer) event.data;

        // Only screen modes 1 and 2 dismiss the popup. Other values are ignored.
        switch (screenMode) {
            case 1:
            case 2:
                controlPanel.dismissDefinitionsPopup();
                break;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityDestroy(Event event) {
        releaseDlna();
    }


    private void releaseDlna() {
        // The device listener is unregistered only when an operator exists to release.
        if (controller != null) {
            controller.release();
            DlnaApiBu.api().devs().unregisterListenerIf(devsListener);
        }
    }

    private void registerDevsListener() {
        // The listener is unregistered before it is registered, so the constructor and
        // onRealVideoStart reuse one listener object.
        DlnaApiBu.api().devs().unregisterListenerIf(devsListener);
        DlnaApiBu.api().devs().registerListener(devsListener);
    }

    /**
     * DRM提示框
     */
    private void showDrmDialog() {

        // The dialog is prepared, with the current activity as caller, only once multiscreen is
        // initialized and while the dialog is IDLE.
        if(YkMultiscreenEntry.isInited()){
            if (drmDialog != null && drmDialog.getPopupStat() == PopupDef.PopupStat.IDLE) {
                drmDialog.setCaller(mPlayerContext.getActivity());
                drmDialog.prepare();
            }
        }
        // Shows only when canShow allows it. The buttons are reset before the single positive
        // button is set, and that button has no click listener.
        if(drmDialog != null && drmDialog.canShow()){
            drmDialog.dlgView().setTitle(mPlayerContext.getActivity().getString(R.string.dlna_drm_title))
                    .setMsg(R.string.dlna_drm_content).btns()
                    .reset()
                    .setBtn(DlgDef.DlgBtnId.POSITIVE, mPlayerContext.getActivity().getString(R.string.dlna_ok), null);
            drmDialog.showAsPopup();
        }
    }
}
