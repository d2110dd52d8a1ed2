/*
 * Adapter that lets the BasePlayerImpl act as an OnScreenShotFinishListener. Each of its five
 * callbacks (screenshot progress, finish and error, plus preview change and end) passes to the
 * player method of the same name with its argument unchanged.
 */
package com.youku.playerservice;

import com.youku.uplayer.OnScreenShotFinishListener;

class ScreenShotFinishCallback implements OnScreenShotFinishListener {
    private final BasePlayerImpl player;

    ScreenShotFinishCallback(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onScreenShotFinished() {
        player.onScreenShotFinished();
    }

    @Override
    public void onScreenShotProgress(int progress) {
        player.onScreenShotProgress(progress);
    }

    @Override
    public void onScreenShotError(int errorCode) {
        player.onScreenShotError(errorCode);
    }

    @Override
    public void onPreviewChange(Object previewVO) {
        player.onPreviewChange(previewVO);
    }

    @Override
    public void onPreviewEnd() {
        player.onPreviewEnd();
    }
}
