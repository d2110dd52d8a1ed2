/*
 * Wraps a cloud player context in a facade that a host Activity drives. The host forwards each
 * lifecycle callback, places the player view with setDisplayContainer, and starts playback with
 * the play methods. Playback commands go to the context's video request. Screen and button state
 * go through ModeManager, the context's preferences and its event bus, and plugins such as
 * TopPlugin receive those events. Listeners live in a hub that the context also holds, so callers
 * and plugins share one listener set.
 */
package com.youku.cloud.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;

import com.youku.cloud.download.DownLoadManager;
import com.youku.download.DownInfo;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;

public class YoukuPlayer {

    private CloudPlayerContext playerContext;
    private PlayerListenerHub listenerHub;

    /**
     * The hub needs the context and the context needs the hub. So the context is built first, then
     * the hub, and the hub is then handed back to the context. Building the hub first would pass
     * it a null context.
     */
    public YoukuPlayer(Activity activity) {
        playerContext = new CloudPlayerContext(activity);
        listenerHub = new PlayerListenerHub(playerContext);
        playerContext.setPlayerListenerHub(listenerHub);
        Log.d("YoukuPlayer", "mPlayerContext " + playerContext);
    }

    public void onCreate() {
        playerContext.getActivityCallbackManager().onCreate();
    }

    public void onStart() {
        playerContext.getActivityCallbackManager().onStart();
    }

    public void onPause() {
        playerContext.getActivityCallbackManager().onPause();
    }

    public void onResume() {
        playerContext.getActivityCallbackManager().onResume();
    }

    public void onStop() {
        playerContext.getActivityCallbackManager().onStop();
    }

    public void onDestroy() {
        playerContext.getEventBus().unregister(this);
        playerContext.getActivityCallbackManager().onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        playerContext.getActivityCallbackManager().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        playerContext.getActivityCallbackManager().onWindowFocusChanged(hasFocus);
    }

    /**
     * A View may have only one parent, so the player root is detached from any earlier container
     * first; otherwise addView would throw. The -1, -1 size is MATCH_PARENT in both dimensions, so
     * the player fills the new container. Calling this again with another container moves the same
     * view there.
     */
    public void setDisplayContainer(ViewGroup container) {
        ViewGroup root = playerContext.getPlayerContainerView();
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null)
            parent.removeView(root);
        container.addView(root, new ViewGroup.LayoutParams(-1, -1));
    }

    public void addPlayerListener(PlayerListener listener) {
        listenerHub.addListener(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listenerHub.removeListener(listener);
    }

    /**
     * Uses the quality stored in the download record for this vid, so the local file plays at the
     * quality it was downloaded in. The last argument is false here, where playVideo passes true.
     */
    public void playLocalVideo(String vId, String vPassword) {
        DownLoadManager downloadManager = DownLoadManager.getInstance();
        DownInfo info = downloadManager.getDownInfoByVid(vId);
        playerContext.play(vId, vPassword, info.getVideoQuality(), false);
    }

    /**
     * Defaults the definition to 2 and delegates to the three-argument form.
     */
    public void playVideo(String vId, String vPassword) {
        playVideo(vId, vPassword, 2);
    }

    public void playVideo(String vId, String vPassword, int definition) {
        playerContext.play(vId, vPassword, definition, true);
    }

    /*
     * The player's own names differ from these, as its plugins call them: reset() pauses,
     * prepare() starts, release() stops and start() releases.
     */
    public void pause() {
        playerContext.getVideoRequest().reset();
    }

    public void start() {
        playerContext.getVideoRequest().prepare();
    }

    public void stop() {
        playerContext.getVideoRequest().release();
    }

    public void release() {
        playerContext.getVideoRequest().start();
    }

    public void replay() {
        playerContext.getVideoRequest().replay();
    }

    public void seekTo(int millisecond) {
        playerContext.getVideoRequest().seekTo(millisecond);
    }

    public int getCurrentPosition() {
        return playerContext.getVideoRequest().getCurrentPosition();
    }

    public boolean isLockScreen() {
        return ModeManager.isLockScreen(playerContext);
    }

    public void setLockScreen(boolean isLock) {
        // Posted sticky, so a subscriber that registers later still receives the latest lock
        // state; the boolean travels in event.data.
        Event event = new Event("kubus://player/notification/on_screen_lock_state_changed");
        event.data = isLock;
        playerContext.getEventBus().postSticky(event);
    }

    public boolean isFullScreen() {
        return ModeManager.isFullScreen(playerContext);
    }

    public void setFullScreen(boolean isFull) {
        // ModeManager takes an int mode: 1 for full screen and 0 otherwise.
        int target = isFull ? 1 : 0;
        ModeManager.changeScreenMode(playerContext, target);
    }

    public void setFullScreenButtonVisible(boolean visible) {
        // The preference holds the value that isFullScreenButtonVisible reads back. The event
        // passes the preference key as its second argument, and TopPlugin handles this event type
        // by refreshing its back button on the main thread.
        playerContext.getPreferences().putBoolean("fullScreenButtonVisibility", visible);
        Event event = new Event("kubus://player/notification/button/visibility/", "fullScreenButtonVisibility");
        playerContext.getEventBus().postSticky(event);
    }

    public boolean isFullScreenButtonVisible(){
        // Returns true when the key was never written.
        return playerContext.getPreferences().getBoolean("fullScreenButtonVisibility", true);
    }

    public void setBackButtonVisible(boolean visible) {
        playerContext.getPreferences().putBoolean("backButtonVisibility", visible);
        Event event = new Event("kubus://player/notification/button/visibility/", "backButtonVisibility");
        // This event is posted without sticky, so only subscribers registered now receive it; the
        // stored preference still keeps the value for later reads.
        playerContext.getEventBus().post(event);
    }

    public boolean isBackButtonVisible() {
        return playerContext.getPreferences().getBoolean("backButtonVisibility", true);
    }

    public void setControlVisible(boolean visible) {
        Event event = new Event("kubus://player/notification/notify_control_show_change");
        event.data = visible;
        playerContext.getEventBus().postSticky(event);
    }

    public boolean isControlVisible() {
        // Reads the last sticky event of this type, which setControlVisible posts. Returns false
        // when none has been posted or when its data is not Boolean.TRUE.
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        return event != null && Boolean.TRUE.equals(event.data);
    }

    public int getVideoWidth() {
        return playerContext.getVideoRequest().getVideoWidth();
    }

    public int getVideoHeight() {
        return playerContext.getVideoRequest().getVideoHeight();
    }
}
