/*
 * View contract for the watermark overlay, with no behaviour of its own. An implementation reports
 * whether it is ready and takes its registration numbers from the play url info. It also exposes
 * what it drew as a bitmap plus its margins.
 */
package com.youku.player2.plugin.watermark;

import android.graphics.Bitmap;

import com.youku.oneplayer.view.BaseView;
import com.youku.player2.videourl.VideoUrlInfo;

/**
 * The logo and registration number marks over the video.
 */
public interface WaterMarkView extends BaseView {
    boolean isReady();

    void updateRegisterNumbers(VideoUrlInfo videoUrlInfo);

    void showMark(boolean exclusive);

    void hideRegisterNums();

    void updateLayout(int multiple, int dividing, boolean isWaterMarkFixed);

    Bitmap captureWaterMarkBitmap();

    int getTopMargin();

    int getRightMargin();
}
