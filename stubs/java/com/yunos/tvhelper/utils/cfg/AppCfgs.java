// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.utils.cfg;

public class AppCfgs {
    private static final AppCfgs inst = new AppCfgs();

    public static AppCfgs getInst() {
        return inst;
    }

    public boolean isDevMode() {
        return false;
    }
}
