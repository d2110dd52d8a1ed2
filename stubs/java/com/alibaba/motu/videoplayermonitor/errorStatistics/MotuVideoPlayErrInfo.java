// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor.errorStatistics;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

import java.util.HashMap;
import java.util.Map;

public class MotuVideoPlayErrInfo {
    public MotuMediaType mediaType;
    public String playWay;
    public String videoFormat;
    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;
    public String cdnIP;
    public Map<String, String> extInfoData;

    public Map toMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (extInfoData != null) map.putAll(extInfoData);
        map.put("mediaType", mediaType == null ? null : String.valueOf(mediaType.getValue()));
        map.put("playWay", playWay);
        map.put("videoFormat", videoFormat);
        map.put("isSuccess", String.valueOf(isSuccess));
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        map.put("cdnIP", cdnIP);
        return map;
    }
}
