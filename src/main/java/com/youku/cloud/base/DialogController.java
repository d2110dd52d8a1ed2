package com.youku.cloud.base;

import android.app.Dialog;

/**
 * Shows one dialog at a time and tells the callback when it is dismissed other than by cancel.
 */
public class DialogController {
    boolean showing;
    boolean cancelled;

    public void show(Dialog dialog, DismissCallback callback) {
        if (showing) return;
        showing = true;
        cancelled = false;
        dialog.setOnDismissListener(new DialogDismissListener(this, callback));
        dialog.show();
    }

    public void cancel(Dialog dialog) {
        cancelled = true;
        dialog.dismiss();
    }
}
