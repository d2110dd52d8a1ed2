/*
 * Records quality switches, and seeks made during a switch, and sends each as a
 * "NewOneChangeTrack" event through ErrorCodes after MotuReporter merges in its parameters.
 * onChangeStart stores the from and to indices and a monotonic start time. beginStep captures the
 * last known position and starts a wall-clock timer. onChangeStep marks the step as tracked, keeps
 * the VideoData and adds to the step time and count. onPositionUpdate takes the playback position
 * in milliseconds, sends the seek event once after a tracked step and counts second changes;
 * reportAndReset sends the quality-change event and then clears the per-switch fields.
 */
package com.youku.playerservice.statistics.quality;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.statistics.reporter.MotuReporter;
import com.youku.playerservice.statistics.ErrorCodes;
import com.youku.playerservice.statistics.PlayerStatistics;
import com.youku.upsplayer.util.UpsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换清晰度track
 * isSuccess 0失败，其他都是成功
 */
public class QualityChangeTracker {
    /**
     * fromIndex and toIndex use -1 until onChangeStart sets them, and resetFields puts the -1
     * back; reportQualityChange formats them as the before and after quality strings.
     */
    private int fromIndex;
    private int fromDefinition;
    private int toIndex;
    /**
     * Last whole playback second seen by onPositionUpdate, and -1 until the first update; it is
     * compared with each new int second to count changes.
     */
    private double lastPositionSec;
    /**
     * Position in seconds captured by beginStep; -1 means no seek report is pending, and both
     * onChangeStep and onPositionUpdate check for it before timing or reporting.
     */
    private double changeStartSec;
    private double videoFrameRate;
    private double avgVideoBitrate;
    /**
     * Counts position updates whose whole second differed from the one before, and is reported as
     * PlayTime in milliseconds; resetFields clears it after each quality report.
     */
    private double playSeconds;
    private double timeConsume;
    /**
     * Derived from System.nanoTime, so it only has meaning when subtracted from another
     * nanoTime-based millisecond value, as both report methods do.
     */
    private long changeStartMillis;
    private VideoData playerInfo;
    /**
     * Read as key=value pairs joined by '&'; reportSeek parses each value into a double property.
     */
    private String changeParams;
    private PlayerStatistics sessionInfo;
    public double totalStepTime;
    public double changeCount;
    /**
     * Wall-clock milliseconds between beginStep and onChangeStep, later passed to reportSeek as
     * its time consumed.
     */
    private long stepElapsedMillis;
    private boolean tracking;
    private long stepStartMillis;
    private double extraValue;
    private int vpmIndex;

    public QualityChangeTracker(PlayerStatistics sessionInfo) {
        this.fromIndex = -1;
        this.toIndex = -1;
        this.lastPositionSec = -1.0d;
        this.changeStartSec = -1.0d;
        this.sessionInfo = sessionInfo;
    }

    public void setChangeParams(String str) {
        this.changeParams = str;
    }

    public QualityChangeTracker setVideoFrameRate(double d) {
        this.videoFrameRate = d;
        return this;
    }

    public QualityChangeTracker setAvgVideoBitrate(double bitrate) {
        this.avgVideoBitrate = bitrate;
        return this;
    }

    public QualityChangeTracker setVpmIndex(int i) {
        this.vpmIndex = i;
        return this;
    }

    public QualityChangeTracker setExtraValue(double value) {
        this.extraValue = value;
        return this;
    }

    /**
     * Must come before reportAndReset for timeConsume to measure this switch; the start uses a
     * monotonic clock, so wall-clock adjustments don't shift it.
     */
    public void onChangeStart(int fromDefinition, int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.fromDefinition = fromDefinition;
        this.changeStartMillis = System.nanoTime() / 1000000;
    }

    public void beginStep() {
        // Copying lastPositionSec means a step begun before any position update keeps
        // changeStartSec at -1, so no step time and no seek report are recorded for it.
        this.changeStartSec = this.lastPositionSec;
        this.stepElapsedMillis = 0;
        this.tracking = false;
        this.stepStartMillis = System.currentTimeMillis();
    }

    public void onChangeStep(VideoData videoData) {
        this.tracking = true;
        this.playerInfo = videoData;
        // Only a step with a known start position adds to totalStepTime; for example, beginStep at
        // wall time 1000 and this call at 1350 add 350. changeCount grows on every call either
        // way.
        if (this.changeStartSec != -1.0d) {
            this.stepElapsedMillis = System.currentTimeMillis() - this.stepStartMillis;
            this.totalStepTime += (double) this.stepElapsedMillis;
        }
        this.changeCount += 1.0d;
    }

    public void reportAndReset(final VideoData videoData, final boolean isSuccess, final boolean isLive) {
        // The report must run first, because resetFields clears the frame rate, bitrate, indices
        // and play counter that it reads; totalStepTime, changeCount and the position state are
        // left as they are.
        reportQualityChange(videoData, isSuccess, isLive);
        resetFields();
    }

    private void resetFields() {
        this.videoFrameRate = 0.0d;
        this.avgVideoBitrate = 0.0d;
        this.playSeconds = 0.0d;
        this.timeConsume = 0.0d;
        this.fromIndex = -1;
        this.toIndex = -1;
        this.vpmIndex = 0;
        this.changeStartMillis = 0;
        this.extraValue = 0;
    }

    public void onPositionUpdate(int msec, int i2) {
        // Integer division truncates, so 12999 ms counts as second 12.
        int sec = msec / 1000;
        // Sends the seek event on the first position update after onChangeStep, then clears the
        // pending state so the event goes out once per step; the end position reported is this
        // update's second.
        if (this.tracking && this.changeStartSec != -1.0d) {
            reportSeek(this.playerInfo, this.changeStartSec, sec, this.stepElapsedMillis);
            this.tracking = false;
            this.changeStartSec = -1.0d;
            this.stepElapsedMillis = 0;
        }
        // A change in either direction counts, so a backward jump also increments playSeconds.
        if (this.lastPositionSec != sec) {
            this.lastPositionSec = sec;
            this.playSeconds += 1.0d;
        }
    }


    /**
     * Returns 0.0 instead of throwing for any string Double.valueOf rejects, null included.
     */
    private double parseDoubleSafe(String str) {
        double d = 0.0d;
        try {
            d = Double.valueOf(str).doubleValue();
            return d;
        } catch (Exception e) {
            return d;
        }
    }

    private void reportSeek(VideoData playerInfo, double changeStartSec, double lastPositionSec, double changeStepTimeGap) {
        if (playerInfo == null) {
            UpsLogger.log("NewOneChangeTrack", "commit oneChange --> sdkvideoInfo is null.");
            return;
        }
        if (playerInfo.getSourceConfig() == null) {
            UpsLogger.log("NewOneChangeTrack", "commit oneChange --> playvideoinfo is null.");
            return;
        }
        // The field is refreshed here, but the seek event reports changeStepTimeGap as
        // timeConsume.
        this.timeConsume = (double) (System.nanoTime() / 1000000 - this.changeStartMillis);
        Map<String, String> stringProp = new HashMap<String, String>();
        stringProp.put("changeType", "2");
        // Before and after carry positions as double strings; a start of 12.0 and an update second
        // of 15 give "12.0" and "15.0".
        fillCommonParams(stringProp, playerInfo, changeStartSec + "", lastPositionSec + "", false);
        Map<String, Double> doubleProp = new HashMap<String, Double>();
        // A null changeParams throws inside this block and is caught, which leaves only the time
        // properties. A pair without exactly one '=' is skipped: "a=1" is kept, while "a" and
        // "a=1=2" are dropped.
        try {
            String[] changeParamsArr = this.changeParams.split("&");
            if (changeParamsArr != null) {
                for (String keyValue : changeParamsArr) {
                    String[] strings = keyValue.split("=");
                    if (strings != null && strings.length == 2) {
                        doubleProp.put(strings[0], parseDoubleSafe(strings[1]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillTimeParams(doubleProp, playerInfo, changeStepTimeGap);
        MotuReporter.mergeParams(stringProp, doubleProp);
        ErrorCodes.reportEvent("NewOneChangeTrack", "seek埋点", stringProp, doubleProp);
    }

    private void reportQualityChange(VideoData playerInfo, boolean isSuccess, boolean isLive) {
        if (playerInfo == null) {
            UpsLogger.log("", "commit oneChange --> sdkvideoInfo is null.");
            return;
        }
        if (playerInfo.getSourceConfig() == null) {
            UpsLogger.log("", "commit oneChange --> playvideoinfo is null.");
            return;
        }
        // Milliseconds since onChangeStart, measured on the same monotonic clock.
        this.timeConsume = (double) (System.nanoTime() / 1000000 - this.changeStartMillis);
        Map<String, String> stringProp = new HashMap<String, String>();
        String strFromDefinition = ErrorCodes.formatQuality(this.fromIndex, playerInfo.getDolbyStreamType());
        String strToDefinition = ErrorCodes.formatQuality(this.toIndex, playerInfo.getDolbyStreamType());
        stringProp.put("changeType", "0");
        // Sent as "1" or "0", matching the class comment that 0 means failure.
        stringProp.put("isSuccess", isSuccess ? "1" : "0");
        fillCommonParams(stringProp, playerInfo, strFromDefinition, strToDefinition, isLive);
        Map<String, Double> doubleProp = new HashMap<String, Double>();
        doubleProp.put("videoFrameRate", videoFrameRate);
        doubleProp.put("avgVideoBitrate", avgVideoBitrate);
        fillTimeParams(doubleProp, playerInfo, timeConsume);
        MotuReporter.mergeParams(stringProp, doubleProp);
        ErrorCodes.reportEvent("NewOneChangeTrack", "切换清晰度监控埋点", stringProp, doubleProp);
    }

    /**
     * Both callers have already checked that the source config is non-null, which the videoCode
     * lookup depends on.
     */
    private void fillCommonParams(Map<String, String> stringProp, VideoData videoData, String changeStateBefore, String changeStateAfter, boolean isLive) {
        stringProp.put("codeVersion", "1.0");
        stringProp.put("vvId", sessionInfo.getSessionId());
        stringProp.put("mediaType", (isLive ? MotuMediaType.LIVE.getValue() : MotuMediaType.VOD.getValue()) + "");
        stringProp.put("videoCode", videoData.getSourceConfig().getExtraJson().getString("videoCodec"));
        stringProp.put("videoFormat", ErrorCodes.formatQuality(videoData.getCurrentQuality(), videoData.getDolbyStreamType()));
        // Playback with preload allowed is reported as "local"; otherwise the network type string
        // is sent.
        stringProp.put("playWay", videoData.isPreloadAllowed() ? "local" : videoData.getNetworkType());
        stringProp.put("decodingType", ErrorCodes.getDecodingType(videoData));
        stringProp.put("vid", videoData.getVid());
        stringProp.put("psid", videoData.getPsid());
        stringProp.put("VPMIndex", vpmIndex + "");
        stringProp.put("changeStateBefore", changeStateBefore);
        stringProp.put("changeStateAfter", changeStateAfter);
    }

    private void fillTimeParams(Map<String, Double> doubleProp, VideoData playerInfo, double timeConsume) {
        doubleProp.put("timeConsume", timeConsume);
        doubleProp.put("videoPlayDuration", (double) playerInfo.getDurationMs());
        // playSeconds counts second changes, so 30 counted changes report 30000.
        doubleProp.put("PlayTime", playSeconds * 1000);
        doubleProp.put("currentPosition", (double) playerInfo.getStartOffset());
    }
}
