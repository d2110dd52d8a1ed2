/*
 * Forwards a click on the pause-ad image to onImageClicked of the AdPauseView it was built with.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class AdPauseImageClickListener implements View.OnClickListener {
    final AdPauseView adPauseView;

    AdPauseImageClickListener(AdPauseView adPauseView) {
        this.adPauseView = adPauseView;
    }

    @Override
    public void onClick(View v) {
        adPauseView.onImageClicked();
    }
}
