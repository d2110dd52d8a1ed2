package com.youku.player2.plugin.dlna;

import com.youku.oneplayer.view.BasePresenter;

/**
 * Switches the player between local playback and the projection control panel.
 */
public interface DlnaPanel extends BasePresenter {
    void showDlnaPanel();

    void hideDlnaPanel();
}
