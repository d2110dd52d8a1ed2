package com.youku.playerservice.ad;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Reads the ad answer that comes with the play info (JSON).
 */
public class AdvInfoConverter {
    /** Null for an empty answer. */
    public static VideoAdvInfo convert(String json) {
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, VideoAdvInfo.class);
    }
}
