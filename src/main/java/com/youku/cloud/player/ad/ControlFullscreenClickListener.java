/*
 * Click listener for the playback controls' full-screen button; each click has the ready-control
 * plugin toggle between full-screen and normal screen mode.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class ControlFullscreenClickListener implements View.OnClickListener {
    final PlayerControlView controlView;

    ControlFullscreenClickListener(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onClick(View v) {
        controlView.owner.toggleFullScreen();
    }
}
