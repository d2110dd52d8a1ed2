package com.youku.uplayer;

/**
 * Two no-argument callbacks: quality change success and smooth change failure.
 */
public interface OnQualityChangeListener {
    void onQualityChangeSuccess();

    void onQualitySmoothChangeFail();
}
