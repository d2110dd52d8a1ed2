/*
 * Decides once per process whether UPS v2 and its compression are enabled. The static block checks
 * marker files first: /sdcard/upsv2 forces v2 on, otherwise /sdcard/upsv1 forces it off, and with
 * neither file the config center value is used. The compression flag is read from config at load
 * and narrowed by device RAM on the first updateCompressFlag call.
 */
package com.youku.playerservice.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.youku.core.common.AppLog;
import com.youku.core.common.ConfigCenter;

import java.io.File;

/**
 * desc: ups切换自动开关
 */
public class UpsSwitchUtil {
    private static boolean useUpsV2 = false;
    private static boolean compressEnabled = false;

    // 获取系统总RAM大小
    private static long totalMemory = -1;

    /**
     * True when a marker file decided the v2 switch, which skips the config lookup.
     */
    static boolean forcedByFile = false;

    static {
        File file = new File("/sdcard/upsv2");
        if (file != null && file.exists()) {
            useUpsV2 = true;
            forcedByFile = true;
        } else {
            file = new File("/sdcard/upsv1");
            if (file != null && file.exists()) {
                useUpsV2 = false;
                forcedByFile = true;
            }
        }

        if (!forcedByFile) {
            useUpsV2 = readUpsV2Orange("ups_v2_switch");
        }
        compressEnabled = readCompressOrange("ups_v2_compress");
        AppLog.info("UpsSwitch", "set sUseUpsV2: " + useUpsV2);
    }

    /**
     * 获取ups自动切换开关
     * @return true, 使用ups v2
     */
    public static boolean isUseUpsV2(Context context) {
        // Returns the value fixed at class load; later config changes are not read again.
        return useUpsV2;
    }

    public static boolean isCompressEnabled() {
        return compressEnabled;
    }

    /**
     * 根据手机总RAM大小更新压缩开关
     */
    public static boolean updateCompressFlag(Context context) {
        // Runs only once. Compression stays on only if it was on and RAM exceeds 3500 units of a
        // million bytes: 4,000,000,000 bytes gives 4000 and keeps it, while 3,000,000,000 gives
        // 3000 and turns it off for good, since the && can never restore true.
        if (totalMemory < 0) {
            totalMemory = getTotalMemory(context);
            compressEnabled = compressEnabled && ((totalMemory / 1000 / 1000) > 3500);
            AppLog.info("UpsSwitch", "getTotalMemory: " + totalMemory);
            AppLog.info("UpsSwitch", "compress: " + compressEnabled);
        }
        return compressEnabled;
    }

    /**
     * 获取ups v2配置
     */
    private static boolean readUpsV2Orange(String configGroup) {
        boolean switchResult = false;
        if (!TextUtils.isEmpty(configGroup)) {
            try {
                // Only the value 1 enables the switch, with "0" as the default when unset; any
                // other number gives false, and a non-number throws, is caught and also gives
                // false.
                String switchOn = ConfigCenter.getInstance().getConfig(configGroup, "ups_v2_switch", "0");
                int config = Integer.parseInt(switchOn);
                switchResult = (config == 1);
                AppLog.info("UpsSwitch", "orange config:" + config);
            } catch (Exception e) {
                String msg = e.getMessage();
                AppLog.warn("UpsSwitch", "orange error");
            }
        }

        return switchResult;
    }

    /**
     * 获取ups v2压缩配置
     */
    private static boolean readCompressOrange(String configGroup) {
        boolean switchResult = false;
        if (!TextUtils.isEmpty(configGroup)) {
            try {
                // Same parsing rule as the v2 switch, with its own group and key.
                String switchOn = ConfigCenter.getInstance().getConfig(configGroup, "ups_v2_compress", "0");
                int config = Integer.parseInt(switchOn);
                switchResult = (config == 1);
                AppLog.info("UpsSwitch", "ups v2 compress orange config:" + config);
            } catch (Exception e) {
                String msg = e.getMessage();
                AppLog.warn("UpsSwitch", "ups v2 compress orange error");
            }
        }

        return switchResult;
    }

    /** Get the total physical RAM */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static long getTotalMemory(Context context) {
        long totalMemory = 0;
        // Below Jelly Bean, or when the reported total is not positive, 0 is returned, which
        // updateCompressFlag treats as too little memory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            if (mi != null && mi.totalMem > 0) {
                totalMemory = mi.totalMem;
            }
        }
        return totalMemory;
    }
}
