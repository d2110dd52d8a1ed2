package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * Same logging as the tracked loading listener, but end carries no object.
 */
class MediaPlayerProxy$18 implements OnLoadingStatusListenerNoTrack {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$18(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStartLoading() {
        AppLog.debug("MediaPlayerProxy", "onStartLoading-->");
    }

    @Override
    public void onEndLoading() {
        AppLog.debug("MediaPlayerProxy", "onEndLoading-->");
    }
}
