// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.ui.app.popup;

public class PopupDef {
    public enum PopupStat {
        IDLE, READY, SHOWING
    }
}
