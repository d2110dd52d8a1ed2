/*
 * Single no-argument callback for a switch event, carrying no data.
 */
package com.youku.uplayer;

public interface OnCdnSwitchListener {
    void onCdnSwitch();
}
