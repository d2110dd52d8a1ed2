package com.taobao.tao.log.upload;

/**
 * Holds the one LogUploader, created on first use.
 */
class UploaderHolder {
    static final LogUploader INSTANCE = new LogUploader();
}
