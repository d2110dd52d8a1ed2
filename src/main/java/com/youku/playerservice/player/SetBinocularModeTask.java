/*
 * Runnable that switches the proxy's binocular mode on or off when run, skipping the call when the
 * player has no proxy.
 */
package com.youku.playerservice.player;

class SetBinocularModeTask implements Runnable {
    private final BaseMediaPlayer player;
    private final boolean sw;

    SetBinocularModeTask(BaseMediaPlayer player, boolean sw) {
        this.player = player;
        this.sw = sw;
    }

    @Override
    public void run() {
        if (this.player.mediaPlayer != null)
            this.player.mediaPlayer.setBinocularMode(this.sw);
    }
}
