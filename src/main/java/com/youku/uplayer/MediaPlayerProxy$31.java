package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * Neither the timeout nor the quality-change notice triggers any action here. Both only log.
 */
class MediaPlayerProxy$31 implements OnTimeoutListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$31(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTimeOut() {
        AppLog.debug("MediaPlayerProxy", "onTimeOut-->");
    }

    @Override
    public void onNotifyChangeVideoQuality() {
        AppLog.debug("MediaPlayerProxy", "onNotifyChangeVideoQuality--> ");
    }
}
