package com.youku.playerservice;

/**
 * Last step of the start of buffering: the listeners are told, unless the player is stopped.
 */
class LoadingAction implements Callback<Void> {
    private final BasePlayerImpl player;

    LoadingAction(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptCallback<Void> chain) {
        if (player.currentState == 10 || player.currentState == 11) { // released or stopped
            return;
        }
        for (PlayerListener2 listener : player.playEventListeners) {
            listener.onStartLoading();
        }
    }
}
