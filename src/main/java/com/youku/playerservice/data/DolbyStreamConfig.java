package com.youku.playerservice.data;

import android.text.TextUtils;

/**
 * The Dolby stream types a play request asks for, comma separated.
 */
public class DolbyStreamConfig {
    public static String getDolbyStreamTypes() {
        return TextUtils.join(",", new DolbyStreamTypes(null));
    }
}
