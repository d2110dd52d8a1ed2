/*
 * Runnable that logs a loading-start object and passes it to the error reporter.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;

class PlayerTrack$1$11 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ Object val$obj;

    PlayerTrack$1$11(PlayerTrack$1 this$1, Object obj) {
        this.this$1 = this$1;
        this.val$obj = obj;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onStartLoading ----> obj:" + this.val$obj);
        // A null object is only logged; the error reporter's onStartLoading sees non-null values
        // only.
        if (this.val$obj != null) {
            this.this$1.this$0.statistics.errorReporter.onStartLoading(this.val$obj);
        }
    }
}
