/*
 * Runs on the LogCache thread and dispatches by message code: 1 formats a record and writes it to
 * the log file, opening the LogFileManager on first use; 2 flushes the file buffer and reports
 * buffered state to BatchUploader; 3 rotates the file; 4 formats a record for LogUploader; 5 sets
 * the thread priority from arg1; 9 passes the record to AssistDataCache. It reads and updates
 * LogCache's mCachedBytes, mFileManager and formatter directly.
 */
package com.taobao.tao.log.storage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;
import com.taobao.tao.log.LogRecord;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.cache.AssistDataCache;
import com.taobao.tao.log.upload.BatchUploader;
import com.taobao.tao.log.upload.LogUploader;

class LogCacheHandler extends Handler {
    final LogCache mCache;
    LogCacheHandler(LogCache cache,Looper looper){
        super(looper);
        mCache = cache;
    }
    
    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
        case 1:
            {
                LogRecord lr = (LogRecord)msg.obj;
                // Release this record's share of the queued-byte estimate before formatting, so it
                // is counted down even when formatting returns null.
                mCache.mCachedBytes -= lr.size;
                String content = mCache.formatLogItem(lr);
                if(content != null){
                    if(mCache.mFileManager != null){
                        mCache.mFileManager.writeAsync(content);
                    } else {
                        String preFileName = null;
                        // Under MOREFILE, the path that LogFileManager.open saved under
                        // "tlog_current_file_name" plus the process suffix is reused, so a
                        // restarted process keeps appending to the same file.
                        if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                            preFileName = PreferenceManager.getDefaultSharedPreferences(LogConfig.getContext())
                                    .getString("tlog_current_file_name" + LogFileUtils.getProcessSuffix(LogConfig.getContext()) , null);
                            if(LogConfig.isDebug()) {
                                Log.i("TLog.LogCache","The preFileName is : " + preFileName);
                            }
                        }
                        // With no saved path, LogFileUtils builds a fresh path from a null prefix.
                        if(TextUtils.isEmpty(preFileName)) {
                            String fileName = LogFileUtils.buildLogFilePath(LogConfig.getContext(),null);
                            mCache.mFileManager = new LogFileManager(fileName);
                        } else {
                            mCache.mFileManager = new LogFileManager(preFileName);
                        }
                        // If the file cannot be opened, the cache looper is quit; from then on no
                        // message is handled, and addLog's isAlive checks stop posting.
                        if(mCache.mFileManager.open()){
                            mCache.mFileManager.writeAsync(content);
                        } else {
                            mCache.mHandler.getLooper().quit();
                        }
                    }
                }
            }
            break;
        case 2:
            if(mCache.mFileManager != null){
                mCache.mFileManager.flushBuffer();
                // The buffered state is true only when a file manager exists; flushBuffer's own
                // result is not passed on.
                BatchUploader.getInstance(LogConfig.getContext()).setBufferedState(true);
            } else {
                BatchUploader.getInstance(LogConfig.getContext()).setBufferedState(false);
            }
            break;
        case 3:
            if(mCache.mFileManager != null){
                mCache.mFileManager.rotateFile();
            }
            break;
        case 4:
            // what 4 records were counted in addLog too, so their size is subtracted in the same
            // way as for what 1.
            LogRecord record = (LogRecord)msg.obj;
            if(record != null){
                mCache.mCachedBytes -= record.size;
                String content = mCache.formatLogItem(record);
                if(content != null){
                    LogUploader.getInstance().addLog(content);
                }
            }
            break;
        case 5:
            try {
                int priority = msg.arg1;
                // arg1 must be an android.os.Process priority; an invalid value throws
                // IllegalArgumentException, which is only printed.
                Process.setThreadPriority(mCache.mHandlerThread.getThreadId(), priority);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            break;
        case 9:
            // Passed on as it is, without formatting.
            LogRecord lr = (LogRecord)msg.obj;
            AssistDataCache.getInstance().enqueue(lr);
            break;
        }
    }
}
