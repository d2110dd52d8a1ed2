/*
 * Singleton front end of the logging pipeline: callers hand LogRecords to addLog, which adds their
 * size to a running estimate and posts them to a lowest-priority "LogCache" handler thread, where
 * LogCacheHandler formats and routes them. A record of type "normal" goes to the local log file
 * (what 1) when LogUploader reports it is ready to upload, and to the uploader otherwise (what 4);
 * any other type goes to the assist cache (what 9). start must run before anything can be posted,
 * and addLog calls it lazily. stop quits the thread and closes the file manager, while flush moves
 * a buffer flush to the head of the queue.
 */
package com.taobao.tao.log.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.tao.log.LogConstants;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.LogFileUtils;
import com.taobao.tao.log.LogRecord;
import com.taobao.tao.log.upload.LogUploader;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LogCache {
    /**
     * Counts records of type "normal" accepted by addLog; it is atomic because addLog runs on
     * caller threads.
     */
    private static AtomicInteger sSendCount;
    /**
     * Bound to the cache thread and null until start; LogCacheHandler also quits its Looper when
     * the log file cannot be opened.
     */
    Handler mHandler;
    HandlerThread mHandlerThread;
    /**
     * Created lazily by LogCacheHandler on the first file write and reused afterwards; stop closes
     * it.
     */
    LogFileManager mFileManager;
    /**
     * Volatile so that addLog on any thread sees the effect of start and stop.
     */
    private volatile boolean mStarted = false;
    /**
     * Estimated bytes of records posted but not yet handled: added in addLog on the caller thread
     * and subtracted on the cache thread for what 1 and what 4 records.
     */
    long mCachedBytes = 0;
    private long mMaxCacheBytes = 512000L;
    private static LogCache sInstance = new LogCache();
    /**
     * Reused for every formatted line so formatLogItem allocates no new builder; the shown callers
     * use it only on the cache thread.
     */
    private StringBuilder mMessageBuilder = new StringBuilder(512);
    private StringBuilder mFormatBuilder = new StringBuilder(512);
    /**
     * Writes into mFormatBuilder, so clearing that builder resets what the next format call
     * returns.
     */
    private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    private int mThreadPriority = Process.THREAD_PRIORITY_LOWEST;
    static {
        sSendCount = new AtomicInteger();
    }
    
    private LogCache() {
    }
    
    public static LogCache getInstance(){
        return sInstance;
    }
    
    /**
     * Builds one line: level name, timestamp, category, "module,tag", sequence and event, each
     * followed by LogConstants.upsDuration, then the message text and LogConstants.onPrepareTotal.
     * Returns null for a null record or if any step throws.
     */
    final String formatLogItem(LogRecord record){
        String ret = null;
        try{
            if(record == null){
                return ret;
            }
            // Clear the shared builder; otherwise the previous record's text would be prefixed to
            // this one.
            mMessageBuilder.setLength(0);
            // A null level makes the line start directly with the separator.
            if(record.level != null){
                mMessageBuilder.append(record.level.getName());
            }
            mMessageBuilder.append(LogConstants.upsDuration);
            mMessageBuilder.append(record.timestamp);
            mMessageBuilder.append(LogConstants.upsDuration);
            mMessageBuilder.append(record.category);
            mMessageBuilder.append(LogConstants.upsDuration);
            mMessageBuilder.append(record.module);
            mMessageBuilder.append(",");
            mMessageBuilder.append(record.tag);
            mMessageBuilder.append(LogConstants.upsDuration);
            mMessageBuilder.append(record.sequence);
            mMessageBuilder.append(LogConstants.upsDuration);
            mMessageBuilder.append(record.event);
            mMessageBuilder.append(LogConstants.upsDuration);
            // With a format string, args go through the Formatter; its builder must be emptied
            // first because format appends to it.
            if (!TextUtils.isEmpty(record.format)) {
                mFormatBuilder.setLength(0);
                mMessageBuilder.append(mFormatter.format(record.format,record.args).toString());
            }else{
                // Without a format, args are joined with single spaces, e.g. {"a", 1} gives "a 1";
                // null args add nothing.
                if(record.args != null){
                    for(int i = 0 ; i < record.args.length ; i++){
                        mMessageBuilder.append(record.args[i]);
                        if(i != record.args.length -1){
                            mMessageBuilder.append(" ");
                        }
                    }
                }
            }
            mMessageBuilder.append(LogConstants.onPrepareTotal);
            // Copy the text out because the builder is reused by the next call.
            ret = mMessageBuilder.substring(0);
        }catch(Exception e){
        
        }
        return ret;
    }
    
    /**
     * Synchronized and guarded by mStarted, so concurrent first calls create only one thread. Once
     * the thread runs, a W-level "StartRecordLog" record is posted as what 1, so the first file
     * write, and with it the lazy opening of the file, happens right away.
     */
    public synchronized void start(){
        if(!mStarted){
            //Start thread with lowest priority.
            mHandlerThread = new HandlerThread("LogCache",mThreadPriority);
            mHandlerThread.start();
            mHandler = new LogCacheHandler(this,mHandlerThread.getLooper());
            mStarted = true;
            //send a starting message
            Message msg = mHandler.obtainMessage();
            LogRecord record = new LogRecord();
            record.level = LogLevel.W;
            record.event = "StartRecordLog";
            record.category = "C";
            record.module = "";
            record.tag = "";
            record.timestamp = System.currentTimeMillis();
            record.sequence = 0;
            record.args = new String[]{"start to record tlog!"};
            record.size = LogFileUtils.estimateRecordSize(record);
            msg.obj = record;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }
    
    /**
     * type must be non-null. Each message is posted only while the cache thread is alive;
     * otherwise the record is not queued.
     */
    public void addLog(LogRecord record,String type){
        if(!mStarted){
            start();
        }
        // Null records are dropped here, after start has had its chance to run.
        if(!mStarted || record == null){
            return;
        }
        // The size is counted before routing, and LogCacheHandler subtracts it again for what 1
        // and what 4.
        mCachedBytes += record.size;
        if(type.equals("normal")){
            sSendCount.incrementAndGet();
            Message msg  = mHandler.obtainMessage();
            msg.obj = record;
            // When ready to upload, records go to the local file (what 1); otherwise
            // LogCacheHandler passes the formatted line to LogUploader (what 4).
            if(LogUploader.getInstance().isReadyToUpload()){
                if(mHandler.getLooper().getThread().isAlive()){
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            } else {
                if(mHandler.getLooper().getThread().isAlive()){
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                }
            }
        } else {
            Message msg  = mHandler.obtainMessage();
            msg.obj = record;
            if(mHandler.getLooper().getThread().isAlive()){
                msg.what = 9;
                mHandler.sendMessage(msg);
            }
        }
    }
    
    /**
     * True while the estimate is above 512000 bytes, e.g. 600 queued records of 1000 bytes each
     * give 600000.
     */
    public boolean isOverLimit(){
        return mCachedBytes > mMaxCacheBytes;
    }
    /**
     * Pending what 1 writes are removed and the looper quits, after which the handler takes no
     * more messages; closing the file manager writes out its buffer.
     */
    public void stop(){
        mStarted = false;
        if(mHandler != null){
            mHandler.removeMessages(1);
            mHandler.getLooper().quit();
        }
        if(mFileManager != null){
            mFileManager.close();
        }
    }
    /**
     * Posted at the front of the queue so the flush runs before any records already waiting;
     * LogCacheHandler then tells BatchUploader whether a file was open.
     */
    public void flush(){
        if(mHandler != null){
            if(mHandler.getLooper().getThread().isAlive()){
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                mHandler.sendMessageAtFrontOfQueue(msg);
            }
        }
    }
}
