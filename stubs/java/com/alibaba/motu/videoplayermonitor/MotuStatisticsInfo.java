// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor;

import java.util.HashMap;
import java.util.Map;

public class MotuStatisticsInfo {
    public double avgVideoBitrate;
    public double bufferLatency;
    public double videoFirstFrameDuration;
    public double impairmentDuration;
    public double impairmentFrequency;
    public double videoPlayDuration;
    public double videoFrameRate;
    public double duration;
    public double cdnUrlReqDuration;
    public Map<String, Double> extStatisticsData;

    public Map toMap() {
        Map<String, Double> map = new HashMap<String, Double>();
        if (extStatisticsData != null) map.putAll(extStatisticsData);
        map.put("avgVideoBitrate", avgVideoBitrate);
        map.put("bufferLatency", bufferLatency);
        map.put("videoFirstFrameDuration", videoFirstFrameDuration);
        map.put("impairmentDuration", impairmentDuration);
        map.put("impairmentFrequency", impairmentFrequency);
        map.put("videoPlayDuration", videoPlayDuration);
        map.put("videoFrameRate", videoFrameRate);
        map.put("duration", duration);
        map.put("cdnUrlReqDuration", cdnUrlReqDuration);
        return map;
    }
}
