// Stand-in for the configuration SDK's hash helper: the lower-case hex MD5 of the UTF-8 text.
package com.taobao.orange.util;

import java.security.MessageDigest;

public class MD5Util {
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
