package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$26 implements OnRealVideoStartListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$26(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRealVideoStart() {
        AppLog.debug("MediaPlayerProxy", "onRealVideoStart-->");
    }
}
