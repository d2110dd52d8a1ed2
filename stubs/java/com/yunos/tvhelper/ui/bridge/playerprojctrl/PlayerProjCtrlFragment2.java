// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
// The control panel fragment shows an empty panel; with no TV, its volume keys change nothing.
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yunos.tvhelper.ui.bridge.UiBridgeDef;

public class PlayerProjCtrlFragment2 extends Fragment {

    public static PlayerProjCtrlFragment2 create(boolean fullscreen) {
        return new PlayerProjCtrlFragment2();
    }

    /** The empty panel has no control that would call the plugin. */
    public void setPlugin(UiBridgeDef.IPlayerProjPlugin2 plugin) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public PlayerProjCtrlFragment2 stat() {
        return this;
    }

    public boolean haveView() {
        return getView() != null;
    }

    public View view() {
        return getView();
    }

    public void volumeUp(boolean show) {
    }

    public void volumeDown(boolean show) {
    }
}
