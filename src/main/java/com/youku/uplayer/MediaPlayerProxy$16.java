package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$16 implements OnCurrentPositionUpdateListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$16(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int buffer) {
        AppLog.debug("MediaPlayerProxy", "onCurrentPositionUpdate-->" + currentPosition);
    }
}
