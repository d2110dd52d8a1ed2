package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$19 implements OnRealVideoCompletionListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$19(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRealVideoCompletion() {
        AppLog.debug("MediaPlayerProxy", "OnRealVideoCompletionListener -->");
    }
}
