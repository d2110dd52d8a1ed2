package com.youku.player2.plugin.orientation;

/**
 * What the device orientation asks the screen to do.
 */
public interface OrientationCallback {
    void requestPortrait();

    void requestLandscape();

    void requestReverseLandscape();

    void requestReversePortrait();

    void onVerticalResume();
}
