// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
// The control panel fragment shows an empty panel; its volume keys change the (absent) TV's volume.
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;

public class PlayerProjCtrlFragment2 extends Fragment {
    private UiBridgeDef.IPlayerProjPlugin2 plugin;
    private int volume = 50;

    public static PlayerProjCtrlFragment2 create(boolean fullscreen) {
        return new PlayerProjCtrlFragment2();
    }

    public void setPlugin(UiBridgeDef.IPlayerProjPlugin2 plugin) {
        this.plugin = plugin;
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
        volume = Math.min(100, volume + 10);
        DlnaApiBu.api().proj().setVolume(volume);
    }

    public void volumeDown(boolean show) {
        volume = Math.max(0, volume - 10);
        DlnaApiBu.api().proj().setVolume(volume);
    }
}
