package com.youku.uplayer;

/**
 * Screenshot callbacks: finish, int progress and int error code, plus an untyped preview change
 * and a preview end.
 */
public interface OnScreenShotFinishListener {
    void onScreenShotFinished();

    void onScreenShotProgress(int progress);

    void onScreenShotError(int errorCode);

    void onPreviewChange(Object previewVO);

    void onPreviewEnd();
}
