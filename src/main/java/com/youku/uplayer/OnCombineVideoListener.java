/*
 * Callbacks for combining: finish, int progress, and an int error code.
 */
package com.youku.uplayer;

public interface OnCombineVideoListener {
    void onCombineVideoFinish();

    void onCombineProgress(int progress);

    void onCombineError(int errorCode);
}
