package com.taobao.tao.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * File naming, rotation and framing helpers of the log pipeline. Log files live in
 * files/tlog/ and are named PREFIX_yyyyMMdd.tlog, where PREFIX is the package and process.
 */
public class LogFileUtils {
    private static final long MAX_FILE_SIZE = 10L * 1024 * 1024;
    private static final int KEEP_FILES = 7;

    public static long getMaxFileSize(Context context) {
        return MAX_FILE_SIZE;
    }

    public static String currentDateString() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The next local midnight, when the day file changes. */
    public static long getMidnightMillis() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** LogConstants.started followed by the format version 5. */
    public static byte[] buildHeader() {
        byte[] header = Arrays.copyOf(LogConstants.started, LogConstants.started.length + 1);
        header[header.length - 1] = 5;
        return header;
    }

    /** Big-endian four bytes, the length prefix of each stored frame. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** Characters of the record's text fields and arguments, two bytes each. */
    public static int estimateRecordSize(LogRecord record) {
        int chars = len(record.category) + len(record.module) + len(record.tag) + len(record.event)
                + len(record.format) + 32;
        if (record.args != null) {
            for (Object a : record.args) chars += len(a == null ? null : a.toString());
        }
        return chars * 2;
    }

    private static int len(String s) {
        return s == null ? 0 : s.length();
    }

    /** "" in the main process, "_name" in the process "package:name". */
    public static String getProcessSuffix(Context context) {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            String name = n > 0 ? new String(buf, 0, n, "UTF-8").trim() : "";
            int i = name.indexOf(':');
            return i < 0 ? "" : "_" + name.substring(i + 1);
        } catch (Exception e) {
            return "";
        }
    }

    private static File logDir(Context context) {
        File dir = new File(context.getFilesDir(), "tlog");
        dir.mkdirs();
        return dir;
    }

    /** The path of today's file for prefix; a null prefix means this package and process. */
    public static String buildLogFilePath(Context context, String prefix) {
        if (context == null) return null;
        if (prefix == null) prefix = context.getPackageName() + getProcessSuffix(context);
        return new File(logDir(context), prefix + "_" + currentDateString() + ".tlog").getAbsolutePath();
    }

    /** The part of a log file name before its date: "app_20240101.tlog" gives "app". */
    public static String extractPrefix(String fileName) {
        int i = fileName.lastIndexOf('_');
        return i < 0 ? fileName : fileName.substring(0, i);
    }

    /** Keeps the newest log files of prefix and deletes the older ones. */
    public static void trimLogFiles(String prefix) {
        Context context = LogConfig.getContext();
        if (context == null) return;
        deleteOldFiles(logDir(context).getAbsolutePath(), prefix + "_", KEEP_FILES);
    }

    /** Deletes all but the keep newest files in dir whose names start with prefix. */
    public static void deleteOldFiles(String dir, final String prefix, int keep) {
        File[] files = new File(dir).listFiles();
        if (files == null) return;
        Arrays.sort(files, new NewestFirst());
        int kept = 0;
        for (File f : files) {
            if (!f.getName().startsWith(prefix)) continue;
            if (kept < keep) kept++;
            else f.delete();
        }
    }

    /** The realtime upload buffer holds plain text, so its bytes are passed on as they are. */
    public static byte[] decryptBytes(byte[] data) {
        return data;
    }

    /** "WIFI", "MOBILE" and so on, or null without a connection. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? null : info.getTypeName();
    }
}
