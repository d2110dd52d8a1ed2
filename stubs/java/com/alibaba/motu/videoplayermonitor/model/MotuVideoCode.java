// Stand-in for the video-player monitoring SDK: reports are logged and not sent anywhere.
package com.alibaba.motu.videoplayermonitor.model;

public enum MotuVideoCode {
    H264, HEVC
}
