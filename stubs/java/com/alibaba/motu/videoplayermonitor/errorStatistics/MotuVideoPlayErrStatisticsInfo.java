// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor.errorStatistics;

import java.util.HashMap;
import java.util.Map;

public class MotuVideoPlayErrStatisticsInfo {
    public Map<String, Double> extStatisticsData;

    public Map toMap() {
        return extStatisticsData == null ? new HashMap<String, Double>() : new HashMap<String, Double>(extStatisticsData);
    }
}
