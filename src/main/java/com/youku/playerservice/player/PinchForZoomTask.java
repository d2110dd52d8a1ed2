/*
 * Runnable that forwards a pinch-zoom state and ratio to the player's proxy when run; nothing
 * happens once the proxy is null, and an IllegalStateException from the proxy is logged instead of
 * propagated.
 */
package com.youku.playerservice.player;

import android.util.Log;

import com.youku.common.log.AppLog;
import com.youku.uplayer.LogTag;

class PinchForZoomTask implements Runnable {
	private final BaseMediaPlayer player;
	private final int state;
	private final float ratio;

	PinchForZoomTask(BaseMediaPlayer player, int state, float ratio) {
		this.player = player;
		this.state = state;
		this.ratio = ratio;
	}

	@Override
	public void run() {
		try {
			if (this.player.mediaPlayer != null)
				this.player.mediaPlayer.pinchForZoom(this.state, this.ratio);
		} catch (IllegalStateException e) {
			AppLog.info(LogTag.TAG_PLAYER,
					Log.getStackTraceString(e));
		}
	}
}
