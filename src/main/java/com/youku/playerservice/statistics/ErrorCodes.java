package com.youku.playerservice.statistics;

import com.youku.common.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.util.DefinitionNameMapper;

import java.util.Map;

/**
 * Helpers of the playback reports: how qualities, decoders and errors are written, and the report
 * itself, which goes to the log.
 */
public class ErrorCodes {
    private static final String TAG = "PlayerReport";

    /** A quality code as the reports write it (its short name), the Dolby stream type for 99. */
    public static String formatQuality(int quality, String dolbyStreamType) {
        if (quality == 99 && dolbyStreamType != null) {
            return dolbyStreamType;
        }
        String alias = DefinitionNameMapper.getAlias(quality);
        return alias != null ? alias : String.valueOf(quality);
    }

    public static String getVideoFormat(int quality, String dolbyStreamType) {
        return formatQuality(quality, dolbyStreamType);
    }

    /** The ordinal of the decoder in use, as text; software when there is no video. */
    public static String getDecodingType(VideoData videoData) {
        return String.valueOf((videoData != null && videoData.isSwitching()
                ? DecodingType.HARDWARE : DecodingType.SOFTWARE).ordinal());
    }

    /** The code of a failed view: the server's error code when it gave one, else the player's. */
    public static int getVVErrorCode(PlayerError error, int what, int extra) {
        if (error != null && error.getCode() != 0) {
            return error.getCode();
        }
        return extra != 0 ? extra : what;
    }

    public static String getErrorDesc(int what, int extra, String info) {
        return "what=" + what + ";extra=" + extra + (info != null ? ";" + info : "");
    }

    /** The business part of a server error, its sub-code. */
    public static String getBusinessErrorValueItem(PlayerError error) {
        return error != null ? String.valueOf(error.getSubCode()) : "";
    }

    public static boolean isAuto(PlayVideoInfo videoInfo) {
        return videoInfo != null && videoInfo.autoPlay;
    }

    public static boolean isAutoPlay(PlayVideoInfo videoInfo) {
        return isAuto(videoInfo);
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            AppLog.d(TAG, "not a number: " + value);
            return 0.0;
        }
    }

    public static String mapToString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                sb.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    public static void report(String tracker, String name, Map<String, ?> values, Map<String, ?> measures) {
        AppLog.d(TAG, tracker + " " + name + mapToString(values) + mapToString(measures));
    }

    public static void reportEvent(String tracker, String name, Map<String, ?> values, Map<String, ?> measures) {
        report(tracker, name, values, measures);
    }
}
