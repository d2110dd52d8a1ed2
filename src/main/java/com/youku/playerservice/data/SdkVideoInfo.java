package com.youku.playerservice.data;

import com.youku.playerservice.data.request.UpsUrlBuilder;

/**
 * What a play url request needs to know about the video it asks for.
 */
public interface SdkVideoInfo {
    int getDataKind();

    String getVid();

    int getDisplayMode();

    boolean isAudioOnly();

    boolean isCdnEnabled();

    int getQualityType();

    String getPlayUrl();

    String getSourceUrl();

    String getPlayType();

    String getCachePath();

    String getExtraInfo();

    int getStage();

    boolean isNetworkCheck();

    int getSourceFlag();

    UpsUrlBuilder getRequestParams();
}
