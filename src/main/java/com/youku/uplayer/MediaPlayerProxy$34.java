package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * HTTP 302 delays for video and ads are logged separately and otherwise ignored.
 */
class MediaPlayerProxy$34 implements OnHttp302DelayListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$34(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideo302Delay(int time) {
        AppLog.debug("MediaPlayerProxy", "onVideo302Delay-->" + time);
    }

    @Override
    public void onAd302Delay(int time) {
        AppLog.debug("MediaPlayerProxy", "onAd302Delay-->" + time);
    }
}
