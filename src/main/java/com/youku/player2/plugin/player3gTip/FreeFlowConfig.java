/*
 * Single shared holder for carrier free-flow settings; init takes no action and each query returns
 * false, so every free-flow check made through Player3gUtil reports no free flow.
 */
package com.youku.player2.plugin.player3gTip;

import android.app.Application;

public class FreeFlowConfig {
    private static final FreeFlowConfig INSTANCE = new FreeFlowConfig();

    public static FreeFlowConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {

    }

    public boolean isUnicomFreeFlow() {
        return false;
    }

    public boolean isTelecomFreeFlow() {
        return false;
    }

    public boolean isWoOrChangshiFreeFlow() {
        return false;
    }

    public boolean isMobileFreeFlow() {
        return false;
    }

    public boolean isFreeFlowSupported() {
        return false;
    }
}
