/*
 * Tells listeners whether the host window gained or lost focus.
 */
package com.youku.oneplayer.api;

public interface WindowFocusChangeListener {
    void onWindowFocusChanged(boolean hasFocus);
}
