package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$21 implements OnADCountListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$21(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCountUpdate(int count) {
        AppLog.debug("MediaPlayerProxy", "onCountUpdate-->" + count);
    }
}
