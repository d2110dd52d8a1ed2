/*
 * Runnable for a player error that first decides who handles it. The session reporter checks
 * whether the error belongs to an ad; if so it is only logged. Otherwise network errors update
 * error state and go to statistics.onError, and every non-ad case finishes the report.
 */
package com.youku.playerservice.statistics;

import android.media.MediaPlayer;

import com.youku.common.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.util.DefinitionNameMapper;

class PlayerTrack$1$5 implements Runnable {
    final /* synthetic */ int val$extra;
    final /* synthetic */ int val$msg;
    final /* synthetic */ int val$what;
    final /* synthetic */ MediaPlayer val$mp;
    final /* synthetic */ Object val$obj;
    final /* synthetic */ PlayerTrack$1 this$1;
    final /* synthetic */ PlayVideoInfo val$playVideoInfo;
    final /* synthetic */ VideoData val$videoInfo;

    PlayerTrack$1$5(PlayerTrack$1 this$1, int i, int i2, int i3, MediaPlayer mediaPlayer, Object obj, PlayVideoInfo playVideoInfo, VideoData videoData) {
        this.this$1 = this$1;
        this.val$what = i;
        this.val$extra = i2;
        this.val$msg = i3;
        this.val$mp = mediaPlayer;
        this.val$obj = obj;
        this.val$playVideoInfo = playVideoInfo;
        this.val$videoInfo = videoData;
    }

    public void run() {
    	AppLog.d("NewPlayerTrack", "onError  what=" + this.val$what + " extra=" + this.val$extra + "， msg =" + this.val$msg);
    	// isAdException receives every captured value; when it returns true, neither onError nor
    	// finishReport runs.
    	if (this.this$1.this$0.statistics.sessionReporter.isAdException(this.val$mp, this.val$what, this.val$extra, this.val$msg, this.val$obj, this.val$playVideoInfo, this.val$videoInfo)) {
    		AppLog.d("NewPlayerTrack", "onError  广告异常");
    	} else {
    		if (this.this$1.this$0.isNetworkError(this.val$what, this.val$extra)) {
                AppLog.d("NewPlayerTrack", "播放器出现网络错误 MediaPlayer onError ，what=" + this.val$what + "， extra=" + this.val$extra + "， msg =" + this.val$msg);
                // For extra 14000 the obj text is stored in DefinitionNameMapper's alias map under
                // key 14000 instead of becoming the error object; other non-null objects go to
                // setErrorObject, and null ones are dropped.
                if (this.val$extra == 14000) {
                    DefinitionNameMapper.getAliasMap().put(Integer.valueOf(14000), String.valueOf(this.val$obj));
                } else if (this.val$obj != null) {
                    this.this$1.this$0.statistics.errorReporter.setErrorObject(this.val$obj);
                }
                this.this$1.this$0.statistics.onError(this.val$what, this.val$extra, this.val$playVideoInfo, this.val$videoInfo);
            }
            // finishReport runs for non-network errors too, so they close the report without an
            // onError call.
            this.this$1.this$0.statistics.finishReport(this.val$videoInfo);
    	}
    }
}
