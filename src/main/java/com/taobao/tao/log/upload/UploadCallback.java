package com.taobao.tao.log.upload;

import java.io.File;

/**
 * Outcome of uploading one log file: a sent file is deleted and the next is started; a failure
 * stops the batch.
 */
class UploadCallback {
    final BatchUploader uploader;
    final String path;

    UploadCallback(BatchUploader uploader, String path) {
        this.uploader = uploader;
        this.path = path;
    }

    void onSuccess() {
        new File(path).delete();
        uploader.handler.sendEmptyMessage(2);
    }

    void onFailure(String reason) {
        uploader.resetUploadState();
        uploader.notifyResult("日志文件上传失败：" + reason, false, "3", path);
    }
}
