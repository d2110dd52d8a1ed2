package com.youku.playerservice.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The rank of a quality code on one scale (low to high), used to find the nearest stream.
 */
public class QualityLevel {
    private static final Map<Integer, QualityLevel> LEVELS = new HashMap<>();
    private static final QualityLevel NONE = new QualityLevel(-1, 0);

    public final int quality;
    public final int value;

    public QualityLevel(int quality, int value) {
        this.quality = quality;
        this.value = value;
        LEVELS.put(quality, this);
    }

    /** The level of a quality code, or a zero level for a code that has none. */
    public static QualityLevel session(int quality) {
        QualityLevel level = LEVELS.get(quality);
        return level != null ? level : NONE;
    }
}
