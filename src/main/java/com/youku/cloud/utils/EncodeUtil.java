/*
 * URL-encodes query keys and values as UTF-8.
 */
package com.youku.cloud.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtil {
    /** UTF-8 URL encoding; null gives "". */
    public static String urlEncode(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback, which returns the raw
            // input, is not expected to run.
            return s;
        }
    }
}
