/*
 * Relays downloader events for one video id to the manager. Each handler looks up the manager's
 * DownInfo for that id and, when one is found, updates its running, stopped, progress or done
 * fields. It then passes the event on to the manager's listener if one is set. onPrepared can also
 * start the task at once when the manager's startWhenPrepared flag is on. onPrepared and
 * onFinished save the manager's state to disk, and onDataReceived and onIdle do nothing.
 */
package com.youku.cloud.download;

import com.youku.cloud.utils.ValidateUtil;
import com.youku.download.DownInfo;
import com.youku.download.DownListener;

class DownLoadCallback implements DownListener {
	/**
	 * Gives both the record lookup by vid and the outward listener; fixed at construction.
	 */
	final DownLoadManager manager;
	
	DownLoadCallback(DownLoadManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onTimeout(String vid) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)){
			// A timeout leaves the record in the same state as onError and onCancelled: not
			// operating and stopped, so it must be started again.
			info.setOperating(false);
			info.setIsstop(true);
		}
		if (manager.listener != null) {
			manager.listener.onTimeout(vid);
		}
	}
	
	@Override
	public void onStart(String vid) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)){
			// Starting clears the stopped flag so the record reads as actively downloading.
			info.setOperating(false);
			info.setIsstop(false);
		}
		if (manager.listener != null) {
			manager.listener.onStart(vid);
		}
	}

	@Override
	public void onProgress(String vid, double progress, double speed) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)){
			info.setProgress(progress);
			info.setSpeed(speed);
		}
		if (manager.listener != null) {
			manager.listener.onProgress(vid, progress, speed);
		}
	}

	@Override
	public void onDataReceived(String vid, int inx, int total, long clb) {

	}
	
	@Override
	public void onPrepared(String vid) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)) {
			if (manager.listener != null) {
				// The event goes out only when a record exists, since totals and quality are read
				// from it.
				manager.listener.onPrepared(vid, info.getTotalByte(), info.getTotalSec(), info.getVideoQuality());
			}
			if (manager.startWhenPrepared && ValidateUtil.isValid(info.getDownLoadTask())) {
				info.getDownLoadTask().start();
			}
			// Saved after the optional start so the stored record holds the prepared totals even
			// if no listener is set.
			manager.saveToDisk();
		}
	}

	@Override
	public void onFinished(String vid) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)){
			info.setOperating(false);
			// Done state is forced to full progress and zero speed, whatever the last progress
			// event reported.
			info.setDone(true);
			info.setProgress(1.0);
			info.setSpeed(0.0);
			// writeM3u8 returns the sum of the segments' whole seconds, which replaces the stored
			// duration before saving.
			int totalSec = info.getDownLoadTask().writeM3u8();
			info.setTotalSec(totalSec);
			manager.saveToDisk();
		}
		if (manager.listener != null) {
			manager.listener.onFinshed(vid);
		}
	}

	@Override
	public void onError(String vid, int errorCode, Exception e) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)){
			info.setOperating(false);
			info.setIsstop(true);
		}
		if (manager.listener != null) {
			manager.listener.onError(vid, errorCode, e);
		}
	}

	@Override
	public void onIdle(String vid) {

	}

	@Override
	public void onCancelled(String vid) {
		DownInfo info = manager.getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)){
			info.setOperating(false);
			info.setIsstop(true);
		}
		if (manager.listener != null) {
			manager.listener.onCancelled(vid);
		}
	}
}
