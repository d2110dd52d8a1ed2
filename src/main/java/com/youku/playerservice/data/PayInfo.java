package com.youku.playerservice.data;

import java.util.List;

/**
 * What the play info answer says about paying for a video.
 */
public class PayInfo {
    public int play;
    public String oriprice;
    public String duration;
    public List<String> payType;
    public String showid;
    public String showname;
    public String paid;
    public String vip;
    public TrialInfo trail;
}
