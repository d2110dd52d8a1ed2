/*
 * Stand-in for a TV projection (DLNA) callback: the projection stand-in never calls back, so
 * this only ties the listener to its owner.
 */
package com.youku.player2.plugin.dlna;

import com.yunos.tvhelper.ui.bridge.UiBridgeDef;

class ProjPluginAdapter implements UiBridgeDef.IPlayerProjPlugin2 {
    final DlnaControlPanel owner;

    ProjPluginAdapter(DlnaControlPanel owner) {
        this.owner = owner;
    }
}
