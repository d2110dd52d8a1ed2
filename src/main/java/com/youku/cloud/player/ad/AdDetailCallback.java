package com.youku.cloud.player.ad;

import com.youku.cloud.base.ResultCallback;

/**
 * Result of opening the pause ad's click-through: once it answers, the user continues.
 */
class AdDetailCallback implements ResultCallback {
    final AdPauseView adView;

    AdDetailCallback(AdPauseView adView) {
        this.adView = adView;
    }

    @Override
    public void onSuccess() {
        adView.onContinue();
    }

    @Override
    public void onFailure() {
        adView.onContinue();
    }
}
