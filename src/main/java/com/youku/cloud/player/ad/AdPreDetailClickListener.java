/*
 * Forwards a click to onAdDetailClicked of the AdPreView it was built with.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class AdPreDetailClickListener implements View.OnClickListener {
    final AdPreView adPreView;

    AdPreDetailClickListener(AdPreView adPreView) {
        this.adPreView = adPreView;
    }

    @Override
    public void onClick(View v) {
        adPreView.onAdDetailClicked();
    }
}
