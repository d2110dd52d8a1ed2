package com.youku.playerservice;

/**
 * Last step of an untracked start of buffering: the listeners are told.
 */
class NoTrackLoadingAction implements Callback<Void> {
    private final BasePlayerImpl player;

    NoTrackLoadingAction(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptCallback<Void> chain) {
        for (PlayerListener2 listener : player.playEventListeners) {
            listener.onNoTrackStartLoading();
        }
    }
}
