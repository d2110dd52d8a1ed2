package com.youku.cloud.player.ad;

import android.view.View;

/**
 * Forwards back clicks to the ControlPanel's backButtonHandler, which must be set before the first
 * click.
 */
class ControlBackClickListener implements View.OnClickListener {
    final ControlPanel controlOwner;

    ControlBackClickListener(ControlPanel controlOwner) {
        this.controlOwner = controlOwner;
    }

    @Override
    public void onClick(View v) {
        controlOwner.backButtonHandler.onBackClicked();
    }
}
