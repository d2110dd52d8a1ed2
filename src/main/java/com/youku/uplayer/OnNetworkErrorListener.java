package com.youku.uplayer;

import android.media.MediaPlayer;

/**
 * Error callback with a MediaPlayer, three ints and an object, and a loading start callback with a
 * reason.
 */
public interface OnNetworkErrorListener {
    void onError(MediaPlayer mp, int what, int extra, int msg, Object obj);

    void onStartLoading(Object reason);
}
