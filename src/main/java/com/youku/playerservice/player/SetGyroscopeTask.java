/*
 * Runnable that passes four gyroscope components, x, y, z and w, to the proxy when run; the values
 * are fixed at construction and dropped if the player has no proxy.
 */
package com.youku.playerservice.player;

class SetGyroscopeTask implements Runnable {
    private final BaseMediaPlayer player;
    private final float x;
    private final float y;
    private final float z;
    private final float w;

    SetGyroscopeTask(BaseMediaPlayer player, float x, float y, float z, float w) {
        this.player = player;
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    @Override
    public void run() {
        if (this.player.mediaPlayer != null)
            this.player.mediaPlayer.setGyroscope(this.x, this.y, this.z, this.w);
    }
}
