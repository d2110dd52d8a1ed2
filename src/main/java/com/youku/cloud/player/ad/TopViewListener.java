package com.youku.cloud.player.ad;

import com.youku.oneplayer.PlayerContext;

/**
 * Receives the clicks of TopView's buttons.
 */
public interface TopViewListener {
    PlayerContext getPlayerContext();

    void onBackClicked();

    void onSpeedClicked();

    void onQualityClicked();
}
