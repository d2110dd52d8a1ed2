/*
 * Adapter that lets the BasePlayerImpl act as an OnQualityChangeListener. It forwards both quality
 * switch outcomes to it unchanged.
 */
package com.youku.playerservice;

import com.youku.uplayer.OnQualityChangeListener;

class QualityChangeCallback implements OnQualityChangeListener {
    private final BasePlayerImpl player;

    QualityChangeCallback(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onQualityChangeSuccess() {
        player.onQualityChangeSuccess();
    }

    @Override
    public void onQualitySmoothChangeFail() {
        player.onQualitySmoothChangeFail();
    }
}
