/*
 * Clears the holder's showing flag on dismiss and, unless the holder was marked cancelled,
 * notifies the optional callback.
 */
package com.youku.cloud.base;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DismissCallback callback;
    final DialogController holder;

    DialogDismissListener(DialogController holder, DismissCallback callback) {
        super();
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.showing = false;
        // A cancelled dialog never reaches the callback, but showing is reset first in every case.
        if (!holder.cancelled && callback != null) {
            callback.onDismissed();
        }
    }
}
