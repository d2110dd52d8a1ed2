package com.youku.uplayer;

import android.media.MediaPlayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$1 implements MediaPlayer.OnBufferingUpdateListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$1(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        AppLog.debug("MediaPlayerProxy", "onBufferingUpdate, " + percent + "% bufferred.");
        if(this.this$0.mOuterBufferingUpdateListener != null) {
            // Forwards the percent with a null player, so the outer listener must not rely on that
            // argument.
            this.this$0.mOuterBufferingUpdateListener.onBufferingUpdate(null, percent);
        }

    }
}
