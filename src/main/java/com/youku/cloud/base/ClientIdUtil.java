package com.youku.cloud.base;

import android.util.Base64;

public class ClientIdUtil {
    /** The client id as sent in the ccode parameter: URL-safe Base64 of its UTF-8 bytes. */
    public static String encode(String clientId) {
        byte[] bytes = clientId == null ? new byte[0] : clientId.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
