package com.youku.uplayer;

import android.media.MediaPlayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$3 implements MediaPlayer.OnErrorListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$3(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.error("MediaPlayerProxy", "Bug fix: Error received in MediaPlayerProxy what=" + what + " extra=" + extra);
        // State becomes -1 only if an outer listener exists and returns false.
        if(this.this$0.mOuterErrorListener != null && !this.this$0.mOuterErrorListener.onError(null, what, extra)) {
            this.this$0.mMPState = -1;
        }

        // True means handled, so Android skips the completion callback.
        return true;
    }
}
