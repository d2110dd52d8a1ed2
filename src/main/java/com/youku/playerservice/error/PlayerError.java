package com.youku.playerservice.error;

import com.youku.playerservice.data.VideoData;

/**
 * A failure to get or play a video: its error code and the video data known at that point.
 */
public class PlayerError {
    private final VideoData videoData;
    private int errorCode;
    private int subCode;

    public PlayerError(VideoData videoData) {
        this.videoData = videoData;
        if (videoData != null) {
            videoData.setError(this);
        }
    }

    public VideoData getVideoData() {
        return videoData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public int getSubCode() {
        return subCode;
    }
}
