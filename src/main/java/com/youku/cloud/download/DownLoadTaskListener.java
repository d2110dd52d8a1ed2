/*
 * Receives the video-info result for a DownLoadTask. If the task was paused while waiting, it
 * clears the flag and reports cancellation instead of starting. Otherwise it stores the tracking
 * info on the task and passes the video info on with the record's vid, name and quality.
 */
package com.youku.cloud.download;

import com.youku.download.DownInfoException;
import com.youku.upsplayer.module.AntiTheftInfo;
import com.youku.upsplayer.module.VideoInfo;

class DownLoadTaskListener implements VideoInfoListener {
    final DownLoadTask task;

    DownLoadTaskListener(DownLoadTask task) {
        this.task = task;
    }

    @Override
    public void onVideoInfo(VideoInfo videoInfo, AntiTheftInfo trackingInfo) {
        if (task.paused) {
            // 暂停了，不启动下载任务
            task.paused = false;
            task.listener.onCancelled(task.downInfo.getVid());
        } else {
            task.trackingInfo = trackingInfo;
            task.onVideoInfo(task.downInfo.getVid(), task.downInfo.getName(),
                task.downInfo.getVideoQuality(), videoInfo);
        }
    }

    @Override
    public void onError(int errorCode, String error) {
        int code = errorCode;
        // The error text is wrapped in a DownInfoException and forwarded with the original code.
        DownInfoException exp = new DownInfoException(error);
        task.listener.onError(task.downInfo.getVid(), code, exp);
    }

}
