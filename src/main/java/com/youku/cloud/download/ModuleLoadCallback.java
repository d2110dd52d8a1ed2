/*
 * Checks the module info fetched for a download request before the download continues. A banned
 * video, a null module or a failed lookup ends in error -108 to the listener. Otherwise the
 * request goes on to DownLoadStarter.startDownload.
 */
package com.youku.cloud.download;

import android.text.TextUtils;

import com.youku.cloud.base.DownLoadRequest;
import com.youku.cloud.module.ModuleInfo;
import com.youku.cloud.utils.ModuleCallback;

class ModuleLoadCallback implements ModuleCallback {
    final DownLoadStarter owner;
    final VideoInfoListener listener;
    final DownLoadRequest request;

    ModuleLoadCallback(DownLoadStarter owner, VideoInfoListener listener, DownLoadRequest request) {
        this.owner = owner;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(ModuleInfo module) {
        if (module != null) {
            boolean isBan = 1 == module.getBan();
            if (isBan) {
                // The listener may be null, in which case the error is dropped.
                if (listener != null)
                    listener.onError(-108, "视频无权限下载！");
            } else {
                // When the module's passless is 0, a supplied password is blanked before
                // continuing. This changes the shared request object itself.
                if (!TextUtils.isEmpty(request.password) && module.getPassless() == 0) {
                    request.password = "";
                }

                owner.startDownload(request, listener);
            }
        } else {
            if (listener != null)
                listener.onError(-108, "custom接口失败");
        }
    }

    @Override
    public void onFailure() {
        if (listener != null)
            listener.onError(-108, "custom接口失败");
    }
}
