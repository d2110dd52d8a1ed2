package com.taobao.tao.log;

import android.content.Context;

import com.ut.device.UTDevice;

import java.io.File;

/**
 * Settings of the log pipeline, given once by the host through init. Without an encryptor the
 * main log stores nothing; the assist data is stored as plain bytes.
 */
public class LogConfig {
    /** Encrypts a full buffer of log lines before it is written. */
    public interface Encryptor {
        byte[] encrypt(byte[] data);
    }

    /** True gives the write buffer its full size; false, in a helper process, a fifth. */
    public static boolean context = true;

    private static Context appContext;
    private static String appKey = "";
    private static String appVersion = "";
    private static String userNick;
    private static Encryptor encryptor;
    private static long rotateTime = LogFileUtils.getMidnightMillis();
    private static final PayloadCodec plainCodec = new PlainCodec();

    public static void init(Context ctx, String key, String version, Encryptor enc) {
        appContext = ctx.getApplicationContext();
        appKey = key;
        appVersion = version;
        encryptor = enc;
        context = !LogFileUtils.getProcessSuffix(appContext).contains("_");
    }

    public static Context getContext() {
        return appContext;
    }

    /** The context the assist cache sizes its files by. */
    public static Context registering() {
        return appContext;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(appContext);
    }

    public static String getUserNick() {
        return userNick;
    }

    public static Encryptor getEncryptor() {
        return encryptor;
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

    public static String getAssistDataDir() {
        return dir("tlog_assist");
    }

    /** Where the memory snapshots of D records go. */
    public static String projectFromStart() {
        return dir("tlog_memory");
    }

    private static String dir(String name) {
        File d = new File(appContext.getFilesDir(), name);
        d.mkdirs();
        return d.getAbsolutePath();
    }
}
