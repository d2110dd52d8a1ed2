package com.youku.playerservice.data;

/**
 * The free part of a paid video.
 */
public class TrialInfo {
    public String type;
    public int time;
    public int episodes;
    public String trialStr;
}
