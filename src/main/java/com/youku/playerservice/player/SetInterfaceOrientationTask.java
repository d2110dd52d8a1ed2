/*
 * Runnable that hands an orientation value to the proxy when run; it is skipped without a proxy,
 * and an IllegalStateException from the proxy is logged rather than rethrown.
 */
package com.youku.playerservice.player;

import android.util.Log;

import com.youku.common.log.AppLog;
import com.youku.uplayer.LogTag;

class SetInterfaceOrientationTask implements Runnable {
	private final BaseMediaPlayer player;
	private final int orientation;

	SetInterfaceOrientationTask(BaseMediaPlayer player, int orientation) {
		this.player = player;
		this.orientation = orientation;
	}

	@Override
	public void run() {
		try {
			if (this.player.mediaPlayer != null)
				this.player.mediaPlayer.setInterfaceOrientation(this.orientation);
		} catch (IllegalStateException e) {
			AppLog.info(LogTag.TAG_PLAYER,
					Log.getStackTraceString(e));
		}
	}
}
