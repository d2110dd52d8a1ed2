package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$29 implements OnVideoIndexUpdateListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$29(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideoIndexUpdate(int currentIndex, int ip) {
        AppLog.debug("MediaPlayerProxy", "onVideoIndexUpdate--> " + currentIndex + "  " + ip);
    }
}
