/*
 * Reacts to system audio-focus changes for BasePlayerPlugin, reading and writing its pausedByFocus
 * flag and player directly. A transient loss pauses playback, asks for a later resume and resets
 * the player. A later gain calls prepare only if that transient loss happened and playback has not
 * restarted since.
 */
package com.youku.player2.plugin.baseplayer;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final BasePlayerPlugin plugin;

    AudioFocusListener(BasePlayerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (plugin.pausedByFocus && !plugin.player.isPlaying()) {
                    plugin.pausedByFocus = false;
                    plugin.player.prepare();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (plugin.player.isPlaying()) {
                    // A permanent loss pauses playback and gives focus back without setting
                    // pausedByFocus, so a later gain does not restart playback.
                    plugin.requestPauseNoAd();
                }
                plugin.abandonAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (plugin.player.isPlaying()) {
                    plugin.pausedByFocus = true;
                    plugin.requestPauseNoAd();
                    // Posts the resume-play request that PauseResumePlugin.setNeedResume turns
                    // into needResume = true, before the player is reset.
                    plugin.requestResumeOnFocus();
                    plugin.player.reset();
                }
                break;
            default:
                break;
        }
    }
}
