// Stand-in for the TV projection library's string helper.
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

public class StrUtil {
    /** True for a string that is not null and not empty. */
    public static boolean isValidStr(String s) {
        return s != null && s.length() > 0;
    }
}
