/*
 * Notified after a lazy view inflates its layout and runs onInflate.
 */
package com.youku.oneplayer.view;

public interface OnInflateListener {
    void onInflate();
}
