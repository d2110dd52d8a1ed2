package com.youku.uplayer;

/**
 * One subtitle line from the native player: its text and the span (ms) it is shown for.
 */
public class AssSubtitle {
    public String text;
    public int startTime;
    public int endTime;
}
