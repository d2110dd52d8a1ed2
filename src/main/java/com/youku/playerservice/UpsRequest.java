/*
 * Holds the parameters of a request to the UPS endpoint. Its fluent setters return the same
 * object, so calls can be chained. Besides the named fields it carries a Bundle of extras and a
 * parameter map. Both are created empty and returned directly by their getters, so callers add
 * entries to them in place.
 */
package com.youku.playerservice;

import android.os.Bundle;
import android.text.TextUtils;

import com.youku.player.base.PlayerCore;
import com.youku.playerservice.util.Callback;

import java.util.HashMap;
import java.util.Map;

public class UpsRequest {
    private Callback<String> callback;

    private String vid;
    private String videoId;  // pid
    private String language;
    private String subtitle;
    private String audioCodec;
    private String format;
    private boolean h265Fallback; // h265 降级
    private int index;

    private Bundle extras = new Bundle();
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Default endpoint, returned by getUpsUrl.
     */
    private String upsUrl = "https://ups.youku.com";
    private int sourceType;

    private String pid;
    private String token;
    private String codec;
    private int bitrate;
    private boolean vip;
    /**
     * One counter per retry slot, four slots, all starting at zero.
     */
    private int[] retryCounts = {0, 0, 0, 0};

    public UpsRequest setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public UpsRequest setFormat(String format) {
        this.format = format;
        return this;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getLanguage() {
        return language;
    }

    public UpsRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public UpsRequest setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public UpsRequest setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getUpsUrl() {
        return upsUrl;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return pid;
    }

    /**
     * The global force flag wins. Otherwise a codec that is set and not "0" decides, true only for
     * "H265", so "H264" gives false even when h265Fallback is set. An empty or "0" codec falls
     * back to h265Fallback.
     */
    public boolean isH265() {
        if (PlayerCore.getConfig().isForceH265()) {
            return true;
        } else if (!TextUtils.isEmpty(codec) && !codec.equals("0")) {
            return codec.equals("H265");
        } else {
            return h265Fallback;
        }
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isVip() {
        return vip;
    }

    public Callback<String> getCallback() {
        return callback;
    }

    public UpsRequest setCallback(Callback<String> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Returns videoId, the value stored by setPid, not the pid field.
     */
    public String getPid() {
        return videoId;
    }

    public UpsRequest setPid(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public int getIndex() {
        return index;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
