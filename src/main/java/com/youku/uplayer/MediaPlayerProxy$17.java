package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * Start and end of loading are only logged. A null end object prints as null.
 */
class MediaPlayerProxy$17 implements OnLoadingStatusListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$17(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStartLoading() {
        AppLog.debug("MediaPlayerProxy", "onStartLoading-->");
    }

    @Override
    public void onEndLoading(Object obj) {
        AppLog.debug("MediaPlayerProxy", "onEndLoading-->" + obj);
    }
}
