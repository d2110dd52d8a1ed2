package com.youku.cloud.player.ad;

import android.view.View;

/**
 * Forwards back clicks to the NoPlayingView's listener, which must be set before the first
 * click.
 */
class ControlBackClickListener implements View.OnClickListener {
    final NoPlayingView controlOwner;

    ControlBackClickListener(NoPlayingView controlOwner) {
        this.controlOwner = controlOwner;
    }

    @Override
    public void onClick(View v) {
        controlOwner.listener.onBackClicked();
    }
}
