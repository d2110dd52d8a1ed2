/*
 * Handles a tap in a share chooser dialog. The tapped position picks a ResolveInfo from
 * resolveList, the share intent is pinned to that app's package and started from the host's
 * activity, and the optional callback is then told that sharing happened.
 */
package com.youku.cloud.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

class ChooserClickListener implements DialogInterface.OnClickListener {
	final ShareChooser host;
    final Intent shareIntent;
    final List resolveList;
    final ShareCallback callback;

    ChooserClickListener(ShareChooser host, List resolveList, Intent shareIntent, ShareCallback callback) {
        this.host = host;
        this.resolveList = resolveList;
        this.shareIntent = shareIntent;
        this.callback = callback;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
        // which indexes resolveList directly, so the list must be in the same order as the
        // dialog's items.
        host.itemChosen = true;
        ResolveInfo info = (ResolveInfo) resolveList.get(which);
        shareIntent.setPackage(info.activityInfo.packageName);
        host.getActivity().startActivity(shareIntent);
        if (callback != null) {
            callback.onShared();
        }
	}
}
