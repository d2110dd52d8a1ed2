/*
 * Click listener for the pause ad's close button, forwarding each click to
 * AdPauseView.onCloseClicked, which hides the pause layer.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class PauseCloseClickListener implements View.OnClickListener {
    final AdPauseView pauseView;

    PauseCloseClickListener(AdPauseView pauseView) {
        this.pauseView = pauseView;
    }

    @Override
    public void onClick(View v) {
        pauseView.onCloseClicked();
    }
}
