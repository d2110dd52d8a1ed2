/*
 * Runnable for a buffer progress update: it passes the position to the buffer track when one
 * exists, then gives position and buffer to the data reporter.
 */
package com.youku.playerservice.statistics;

class PlayerTrack$1$21 implements Runnable {
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ int val$buffer;
    final /* synthetic */ int val$currentPosition;

    PlayerTrack$1$21(PlayerTrack$1 this$1, int i, int i2) {
        this.this$1 = this$1;
        this.val$currentPosition = i;
        this.val$buffer = i2;
    }

    public void run() {
        if (this.this$1.this$0.bufferTrack != null) {
            this.this$1.this$0.bufferTrack.onProgress(this.val$currentPosition);
        }
        // The data reporter call runs even when there is no buffer track.
        this.this$1.this$0.statistics.dataReporter.onBufferUpdate(this.val$currentPosition, this.val$buffer);
    }
}
