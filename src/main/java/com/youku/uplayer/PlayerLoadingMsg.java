/*
 * Splits a semicolon-separated key=value text into a map and keeps it per message. Two entries are
 * exposed as fields and the rest through getters. number converts values to double, with 0 as the
 * fallback. parse and number are package-level helpers that PlayerLoadingEndMsg and PlayerErrorMsg
 * reuse.
 */
package com.youku.uplayer;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The details the native player attaches to the start of buffering, from its "key=value;..." text.
 */
public class PlayerLoadingMsg {
    public String loadingState;
    public String playUrl;
    private final Map<String, String> values = new HashMap<>();

    public PlayerLoadingMsg() {
    }

    public static PlayerLoadingMsg creat(String text) {
        PlayerLoadingMsg msg = new PlayerLoadingMsg();
        msg.values.putAll(parse(text));
        msg.loadingState = msg.values.get("loadingState");
        msg.playUrl = msg.values.get("playUrl");
        return msg;
    }

    public String getCdnIP() {
        return values.get("cdnIP");
    }

    public double getNetSpped() {
        return number(values.get("netSpeed"));
    }

    public double getAvgNetSpeed() {
        return number(values.get("avgNetSpeed"));
    }

    public double getAvgBitRate() {
        return number(values.get("avgBitRate"));
    }

    public double getRangeDuration() {
        return number(values.get("rangeDuration"));
    }

    public double getImpairmentPoint() {
        return number(values.get("impairmentPoint"));
    }

    /** The segment file of a play url: its last path segment, "" without one. */
    public static String getFileId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment != null ? segment : "";
    }

    static Map<String, String> parse(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null) {
            for (String pair : text.split(";")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pairs without '=' and pairs with an empty key such as "=v", and a
                // later duplicate of a key overwrites the earlier one; for example "a=1; b = 2;c"
                // gives {a=1, b=2}.
                if (eq > 0) {
                    values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return values;
    }

    static double number(String value) {
        try {
            // Missing and unparsable values both read as 0, so callers can't tell them apart from
            // a real zero.
            return value != null ? Double.parseDouble(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
