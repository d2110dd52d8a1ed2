/*
 * Answers questions about the player's screen, lock, DLNA and multi-window state, mostly by
 * reading the latest sticky event of a given type from the player context's event bus and
 * interpreting its data. Screen mode comes from the on_screen_mode_changed notification, where 0
 * is read as small, 1 as full and 2 as vertical full screen. A request to change the mode is
 * posted as a separate sticky event type.
 */
package com.youku.oneplayer;

import android.os.Build;

import com.youku.kubus.Event;
import com.youku.kubus.Keep;

/**
 * 各种模式的判断
 */
@Keep
public class ModeManager {

    public static boolean isVerticalFullScreen(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        final Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if(event==null){
            return false;
        }else{
            // The cast unboxes event.data, so a null or non-Integer payload throws rather than
            // returning false.
            switch ((int)event.data){
                case 2: return true;
                default: return false;
            }
        }
    }

    /**
     * 全屏模式
     */
    public static boolean isFullScreen(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        final Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if(event==null){
            return false;
        }else{
            switch ((int)event.data){
                case 1: return true;
                default: return false;
            }
        }
    }

    /**
     * 是否小屏
     */
    public static boolean isSmallScreen(PlayerContext playerContext) {
        // Unlike the other screen checks, a missing context or missing notification counts as
        // small screen, matching getCurrentScreenState's 0 when no notification exists.
        if (playerContext == null) {
            return true;
        }
        final Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if(event==null){
            return true;
        }else{
            switch ((int)event.data){
                case 0: return true;
                default: return false;
            }
        }
    }

    public static boolean isLockScreen(PlayerContext playerContext) {
        // A null context reports locked, yet a context with no lock notification reports unlocked.
        if (playerContext == null) {
            return true;
        }
        final Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_lock_state_changed");
        if(event==null){
            return false;
        }else{
            return (boolean)event.data;
        }
    }

    public static void changeScreenMode(PlayerContext playerContext, int mode) {
        Event newEvent = new Event();
        newEvent.type = "kubus://player/request/screen_mode_change";
        newEvent.data = mode;
        // Posted under the request type, not the notification type the getters read, so
        // getCurrentScreenState only changes once an on_screen_mode_changed notification is
        // posted.
        playerContext.getEventBus().postSticky(newEvent);
    }

    public static int getCurrentScreenState(PlayerContext playerContext) {
        // No null check here, so playerContext must be non-null.
        final Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if(event==null){
            return 0;
        }else{
            return (int) event.data;
        }
    }

    /**
     * 判断是否在DLNA投屏
     */
    public static boolean isDlna(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        final Event event = playerContext.getEventBus().getStickyEvent("kubus://dlna/notification/on_dlna_mode_change");
        if(event==null){
            return false;
        }else{
            return (boolean) event.data;
        }
    }

    /**
     * 判断是否处于多窗口模式
     */
    public static boolean isInMultiWindowMode(PlayerContext playerContext){
        if (playerContext == null) {
            return false;
        }
        if (playerContext.getActivity() != null) {
            // Activity.isInMultiWindowMode exists only from API 24, so older systems report false.
            if (Build.VERSION.SDK_INT >= 24) {
                return playerContext.getActivity().isInMultiWindowMode();
            }
            return false;
        } else {
            return false;
        }
    }
}
