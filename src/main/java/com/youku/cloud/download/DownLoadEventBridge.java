/*
 * Adapts DownListener events to a DownLoadTask and forwards most of them to the task's listener.
 * allowDownload becomes false on start and true on idle, timeout, finish, cancel and error, so it
 * reads as "no transfer is running". The manager checks that flag before it starts, stops or
 * retries.
 */
package com.youku.cloud.download;

import com.youku.download.DownInfoException;
import com.youku.download.DownListener;

class DownLoadEventBridge implements DownListener {
    final DownLoadTask task;

    DownLoadEventBridge(DownLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(String vid) {
    }

    @Override
    public void onIdle(final String vid) {
        // Idle is reported to the listener as error -14, with a message saying the download
        // address expired and asking for a retry.
        task.allowDownload = true;
        DownInfoException exp = new DownInfoException("下载地址过期，请重试");
        task.listener.onError(vid, -14, exp);
    }

    @Override
    public void onTimeout(String vid) {
        task.allowDownload = true;
        task.listener.onTimeout(vid);
    }

    @Override
    public void onStart(String vid) {
        task.allowDownload = false;
        task.listener.onStart(vid);
    }

    @Override
    public void onProgress(String vid, double completeSize, double totalFileSize) {
        task.listener.onProgress(vid, completeSize, totalFileSize);
    }

    @Override
    public void onDataReceived(String vid, int current, int total, long elapsed) {
        // The first argument is 1 only for the last chunk, when current equals total - 1 (chunk 9
        // of 10 gives 1), and 0 otherwise.
        task.reportDownloadStat(current == total - 1 ? 1 : 0, elapsed);
    }

    @Override
    public void onFinished(String vid) {
        task.allowDownload = true;
        task.listener.onFinished(vid);
    }

    @Override
    public void onCancelled(String vid) {
        task.allowDownload = true;
        task.listener.onCancelled(vid);
    }

    @Override
    public void onError(String vid, int errorCode, Exception exp) {
        task.allowDownload = true;
        task.listener.onError(vid, errorCode, exp);
    }
}
