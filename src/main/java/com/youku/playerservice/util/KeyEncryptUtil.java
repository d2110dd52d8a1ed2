/*
 * Provides a key index and encrypts strings through SecurityGuardManager's static data encryption.
 * The key index is read once from SharedPreferences and then served from a static cache.
 * encryptWithRandomKey draws a new six-digit key before each encryption, and getRandomKey returns
 * the key from the latest draw.
 */
package com.youku.playerservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.open.SecurityGuardManager;

import java.security.SecureRandom;
import java.util.Random;

public class KeyEncryptUtil {

    public final static String LOG_TAG = KeyEncryptUtil.class.getSimpleName();

    public static String randomKey = "123456";

    public static String latestKeyIndex = "";

    public static String getKeyIndex(Context context) {
        // Once a non-empty index is cached, later calls never read the preferences again, so a
        // value stored afterwards is not picked up in this process.
        if(!TextUtils.isEmpty(latestKeyIndex)) {
            Log.d(LOG_TAG, "getKeyIndex latestKeyIndex:" + latestKeyIndex);
            return latestKeyIndex;
        }

        SharedPreferences sp = context.getSharedPreferences("KEY_INDEX", Context.MODE_PRIVATE);
        // A stored value takes precedence; the literal is used only when the preference is absent.
        String keyIndex = sp.getString("key_index", "23570660");

        Log.d(LOG_TAG, "get latestKeyIndex:" + latestKeyIndex);
        latestKeyIndex = keyIndex;

        return latestKeyIndex;
    }

    /**
     * 随机生成Key
     */
    public static void generateRandomKey() {
        StringBuilder builder = new StringBuilder();
        Random random = new SecureRandom();
        // Each of the six digits is drawn on its own from 0 to 9, so leading zeros are kept, as in
        // "048213".
        for (int i = 0; i < 6; i++) {
            builder.append(random.nextInt(10));
        }
        randomKey = builder.toString();
    }

    public static String getRandomKey() {
        return randomKey;
    }

    /**
     * 随机生成Key加密
     */
    public static String encryptWithRandomKey(Context context, String data, String key) {
        // Overwrites the shared randomKey, so the key used here is what getRandomKey returns until
        // the next call.
        generateRandomKey();
        return KeyEncryptUtil.encryptWithSecurityGuard(context, randomKey, data, key);
    }

    /**
     * 使用安全鉴权加密参数
     */
    public static String encryptWithSecurityGuard(Context context, String key, String data, String id) {
        // Any exception leaves the empty string as the result, so callers must treat "" as a
        // failed encryption.
        String encryptKey = "";
        try {
            encryptKey = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticSafeEncrypt(16, data, key, id);
        } catch (Exception e) {
            Log.d(LOG_TAG, "encryptRSAByWsg fail:" + e.getMessage());
            e.printStackTrace();
        }
        return encryptKey;
    }
}
