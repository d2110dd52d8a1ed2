/*
 * Holds the static tables used for subtitle fonts: font name to download URL, and font name to a
 * local .ttf path under external storage. Both tables are built once, when the class loads, from
 * the "subtitle" remote configuration, with built-in paths as the fallback. FontDownloadTask reads
 * these maps and the fontDownloading flag, and getFontPath and fileExists let callers check
 * whether a font file is present. The remaining helpers convert an ASS colour string into a #
 * colour string with an inverted alpha byte.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import android.os.Environment;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.youku.base.log.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SubtitleFonts {

    public static final String fontDir = Environment.getExternalStorageDirectory().getPath() + "/youku/fonts";
    public static Map<String, String> fontUrls;
    public static Map<String, String> fontPaths;
    public static boolean fontDownloading;
    private static boolean initialized;

    static {
        // The maps start out null. fontPaths then gets five default entries, while fontUrls stays
        // null unless the "fonts" JSON parses.
        fontUrls = null;
        fontPaths = null;
        initialized = true;
        Map<String, String> config = OrangeConfig.getInstance().getConfigs("subtitle");
        fontPaths = new HashMap<>(10);
        fontPaths.put("微软雅黑", fontDir + "/wryh.ttf");
        fontPaths.put("文泉驿微米黑", fontDir + "/wqywmh.ttf");
        fontPaths.put("方正黑体_GBK", fontDir + "/fzht_GBK.ttf");
        fontPaths.put("方正粗圆简体", fontDir + "/fzcyjt.ttf");
        fontPaths.put("方正少儿简体", fontDir + "/fzsrjt.ttf");
        if (null != config) {
            // The JSON must contain all five keys shown below, each with "name" and "url". A
            // missing key makes getJSONObject return null and the next call throw into the catch.
            String configFonts = config.get("fonts");

            try {

                JSONObject fonts = JSONObject.parseObject(configFonts);
                JSONObject yh = fonts.getJSONObject("Microsoft YaHei");
                JSONObject mh = fonts.getJSONObject("WenQuanYi Micro Hei");
                JSONObject hei = fonts.getJSONObject("FZHei-B01");
                JSONObject cy = fonts.getJSONObject("FZCuYuan-M03S");
                JSONObject sr = fonts.getJSONObject("FZShaoEr-M11S");
                // An exception before this line leaves fontUrls null and the default paths in
                // place, so FontDownloadTask downloads nothing.
                fontUrls = new HashMap<>(10);
                fontUrls.put(yh.getString("name"), yh.getString("url"));
                fontUrls.put(mh.getString("name"), mh.getString("url"));
                fontUrls.put(hei.getString("name"), hei.getString("url"));
                fontUrls.put(cy.getString("name"), cy.getString("url"));
                fontUrls.put(sr.getString("name"), sr.getString("url"));
                // The paths are rebuilt under the configured names so the keys match fontUrls one
                // for one; the defaults are dropped.
                fontPaths = new HashMap<>(10);
                fontPaths.put(yh.getString("name"), fontDir + "/wryh.ttf");
                fontPaths.put(mh.getString("name"), fontDir + "/wqywmh.ttf");
                fontPaths.put(hei.getString("name"), fontDir + "/fzht_GBK.ttf");
                fontPaths.put(cy.getString("name"), fontDir + "/fzcyjt.ttf");
                fontPaths.put(sr.getString("name"), fontDir + "/fzsrjt.ttf");
            } catch (Exception var5) {
                AppLog.warn("SubtitleUtils", "construct fonturlmap failed!");
            }
        }


    }

    static InputStream openUrlStream(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // getInputStream throws an IOException for HTTP error statuses. The caller owns the
        // returned stream and closes it.
        return conn.getInputStream();
    }

    /**
     * 取得字体名字对应文件的地址
     * @param fontname 字体名字
     * @return 没有对应地址时为空（null），要注意是否为空
     */
    @Nullable
    public static String getFontPath(String fontname) {
        String fontFilePath = null;
        if (fontPaths != null) {
            fontFilePath = fontPaths.get(fontname);
        }

        return fontFilePath;
    }

    public static boolean fileExists(String path) {
        // A null path yields false rather than an exception.
        return path != null ? (new File(path)).exists() : false;
    }


    public static String assColorToHex(String color) {
        // Returned unchanged when color is null or too short, since the substring calls throw into
        // the empty catch.
        String result = "#FFFFFF";

        try {
            String cs = color.replace("&H", "");
            // The round trip through hexToBytes and bytesToHex flips every bit of the alpha byte.
            // For example, "&H00FF8000" gives alpha "FF", with b = "FF", g = "80", r = "00", so
            // the result is "#FF0080FF".
            String a = bytesToHex(hexToBytes(cs.substring(0, 2))).toUpperCase();
            String b = cs.substring(2, 4);
            String g = cs.substring(4, 6);
            String r = cs.substring(6);
            result = "#" + a + r + g + b;
        } catch (Exception var5) {
        }

        return result;
    }

    public static byte[] hexToBytes(String srcHexString) {
        if (srcHexString != null && !srcHexString.equals("")) {
            srcHexString = srcHexString.toUpperCase();
            // An odd-length string drops its last character, because only complete pairs are
            // converted.
            int len = srcHexString.length() / 2;
            char[] chars = srcHexString.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; ++i) {
                int pos = i * 2;
                // Each pair combines into one byte, high digit first; "A5" gives 0xA5.
                bytes[i] = (byte) (charToByte(chars[pos]) << 4 | charToByte(chars[pos + 1]));
            }

            return bytes;
        } else {
            return null;
        }
    }

    private static byte charToByte(char c) {
        // Only upper-case digits are matched, which is why hexToBytes upper-cases its input first;
        // any other character gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder("");
        String result;
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; ++i) {
                // The mask makes the byte unsigned and the XOR complements it, so 0x1A becomes
                // "e5". Output is lower case and padded to two digits per byte.
                String d = Integer.toHexString(bytes[i] & 255 ^ 255);
                if (d.length() < 2) {
                    builder.append(0);
                }

                builder.append(d);
            }

            result = builder.toString();
        } else {
            // Null or empty input returns null, not an empty string.
            result = null;
        }

        return result;
    }

}
