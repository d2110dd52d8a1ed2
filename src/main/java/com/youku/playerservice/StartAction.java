package com.youku.playerservice;

/**
 * Last step of prepare(): starts or resumes the media player once the play info is in, and tells
 * the listeners. A first start reports onPreparing first; a resume from pause goes back to playing.
 */
class StartAction implements Callback<Void> {
    private final BasePlayerImpl player;

    StartAction(BasePlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptCallback<Void> chain) {
        switch (player.currentState) {
            case 9: // VIDEO_IS_PAUSE
                player.currentState = 6; // VIDEO_CACHED
                player.targetState = 6;
                break;
            case 2: // VIDEO_STOPPED
            case 10: // VIDEO_IS_RELEASE
            case 11: // VIDEO_IS_STOP
                player.currentState = 8; // VIDEO_IS_PREPARE
                player.targetState = 8;
                player.onPreparing();
                break;
            default:
                return;
        }
        player.player.start();
        for (PlayerListener2 listener : player.playEventListeners) {
            listener.onPlayStart();
        }
    }
}
