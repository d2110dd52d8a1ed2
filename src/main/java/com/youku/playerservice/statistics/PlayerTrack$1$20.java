/*
 * Runnable that dispatches a player info event by its what code. Code 4 sends data updates to the
 * data reporter, 1032 sends its payload to the buffer track, 3200 counts a loop and replays the
 * real-video start, 8002 records cache and enableAASC flags and reports preparation, and 60001 and
 * 60002 update income interval and download speed. All values are logged first.
 */
package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;

class PlayerTrack$1$20 implements Runnable {
    final /* synthetic */ int val$arg1;
    final /* synthetic */ int val$arg2;
    final /* synthetic */ int val$what;
    final /* synthetic */ Object val$obj;
    final /* synthetic */ long val$native_MainThread;   
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;

    PlayerTrack$1$20(PlayerTrack$1 this$1, int i, int i2, int i3, Object obj, long j, PlayVideoInfo playVideoInfo) {
        this.this$1 = this$1;
        this.val$what = i;
        this.val$arg1 = i2;
        this.val$arg2 = i3;
        this.val$obj = obj;
        this.val$native_MainThread = j;
        this.val$playVideoInfo = playVideoInfo;
    }

    public void run() {
        AppLog.d("NewPlayerTrack", "onInfo" + ":" + this.val$what + " arg1:" + this.val$arg1 + " arg2:" + this.val$arg2 + " obj:" + this.val$obj + " native_MainThread:" + this.val$native_MainThread);
        switch (this.val$what) {
            case 4:
                // Only this case checks statistics for null; String.valueOf turns a null obj into
                // the text null rather than failing.
                if (this.this$1.this$0.statistics != null) {
                    this.this$1.this$0.statistics.dataReporter.onDataUpdate(String.valueOf(this.val$obj));
                    return;
                }
                return;
            case 1032:
                if (this.this$1.this$0.bufferTrack != null) {
                    this.this$1.this$0.bufferTrack.setInfo(String.valueOf(this.val$obj));
                    return;
                }
                return;
            case 3200:
                AppLog.d("NewPlayerTrack", "MEDIA_INFO_LOOP_PLAY is received " + this.val$obj);
                if (this.val$playVideoInfo != null) {
                    // Each loop-play event raises loopPlayIndex on the play info by one, so
                    // repeated loops are counted on the same play info.
                    this.val$playVideoInfo.getExtras().putInt("loopPlayIndex", this.val$playVideoInfo.getExtras().getInt("loopPlayIndex") + 1);
                }
                // The play info is set on the outer listener before onRealVideoStart is invoked,
                // and both calls run even when playVideoInfo is null.
                this.this$1.setPlayVideoInfo(this.val$playVideoInfo);
                this.this$1.onRealVideoStart();
                return;
            case 8002:
                AppLog.d("NewPlayerTrack", "MEDIA_PREPARE_REAL_VIDEO_START obj:" + this.val$obj + "native_MainThread:" + this.val$native_MainThread);
                AppLog.d("NewPlayerTrack", "isPlayFromCache:" + this.val$arg1);
                // arg1 is stored as text under isPlayFromCache and arg2 as an int under
                // enableAASC; the same arg2 goes to bufferTrack when one exists.
                this.val$playVideoInfo.getExtras().putString("isPlayFromCache", String.valueOf(this.val$arg1));
                this.val$playVideoInfo.getExtras().putInt("enableAASC", this.val$arg2);
                if (this.this$1.this$0.bufferTrack != null) {
                    this.this$1.this$0.bufferTrack.setAscEnabled(this.val$arg2);
                }
                // prepareReported suppresses one onPrepared report: if it was true the report is
                // skipped, and either way it is reset, so the next 8002 event does report.
                if (!this.this$1.this$0.prepareReported) {
                    this.this$1.this$0.statistics.playbackReporter.onPrepared(this.val$obj, this.val$native_MainThread);
                }
                this.this$1.this$0.prepareReported = false;
                return;
            case 60001:
                AppLog.d("NewPlayerTrack", "MEDIA_INFO_HEARTBEAT_INCOMEINTERVAL is received " + this.val$arg1);
                this.this$1.this$0.updateIncomeInterval(this.val$arg1);
                return;
            case 60002:
                AppLog.d("NewPlayerTrack", "MEDIA_INFO_HEARTBEAT_DOWNLOADSPEEDS is received " + this.val$obj);
                this.this$1.this$0.updateDownloadSpeed(this.val$obj);
                return;
            // Any other code is only logged.
            default:
                return;
        }
    }
}
