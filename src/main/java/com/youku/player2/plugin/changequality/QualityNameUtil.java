package com.youku.player2.plugin.changequality;

import com.youku.playerservice.util.DefinitionNameMapper;

public class QualityNameUtil {
    /** The display name of a quality code, "" for an unknown one. */
    public static String getQualityName(int quality) {
        String name = DefinitionNameMapper.getDefinitionName(quality);
        return name != null ? name : "";
    }
}
