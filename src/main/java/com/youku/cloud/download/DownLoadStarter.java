/*
 * Two-step lookup. fetchVideoInfo loads custom module info for the vid, and on success
 * ModuleLoadCallback calls startDownload. startDownload requests anti-theft info and reports to
 * the listener through AntiTheftCallback.
 */
package com.youku.cloud.download;

import com.youku.cloud.base.CustomInfoManager;
import com.youku.cloud.base.DownLoadRequest;
import com.youku.cloud.base.UpsRequestHelper;

public class DownLoadStarter {

	public void fetchVideoInfo(final DownLoadRequest request, final VideoInfoListener listener) {
		CustomInfoManager customInfoManager = new CustomInfoManager();
		customInfoManager.load(request.vid, new ModuleLoadCallback(this, listener, request));
	}

	final void startDownload(final DownLoadRequest request, final VideoInfoListener listener) {
		UpsRequestHelper.requestAntiTheftInfo(request.vid, request.password, new AntiTheftCallback(this, listener));
	}
}
