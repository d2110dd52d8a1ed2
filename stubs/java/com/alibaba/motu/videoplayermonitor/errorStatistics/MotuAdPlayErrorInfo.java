// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor.errorStatistics;

import java.util.Map;

public class MotuAdPlayErrorInfo {
    public String adErrorCode;
    public String adErrorType;
    public String adPhase;
    public String adType;
    public String isOnline;
    public String isReqAd;
    public String isVip;
    public Map<String, String> extInfoData;

    @Override
    public String toString() {
        return "code=" + adErrorCode + " type=" + adErrorType + " phase=" + adPhase + " adType=" + adType
                + " online=" + isOnline + " reqAd=" + isReqAd + " vip=" + isVip + " ext=" + extInfoData;
    }
}
