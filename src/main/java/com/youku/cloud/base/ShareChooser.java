package com.youku.cloud.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Lets the user pick the app a share intent goes to.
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

    public void show(String title, Intent shareIntent, ShareCallback callback) {
        itemChosen = false;
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> resolveList = pm.queryIntentActivities(shareIntent, 0);
        CharSequence[] labels = new CharSequence[resolveList.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = resolveList.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels, new ChooserClickListener(this, resolveList, shareIntent, callback))
                .show();
    }
}
