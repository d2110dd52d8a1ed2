package com.youku.cloud.base;

import android.app.Activity;

/**
 * The share chooser dialog's host: the activity that starts the chosen app, and whether an item
 * was chosen.
 */
public class ShareChooser {
    private final Activity activity;
    boolean itemChosen;

    public ShareChooser(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
