// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.ui.app.dialog;

public class DlgDef {
    public enum DlgBtnId {
        POSITIVE
    }
}
