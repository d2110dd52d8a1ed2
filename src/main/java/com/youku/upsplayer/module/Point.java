package com.youku.upsplayer.module;

/**
 * A marked point of a video (head, tail, ad slot or cut).
 */
public class Point {
    public double start;
    public String ctype;
    public String title;
    public String desc;
    public String al;
    public String cut_vid;
}
