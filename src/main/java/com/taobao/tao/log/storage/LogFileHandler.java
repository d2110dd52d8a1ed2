/*
 * Runs on LogFileManager's "tlog_write" thread and hands each what 1 string to writeToBuffer, so
 * buffering and encryption happen off the LogCache thread.
 */
package com.taobao.tao.log.storage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LogFileHandler extends Handler {
    final LogFileManager mFileManager;
    LogFileHandler(LogFileManager manager,Looper looper){
        super(looper);
        mFileManager = manager;
    }
    
    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
        case 1:
            {
                String content = (String)msg.obj;
                mFileManager.writeToBuffer(content);
            }
            break;
        }
    }
}
