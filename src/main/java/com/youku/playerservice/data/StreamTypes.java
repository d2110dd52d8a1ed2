package com.youku.playerservice.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's stream type strings and their quality codes: 5 low, 2 standard, 1 high, 0 super,
 * 4 1080p, 99 Dolby, 9 audio only. "mp5" streams are H265.
 */
public class StreamTypes {
    private static final Map<String, Integer> QUALITIES = new HashMap<>();

    static {
        put(5, "3gphd", "mp4ld", "mp5ld");
        put(2, "flv", "flvhd", "mp4sd", "mp5sd");
        put(1, "mp4", "mp4hd", "mp5hd");
        put(0, "hd2", "mp4hd2", "mp4hd2v2", "mp5hd2", "mp5hd2v2");
        put(4, "hd3", "mp4hd3", "mp4hd3v2", "mp5hd3", "mp5hd3v2");
        put(99, "mp4hd3v2sdr_dolby", "mp5hd3v2vision_atmos", "mp5hd3v2vision_dolby",
                "mp5hd3v2hdr_dolby", "mp5hd3v2hdr_atmos", "mp4hd3v2sdr_atmos");
        put(9, "audio", "aac", "mp3", "mp3_L0");
    }

    private static void put(int quality, String... types) {
        for (String type : types) {
            QUALITIES.put(type, quality);
        }
    }

    /** Null for a type this player does not know. */
    public static StreamType fromType(String type) {
        Integer quality = QUALITIES.get(type);
        return quality == null ? null : new StreamType(type, quality, type.startsWith("mp5"));
    }

    public static BitStreamInfo fromStreamType(String type) {
        Integer quality = QUALITIES.get(type);
        return quality == null ? null : new BitStreamInfo(quality);
    }
}
