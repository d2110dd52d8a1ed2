package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$27 implements OnVideoCurrentIndexUpdateListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$27(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideoCurrentIndexUpdate(int currentIndex) {
        AppLog.debug("MediaPlayerProxy", "onVideoCurrentIndexUpdate--> " + currentIndex);
    }
}
