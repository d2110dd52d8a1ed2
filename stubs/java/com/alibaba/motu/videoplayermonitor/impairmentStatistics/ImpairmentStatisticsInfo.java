// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor.impairmentStatistics;

import java.util.HashMap;
import java.util.Map;

public class ImpairmentStatisticsInfo {
    public double impairmentDuration;
    public double impairmentInterval;
    public Map<String, Object> extStatisticsData;

    public Map toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (extStatisticsData != null) map.putAll(extStatisticsData);
        map.put("impairmentDuration", impairmentDuration);
        map.put("impairmentInterval", impairmentInterval);
        return map;
    }
}
