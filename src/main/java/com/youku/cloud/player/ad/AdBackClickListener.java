/*
 * Click listener that asks the owning ad plugin, through the pre-roll ad view, to post a back
 * event.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class AdBackClickListener implements View.OnClickListener {
    final AdPreView adView;

    AdBackClickListener(AdPreView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.owner.postBackEvent();
    }
}
