/*
 * Builds the play-info and custom-info request URLs as strings, URL-encoding each text value and
 * stamping each URL with the estimated server time in seconds. Both builders read the shared
 * timeOffset at call time, so a change to it only affects URLs built afterwards.
 */
package com.youku.cloud.base;

import com.youku.cloud.player.YoukuProfile;
import com.youku.cloud.utils.AppContext;
import com.youku.cloud.utils.EncodeUtil;
import com.ut.device.UTDevice;

/**
 * Builds the video server's request URLs. timeOffset is the server clock minus the local clock,
 * in seconds, learnt from the custom-info answers.
 */
public class UrlBuilder {
    /**
     * A shared, unsynchronized static; 0 means the local time is used as it is.
     */
    public static long timeOffset = 0;

    /**
     * Local seconds plus the offset: a local time of 1000 s with an offset of 30 gives 1030.
     */
    static long serverTime() {
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    public static String buildUpsUrl(String videoId, String exParam, int drmType, boolean isDownload, int streamType) {
        StringBuilder sb = new StringBuilder("https://ups.video-cloud.example/ups/get.json");
        sb.append("?vid=").append(EncodeUtil.urlEncode(videoId))
                .append("&ccode=").append(EncodeUtil.urlEncode(YoukuProfile.CLIENT_ID))
                .append("&utid=").append(EncodeUtil.urlEncode(UTDevice.getUtdid(AppContext.getContext())))
                .append("&client_ts=").append(serverTime())
                .append("&drm_type=").append(drmType)
                .append("&download=").append(isDownload ? 1 : 0)
                .append("&stream_type=").append(streamType);
        // A blank or whitespace-only password adds no parameter; otherwise the trimmed value is
        // sent.
        if (exParam != null && exParam.trim().length() > 0) {
            sb.append("&password=").append(EncodeUtil.urlEncode(exParam.trim()));
        }
        return sb.toString();
    }

    public static String buildCustomInfoUrl(String videoId) {
        return "https://api.video-cloud.example/vod/custom.json?vid=" + EncodeUtil.urlEncode(videoId)
                + "&client_id=" + EncodeUtil.urlEncode(YoukuProfile.CLIENT_ID) + "&timestamp=" + serverTime();
    }
}
