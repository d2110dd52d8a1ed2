// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor;

import android.util.Log;

import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuAdPlayErrStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuAdPlayErrorInfo;

public class MotuVideoPlayerMonitor {
    public static void commitAdPlayErrinfoStatistics(MotuAdPlayErrorInfo info, MotuAdPlayErrStatisticsInfo stats) {
        Log.d("MotuVideoPlayerMonitor", "ad play error " + info + " count=" + stats.adCount
                + " failed=" + stats.adFailCount + " failedExposure=" + stats.adFailExposure);
    }
}
