/*
 * Keeps the player's control overlay shown or hidden by posting a sticky notification whose
 * Boolean data is the current visibility, and hides the overlay again five seconds after it is
 * shown. Event-bus handlers for taps, explicit show and hide requests, ad start, screen lock, DLNA
 * mode, real video start and new requests all route to displayControls or hideControls. The sticky
 * event is the only record of visibility: toggleControls and onNewRequest read it back instead of
 * keeping a field. A single Handler holds at most one pending auto-hide, and each displayControls
 * replaces it.
 */
package com.youku.player2.plugin.playercontrolmanager;

import android.os.Handler;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

public class PlayerControlManagerPlugin extends AbsPlugin {

    private Handler handler;

    public PlayerControlManagerPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        this.getPlayerContext().getEventBus().register(this);
        mAttachToParent = true;
        // A Handler built with no arguments binds to the constructing thread's Looper, so the
        // auto-hide runs on that thread.
        handler = new Handler();
    }

    public void toggleControls() {
        // In DLNA mode a tap does nothing and the controls stay as they are.
        if(ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        Event controlsEvent=mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // A missing sticky event counts as hidden, so the first tap shows the controls.
        if(controlsEvent!=null&&(Boolean)controlsEvent.data) {
            hideControls();
        } else {
            displayControls();
        }
    }

    public void displayControls() {
        Event showControlEvent=new Event("kubus://player/notification/notify_control_show_change");
        showControlEvent.data=true;
        // Posted as sticky so later readers see the current state; every show restarts the
        // five-second auto-hide.
        mPlayerContext.getEventBus().postSticky(showControlEvent);
        scheduleAutoHide();
    }

    public void hideControls(){
        Event hideControlEvent=new Event("kubus://player/notification/notify_control_show_change");
        hideControlEvent.data=false;
        // This does not cancel a pending auto-hide; when that fires, it simply posts false again.
        mPlayerContext.getEventBus().postSticky(hideControlEvent);
    }

    // Hides the controls after 5 seconds unless in DLNA mode
    protected void scheduleAutoHide(){
        // Clearing all callbacks first keeps only one timer pending. Example: if the controls are
        // shown at 0 s and continued at 3 s, they hide at 8 s, not 5 s.
        handler.removeCallbacksAndMessages(null);
        if(ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if(mPlayerContext!=null) {
                    hideControls();
                }
            }
        }, 5000);
    }

    @Subscribe(eventType = "kubus://player/request/show_control_continue", priority = 1, threadMode = ThreadMode.POSTING)
    public void continueShowControl(Event event) {
        scheduleAutoHide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAD(Event event){
        hideControls();
    }

    @Subscribe(eventType = "kubus://player/request/show_control", priority = 1, threadMode = ThreadMode.POSTING)
    public void showControl(Event event) {
        // While the screen is locked, show requests are ignored.
        if(!ModeManager.isLockScreen(getPlayerContext())){
            displayControls();
        }
    }

    @Subscribe(eventType = "kubus://player/request/hide_control", priority = 1, threadMode = ThreadMode.POSTING)
    public void hideControl(Event event){
        hideControls();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenLockStateChange(Event event){
        if((Boolean)event.data){
            hideControls();
        } else {
            displayControls();
        }
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_single_tap", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {
        toggleControls();
    }

    @Subscribe(eventType = "kubus://dlna/notification/on_dlna_mode_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaModeChange(Event event) {
        if ((Boolean) event.data) {
            // The timer is cleared here, and displayControls then reschedules it only if
            // ModeManager does not yet report DLNA.
            handler.removeCallbacksAndMessages(null);
            displayControls();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // Goes through the show_control request, so the lock-screen check in showControl still
        // applies.
        getPlayerContext().getEventBus().post(new Event("kubus://player/request/show_control"));
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event){
        Event controlsEvent=mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // Hides only when the sticky state says the controls are shown, which avoids a redundant
        // post.
        if(controlsEvent!=null&&(Boolean)controlsEvent.data){
            this.hideControls();
        }
    }
}
