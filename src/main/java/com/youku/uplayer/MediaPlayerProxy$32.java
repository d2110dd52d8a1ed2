package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * Hardware decode errors log at debug level, hardware play errors at error level.
 */
class MediaPlayerProxy$32 implements OnHwDecodeErrorListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$32(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void OnHwDecodeError() {
        AppLog.debug("MediaPlayerProxy", "OnHwDecodeError-->");
    }

    @Override
    public void onHwPlayError() {
        AppLog.error("MediaPlayerProxy", "onHwPlayError-->");
    }
}
