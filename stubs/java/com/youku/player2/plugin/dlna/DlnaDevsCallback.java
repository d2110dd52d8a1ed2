/*
 * Stand-in for a TV projection (DLNA) callback: the projection stand-in never calls back, so
 * there is nothing to hand to the owner.
 */
package com.youku.player2.plugin.dlna;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

class DlnaDevsCallback implements DlnaPublic.IDlnaDevsListener {
    DlnaDevsCallback(DlnaPlugin owner) {
    }
}
