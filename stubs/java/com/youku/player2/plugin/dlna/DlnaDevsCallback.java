/*
 * Stand-in for a TV projection (DLNA) callback: the projection stand-in never calls back, so
 * this only ties the listener to its owner.
 */
package com.youku.player2.plugin.dlna;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

class DlnaDevsCallback implements DlnaPublic.IDlnaDevsListener {
    final DlnaPlugin owner;

    DlnaDevsCallback(DlnaPlugin owner) {
        this.owner = owner;
    }
}
