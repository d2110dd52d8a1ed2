package com.taobao.tao.log;

import android.content.Context;

/**
 * Settings of the log pipeline. Nothing in this app sets the pipeline up, so it has no context,
 * app identity or encryptor: without an encryptor the main log stores nothing, and without a
 * context there is no directory to write to. Assist data would be stored as plain bytes (dlg).
 */
public class LogConfig {
    /** Encrypts a full buffer of log lines before it is written. */
    public interface Encryptor {
        byte[] encrypt(byte[] data);
    }

    /** True gives the write buffer its full size; false, in a helper process, a fifth. */
    public static boolean context = true;

    private static long rotateTime = LogFileUtils.getMidnightMillis();
    private static final PayloadCodec plainCodec = new PlainCodec();

    public static Context getContext() {
        return null;
    }

    /** The context the assist cache sizes its files by. */
    public static Context registering() {
        return null;
    }

    public static String getAppKey() {
        return "";
    }

    public static String getAppVersion() {
        return "";
    }

    public static String getUtdid() {
        return "";
    }

    public static String getUserNick() {
        return null;
    }

    public static Encryptor getEncryptor() {
        return null;
    }

    public static PayloadCodec dlg() {
        return plainCodec;
    }

    public static boolean isDebug() {
        return false;
    }

    public static TLogFileSaveStrategy getSaveStrategy() {
        return TLogFileSaveStrategy.ONEFILE;
    }

    public static long getRotateTime() {
        return rotateTime;
    }

    public static void setRotateTime(long time) {
        rotateTime = time;
    }

    /** Where the assist data goes; null, as there is no context. */
    public static String getAssistDataDir() {
        return null;
    }

    /** Where the memory snapshots of D records go; null, as there is no context. */
    public static String projectFromStart() {
        return null;
    }
}
