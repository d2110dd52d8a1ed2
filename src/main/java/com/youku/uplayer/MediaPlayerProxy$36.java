package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$36 implements OnDropVideoFramesListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$36(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDropVideoFrames(int dropSize) {
        AppLog.debug("MediaPlayerProxy", "onDropVideoFrames-->" + dropSize);
    }
}
