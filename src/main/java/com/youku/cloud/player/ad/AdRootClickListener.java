package com.youku.cloud.player.ad;

import android.view.View;

/**
 * Click listener on the ad layout's root that hands every click to AdPreView.onAdClicked.
 */
class AdRootClickListener implements View.OnClickListener {
    final AdPreView adView;

    AdRootClickListener(AdPreView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.onAdClicked();
    }
}
