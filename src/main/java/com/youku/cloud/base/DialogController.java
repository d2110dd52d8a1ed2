package com.youku.cloud.base;

/**
 * State of a dialog the SDK shows: whether it is on screen and whether it was cancelled.
 */
public class DialogController {
    boolean showing;
    boolean cancelled;
}
