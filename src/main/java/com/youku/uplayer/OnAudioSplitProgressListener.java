/*
 * Callbacks for split progress as an int, then for the end or an error.
 */
package com.youku.uplayer;

public interface OnAudioSplitProgressListener {
    void onAudioSplitProgressUpdate(int progress);

    void onEnd();

    void onError();
}
