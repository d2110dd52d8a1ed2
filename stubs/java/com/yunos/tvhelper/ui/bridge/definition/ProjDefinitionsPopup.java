// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.ui.bridge.definition;

public class ProjDefinitionsPopup {
    public void dismissIf() {
    }
}
