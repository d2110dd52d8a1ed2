package com.youku.upsplayer.short_;

/**
 * The query of an anti-theft play info request (vid, client, device and network fields).
 */
public class byte_ {
    public String int__3;
    public String byte__3;
    public String long__2;
    public String char__3;
    public String switch__2;
    public String short__3;
    public String class__2;
    public String if__2;
    public String goto__2;
    public String else__2;
    public String finally__2;
    public String new__2;
    public String try__2;
    public String break__2;
    public String catch__2;
}
