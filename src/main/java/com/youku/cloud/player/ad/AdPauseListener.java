package com.youku.cloud.player.ad;

import com.youku.cloud.module.AdItem;

/**
 * What AdPauseView reports to its plugin. The view's events map onto the plugin's ad steps: the
 * shown image starts the ad, the close button closes it and continuing dismisses it.
 */
public interface AdPauseListener {
    AdItem getCurrentAd();

    void startAd();

    void closeAd();

    void reportAdDismissed();

    default void onPauseShown() {
        startAd();
    }

    default void onPauseClosed() {
        closeAd();
    }

    default void resumeAd() {
        reportAdDismissed();
    }
}
