package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$38 implements OnInfoListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$38(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onInfo(int what, int arg1, int arg2, Object object, long nativeStartTime) {
        AppLog.debug(LogTag.TAG_PLAYER, "onInfo what: arg1: arg2:" + arg2 + " object:" + object + " nativeStartTime:" + nativeStartTime);
    }
}
