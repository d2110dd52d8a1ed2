package com.youku.uplayer;

import com.youku.core.log.AppLog;

class AliMediaPlayer$1 implements Runnable {
    final AliMediaPlayer this$0;

    AliMediaPlayer$1(AliMediaPlayer this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Any exception from the surface holder is logged and swallowed, so this task never
        // throws.
        try {
            if(this.this$0.mSurfaceHolder != null) {
                // The screen stays on only when both flags are true. With no holder, nothing
                // changes.
                this.this$0.mSurfaceHolder.setKeepScreenOn(this.this$0.mScreenOnWhilePlaying && this.this$0.mStayAwake);
            }
        } catch (Exception e) {
            AppLog.logException(AliMediaPlayer.TAG, e);
        }

    }
}
