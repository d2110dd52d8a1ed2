// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.ui.bridge.devs;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;

public class DevsSort {
    private static final DevsSort inst = new DevsSort();

    public static DevsSort getInst() {
        return inst;
    }

    public UiBridgeDef.DlnaDevLabel getDevLabel(Client dev) {
        return UiBridgeDef.DlnaDevLabel.NONE;
    }
}
