package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$24 implements OnBufferPercentUpdateListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$24(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPercentUpdate(int percent) {
        AppLog.debug("MediaPlayerProxy", "onPercentUpdate-->" + percent);
    }
}
