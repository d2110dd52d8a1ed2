package com.taobao.tao.log.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the uploader thread, sends each batch of message 1 gzipped to the log server.
 */
class RealtimeUploadHandler extends Handler {
    final LogUploader uploader;

    RealtimeUploadHandler(LogUploader uploader, Looper looper) {
        super(looper);
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof String) {
            uploader.postData(LogUploader.gzipString((String) msg.obj));
        }
    }
}
