/*
 * Click listener that has the owning ad plugin switch between full-screen and normal screen mode.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class AdFullscreenClickListener implements View.OnClickListener {
    final AdPreView adView;

    AdFullscreenClickListener(AdPreView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.owner.toggleFullScreen();
    }
}
