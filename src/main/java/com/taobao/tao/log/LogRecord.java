package com.taobao.tao.log;

/**
 * One log entry on its way to the log files.
 */
public class LogRecord {
    public LogLevel level;
    public String category;
    public String module;
    public String tag;
    public String event;
    public long timestamp;
    public String time;
    public long sequence;
    public String format;
    public Object[] args;
    public Thread thread;
    public int processId;
    public long threadId;
    /** Estimated size in bytes, see LogFileUtils.estimateRecordSize. */
    public int size;
}
