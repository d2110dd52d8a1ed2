// Stand-in for the analytics SDK's device id service: the id is the MD5 of the Android id, or ""
// when there is none.
package com.ut.device;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class UTDevice {
    public static String getUtdid(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) return "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
