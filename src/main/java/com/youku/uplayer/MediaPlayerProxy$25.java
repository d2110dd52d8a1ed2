package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$25 implements OnIsInitialListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$25(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onIsInitial(int isInitial) {
        AppLog.debug("MediaPlayerProxy", "onIsInitial-->");
    }
}
