/*
 * Holds one focus-change listener for its whole life, so abandon always gives up the focus that
 * request asked for. Each call looks up the AudioManager from the context it is given.
 */
package com.youku.player2.plugin.baseplayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for and gives up the music stream's audio focus for one listener.
 */
class AudioFocusRequest {
    private final AudioManager.OnAudioFocusChangeListener listener;

    AudioFocusRequest(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    boolean request(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // False when there is no audio service or the system refuses focus.
        return am != null && am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    void abandon(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(listener);
        }
    }
}
