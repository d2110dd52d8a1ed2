/*
 * Ends the request ActionChain by starting the info request instead of calling proceed(). The same
 * object serves as the request's PlayCallback, so the outcome comes back here and is reposted onto
 * the main looper before BasePlayerImpl sees it.
 */
package com.youku.playerservice;

import android.os.Handler;
import android.os.Looper;

import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;

/**
 * Last step of the request chain: starts the info request and hands its outcome to the player on
 * the main thread.
 */
class StartRequestAction implements Callback<PlayVideoInfo>, PlayCallback {
    private final BasePlayerImpl player;
    private final VideoInfoRequest request;
    private final PlayVideoInfo info;
    /**
     * Bound to the main looper when the object is built, so it can be constructed on any thread.
     * The request may answer on a different thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    StartRequestAction(BasePlayerImpl player, VideoInfoRequest request, PlayVideoInfo info) {
        this.player = player;
        this.request = request;
        this.info = info;
    }

    @Override
    public void intercept(InterceptCallback<PlayVideoInfo> chain) {
        request.startRequest(info, this);
    }

    @Override
    public void onSuccess(final VideoData videoData) {
        // Posting keeps the player's state changes on the main thread even when the answer arrives
        // from a background one. The final parameter lets the Runnable capture it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                player.onVideoInfoReady(videoData);
            }
        });
    }

    @Override
    public void onFailure(final PlayerError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                player.onPlayerError(error);
            }
        });
    }
}
