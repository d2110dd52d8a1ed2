package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$28 implements OnCdnSwitchListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$28(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCdnSwitch() {
        AppLog.debug("MediaPlayerProxy", "onCdnSwitch--> ");
    }
}
