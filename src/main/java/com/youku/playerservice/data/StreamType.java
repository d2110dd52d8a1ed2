package com.youku.playerservice.data;

/**
 * What a server stream type string means: its quality code (format) and codec.
 */
public class StreamType {
    public final String name;
    public final String typeName;
    public final int format;
    public final boolean h265;

    StreamType(String typeName, int format, boolean h265) {
        this.name = typeName;
        this.typeName = typeName;
        this.format = format;
        this.h265 = h265;
    }
}
