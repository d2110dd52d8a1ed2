package com.taobao.tao.log;

public class LogConstants {
    /** The first four bytes of every log file; the fifth is the format version. */
    public static final byte[] started = {'T', 'L', 'O', 'G'};
    /** Separates the fields of a log line. */
    public static final String upsDuration = "|";
    /** Ends a log line. */
    public static final String onPrepareTotal = "\n";
}
