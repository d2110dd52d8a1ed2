/*
 * Contract of a player plugin: its name, layer, holder view, enabled and availability state, and
 * release.
 */
package com.youku.oneplayer.api;

import android.view.View;

public interface Plugin {
    String getName();

    String getLayerId();

    View getHolderView();

    boolean isAttached();

    void setEnable(boolean enable);

    void onAvailabilityChanged(boolean isAvailability, int reason);

    void release();
}
