package com.youku.playerservice;

/**
 * onStop is both a player event (PlayerListener2) and an activity event (ActivityCallback); both
 * take it from here, so a class that is both gets one method.
 */
public interface StopListener {
    default void onStop() {
    }
}
