package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * Video and ad connect delays are logged separately. The time values are printed raw.
 */
class MediaPlayerProxy$33 implements OnConnectDelayListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$33(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideoConnectDelay(int time) {
        AppLog.debug("MediaPlayerProxy", "onVideoConnectDelay-->" + time);
    }

    @Override
    public void onAdConnectDelay(int time) {
        AppLog.debug("MediaPlayerProxy", "onAdConnectDelay-->" + time);
    }
}
