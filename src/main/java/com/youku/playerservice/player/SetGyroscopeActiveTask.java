/*
 * Runnable that turns the proxy's gyroscope input on or off when run; it does nothing when the
 * player has no proxy.
 */
package com.youku.playerservice.player;

class SetGyroscopeActiveTask implements Runnable {
    private final BaseMediaPlayer player;
    private final boolean isOpen;

    SetGyroscopeActiveTask(BaseMediaPlayer player, boolean isOpen) {
        this.player = player;
        this.isOpen = isOpen;
    }

    @Override
    public void run() {
        if (this.player.mediaPlayer != null)
            this.player.mediaPlayer.setGyroscopeActive(this.isOpen);
    }
}
