package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$30 implements OnVideoRealIpUpdateListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$30(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideoRealIpUpdate(int index, int ip) {
        AppLog.debug("MediaPlayerProxy", "onVideoRealIpUpdate--> " + index + "  " + ip);
    }
}
