package com.taobao.tao.log.upload;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import com.taobao.tao.log.TaoLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues rotated log files and uploads them one after another on its own thread (UploadHandler:
 * 2 uploads the head of the queue, 3 cancels on a network change, 4 enqueues a path).
 */
public class BatchUploader {
    static final String TAG = "TLog.BatchUploader";
    private static BatchUploader instance;

    final List<String> fileQueue = new ArrayList<String>();
    final UploadHandler handler;
    String bizType = "tlog";
    UploadManager.FileUploader currentUpload;

    private BatchUploader(Context context) {
        HandlerThread thread = new HandlerThread("tlog_upload");
        thread.start();
        handler = new UploadHandler(this, thread.getLooper());
    }

    public static synchronized BatchUploader getInstance(Context context) {
        if (instance == null) instance = new BatchUploader(context);
        return instance;
    }

    /** Told whether the last flush found a log file to write to; the queue does not depend on it. */
    public void setBufferedState(boolean state) {
    }

    /** A successfully rotated file is queued for upload. */
    public void onFileRotated(boolean success, String path) {
        if (success && path != null) {
            handler.obtainMessage(4, path).sendToTarget();
        }
    }

    boolean isNetworkOk() {
        return UploadConfig.getInstance().isNetworkAllowed();
    }

    void logUpload(int eventId, String msg, String code, String biz, boolean success) {
        TaoLog.log(eventId, msg, code, biz, success, null);
    }

    void notifyResult(String msg, boolean success, String code, String extra) {
        Log.i(TAG, "upload " + (success ? "ok" : "failed") + " code=" + code + " " + msg + " " + extra);
    }

    void resetUploadState() {
        currentUpload = null;
    }

    void finish() {
        resetUploadState();
        fileQueue.clear();
    }
}
