/*
 * Looks up a quality number's display name or alias in two static maps built at class load.
 * Quality 99 is the exception: its name comes from the text of the Dolby stream type rather than
 * from the name map.
 */
package com.youku.playerservice.util;

import android.text.TextUtils;

import com.youku.playerservice.data.VideoData;

import java.util.Map;

/**
 * @Class Quality-Name映射表
 */
public class DefinitionNameMapper {
    private static Map<Integer, String> definitionNames = new Mapper();

    private static final Map<Integer, String> definitionAliases = new Alias();

    public static String getDefinitionName(int definition) {
        return definitionNames.get(definition);
    }

    /**
     * 根据videodata获取definitionName
     *
     * @param videoData videodata
     * @return definitionName 清晰度类型
     */
    public static String getDefinitionNameFor(VideoData videoData) {
        // Throws NullPointerException when videoData is null.
        if (videoData.getCurrentQuality() == 99) {
            return parseAfterHd3v2(videoData.getDolbyStreamType());
        }
        return definitionNames.get(videoData.getCurrentQuality());
    }

    /**
     * Returns the text after "hd3v2", or null when the string has no text after it.
     */
    public static String parseAfterHd3v2(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // "ahd3v2b" splits into ["a","b"] and yields "b". "abchd3v2", or a string without the
        // marker, yields null, and with two markers only the middle part is returned.
        String[] ret = str.split("hd3v2");
        if (ret != null && ret.length > 1) {
            return ret[1];
        }
        return null;
    }

    public static String getAlias(int definition) {
        return definitionAliases.get(definition);
    }

    /**
     * Returns the shared static map itself, so a change a caller makes is seen by every later
     * getAlias call.
     */
    public static Map<Integer, String> getAliasMap() {
        return definitionAliases;
    }

}
