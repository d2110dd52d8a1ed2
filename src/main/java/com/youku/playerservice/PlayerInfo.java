package com.youku.playerservice;

import com.youku.playerservice.data.VideoData;

/**
 * Turns the play info of a video into the data source the media player opens.
 */
public interface PlayerInfo {
    String getPlayUrl(VideoData videoData);

    default String getDataSource(VideoData videoData) {
        return getPlayUrl(videoData);
    }
}
