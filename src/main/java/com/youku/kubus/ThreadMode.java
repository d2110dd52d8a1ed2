package com.youku.kubus;

/**
 * Where a subscriber runs: on the posting thread, on the main thread, or off the main thread.
 */
public enum ThreadMode {
    POSTING, MAIN, BACKGROUND
}
