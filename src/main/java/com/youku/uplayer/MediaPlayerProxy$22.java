package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$22 implements OnNetworkSpeedListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$22(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSpeedUpdate(int count) {
        AppLog.debug("MediaPlayerProxy", "onSpeedUpdate-->" + count + "kb/s");
    }
}
