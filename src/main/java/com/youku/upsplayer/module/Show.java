/*
 * Holds the show's fields as plain public fields with no logic of their own; any field left unset
 * keeps Java's default of null, zero or false.
 */
package com.youku.upsplayer.module;

/**
 * The show (series) a video belongs to.
 */
public class Show {
    public String title;
    public String encodeid;
    public String[] showkind;
    public String show_thumburl;
    public String show_vthumburl_big_jpg;
    public int stage;
    public boolean exclusive;
    public String copyright;
    public String video_pay;
    public String youku_register_num;
    public String license_num;
}
