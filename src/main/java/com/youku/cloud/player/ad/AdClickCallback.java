/*
 * Result callback for the details load that AdPreView.onAdClicked starts after resetting the
 * player: success records an exposure for the ad item, and both outcomes prepare the player again.
 */
package com.youku.cloud.player.ad;

import com.youku.cloud.base.AdTracker;
import com.youku.cloud.base.ResultCallback;
import com.youku.cloud.module.AdItem;

class AdClickCallback implements ResultCallback {
    final AdPreView adView;
    final AdItem item;

    AdClickCallback(AdPreView adView, AdItem item) {
        this.adView = adView;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        AdTracker.trackExposure(item.CUM);
        adView.owner.getPlayerContext().getVideoRequest().prepare();
    }

    @Override
    public void onFailure() {
        adView.owner.getPlayerContext().getVideoRequest().prepare();
    }
}
