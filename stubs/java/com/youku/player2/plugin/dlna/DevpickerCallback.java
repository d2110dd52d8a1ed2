/*
 * Stand-in for a TV projection (DLNA) callback: the projection stand-in never calls back, so
 * this only ties the listener to its owner.
 */
package com.youku.player2.plugin.dlna;

import com.yunos.tvhelper.ui.bridge.UiBridgeDef;

class DevpickerCallback implements UiBridgeDef.IDevpickerListener {
    final DlnaPlugin owner;

    DevpickerCallback(DlnaPlugin owner) {
        this.owner = owner;
    }
}
