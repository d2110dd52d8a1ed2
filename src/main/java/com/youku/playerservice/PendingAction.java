package com.youku.playerservice;

/**
 * Work held back until the host activity is resumed.
 */
public interface PendingAction {
    void run();
}
