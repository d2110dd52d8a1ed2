package com.youku.cloud.player.ad;

import com.youku.cloud.base.ResultCallback;

/**
 * Result of the ad detail request. Playback was reset before it, so both outcomes prepare again.
 */
class AdInfoCallback implements ResultCallback {
    final AdPreView adView;

    AdInfoCallback(AdPreView adView) {
        this.adView = adView;
    }

    @Override
    public void onSuccess() {
        adView.owner.getPlayerContext().getVideoRequest().prepare();
    }

    @Override
    public void onFailure() {
        adView.owner.getPlayerContext().getVideoRequest().prepare();
    }
}
