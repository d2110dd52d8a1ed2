/*
 * Builds a request sign as the lowercase hex MD5 of a compact timestamp, one random digit and the
 * device utdid. The timestamp and the digit both vary, so two calls can produce different signs.
 */
package com.youku.playerservice.util;

import android.content.Context;

import com.ut.device.UTDevice;
import com.youku.core.common.AppLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SignUtil {
    public static String cachedSign;
    public static Map<String, String> signCache;
    private static boolean signed = false;

    static {
        signCache = new HashMap<>();
    }

    public static String generateSign(Context context) {
        // The flag is set before hashing, so it is true even when the hash step returns "".
        signed = true;
        return md5(currentTimeStamp() + randomDigit() + UTDevice.getUtdid(context));
    }

    /**
     * 生成随机数
     */
    public static int randomDigit() {
        // Math.random stays below 1, so the result ranges from 0 to 9.
        return (int) (Math.random() * 10);
    }

    /**
     * md5加密
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on different devices.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps signed bytes to 0–255, and the padding loop turns 0x0a
                // into "0a", giving 32 characters for 16 bytes.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            AppLog.error("Util.md5()", e);
        }
        return "";
    }

    /**
     * 获取时间戳
     */
    public static String currentTimeStamp() {
        // hh is the 12-hour clock with no AM/PM marker, so a morning hour and the matching
        // afternoon hour give the same digits.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = new Date();
        String sdateTime = sdf1.format(date);
        String sfiledTime = sdateTime.replace("-", "");
        sfiledTime = sfiledTime.replace("-", "");
        sfiledTime = sfiledTime.replace(":", "");
        sfiledTime = sfiledTime.replace(":", "");
        sfiledTime = sfiledTime.replace(" ", "");
        // Removing separators leaves 14 digits; dropping the first two year digits and appending
        // "000" gives a 15-character string.
        sfiledTime = sfiledTime.substring(2);
        sfiledTime = sfiledTime + "000";
        return sfiledTime;
    }
}
