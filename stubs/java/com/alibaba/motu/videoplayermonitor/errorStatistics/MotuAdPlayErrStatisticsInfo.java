// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor.errorStatistics;

public class MotuAdPlayErrStatisticsInfo {
    public double adCount;
    public double adFailCount;
    public double adFailExposure;
}
