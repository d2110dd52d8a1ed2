/*
 * Turns back-button clicks, activity back presses and the end of a pinch-scale gesture into
 * screen-mode changes. Both back paths go through syncScreenMode, which reads the last sticky
 * screen-mode event on the player bus and passes its mode to applyScreenMode. When no such event
 * exists, it acts as mode 0 and finishes the activity.
 */
package com.youku.openplayerbase.plugin.fullscreen;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

public class FullscreenPlugin extends AbsPlugin {

    public FullscreenPlugin(final PlayerContext playerContext, final PluginConfig config) {
        super(playerContext, config);
        mAttachToParent = true;
        getPlayerContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_back_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void back(Event event) {
        syncScreenMode();
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_scale_end",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureScaleEnd(Event event) {
        // The gesture payload is unboxed directly, so it must be a non-null Boolean; true requests
        // mode 1 and false requests mode 0.
        boolean isFullScreen = (Boolean) event.data;
        if (isFullScreen) {
            ModeManager.changeScreenMode(mPlayerContext, 1);
        } else {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        }
    }

    public void syncScreenMode() {
        // Nothing happens while the plugin is inactive, and for the same reason onBackPressed then
        // leaves the event unreleased.
        if (!isActive()) {
            return;
        }
        // 需要检查是否需要更换mode
        final Event event = getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if (event != null) {
            // The sticky event holds the most recently posted mode, so a sticky 2 switches back to
            // mode 0 instead of finishing the activity.
            applyScreenMode((Integer) event.data);
        } else {
            applyScreenMode(0);
        }
    }

    public void applyScreenMode(final int mode) {
        switch (mode) {
            case 0:
                // Mode 0 ends the activity, modes 1 and 2 both step down to mode 0, and any other
                // value is ignored.
                getPlayerContext().getActivity().finish();
                break;
            case 1:
            case 2:
                ModeManager.changeScreenMode(mPlayerContext, 0);
                break;
            default:
                break;
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 25, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        syncScreenMode();
        // The event is released only while active, after syncScreenMode has already acted on it.
        if (isActive()) {
            mPlayerContext.getEventBus().release(event);
        }
    }

}
