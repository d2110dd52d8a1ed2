/*
 * Gathers one play view's metrics and sends them as begin and end records to MotuReporter and
 * ErrorCodes. It measures played time from markPlaying/pause intervals and first-frame delay from
 * markStart/recordFirstFrame. It also keeps native stage timings parsed from a key=value payload,
 * quality-switch and CPU-cost counters, and the segment index used to pick a URL. All times are
 * monotonic milliseconds from System.nanoTime. No method here clears pausedPlayTime, switchCount,
 * the CPU counters or statisticsMap, so each report carries totals since the object was built.
 */
package com.youku.playerservice.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.MotuStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.alibaba.motu.videoplayermonitor.model.MotuVideoCode;
import com.youku.common.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.SegmentInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.statistics.monitor.MotuReporter;
import com.youku.playerservice.util.DefinitionNameMapper;
import com.youku.playerservice.util.IpUtil;
import com.youku.playerservice.util.UpsSwitchUtil;
import com.youku.upsplayer.module.UpsCostInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VVTrack {
    /**
     * Static, so it is shared by every instance in the process: only the first report anywhere is
     * marked isFirstPlay=1.
     */
    protected static boolean firstPlay = true;
    private final Player player;
    private final PlayerStatistics playerSession;
    /**
     * Start of the open play interval in milliseconds; 0 means no interval is open.
     */
    protected long pauseStart = 0L;
    protected String ipList = "";
    protected long dolbyTime = 0L;
    /**
     * Native stage timings and cost values, merged into every report's extended statistics.
     */
    protected HashMap<String, Double> statisticsMap = new HashMap<String, Double>();
    /**
     * Sum of closed play intervals, reported as duration.
     */
    protected long pausedPlayTime = 0L;
    protected double cdnUrlReqDuration;
    protected int currentIndex = 0;
    public UpsCostInfo stageCost;
    public long nativeMainThread = 0L;
    public double frameRate = 0.0;
    public double avgBitrate = 0.0;
    public long firstFrameDuration;
    public long startTime;
    private MotuVideoCode videoCode;
    private PlayTimeTrack costRecorder;
    private long playedMillis = 0L;
    private int costSum;
    private int costCount;
    private double switchCount;

    public VVTrack(PlayerTrack playerTrack, PlayerStatistics playerSession) {
        player = playerTrack.getPlayer();
        this.playerSession = playerSession;
        costRecorder = playerTrack.getPlayer().getStatistics();
    }

    /**
     * Closes the open interval and adds its length, never less than zero. For example, markPlaying
     * at 5000 and pause at 8200 add 3200.
     */
    public void pause(VideoData request) {
        if (pauseStart>0) {
            long now = System.nanoTime() / 1_000_000L;
            pausedPlayTime += Math.max((now - pauseStart), 0L);
        }
        pauseStart = 0;
        AppLog.debug("VVTrack", "pause playTime:" + pausedPlayTime);
    }

    /**
     * Opens an interval only when none is open. Sets startTime only when none is set and no upload
     * is pending. The argument is not read.
     */
    public void markPlaying(VideoData videoData) {
        if (pauseStart<=0){
            pauseStart = System.nanoTime() / 1_000_000L;
        }
        if(!playerSession.isUploadPending && startTime<=0){
            startTime = System.nanoTime() / 1_000_000L;
        }
    }

    public void begin(Context context, int state, VideoData request) {
        report("begin", state, request, false);
    }

    public void end(Context context, VideoData request) {
        report("end", 0, request, false);
    }

    /**
     * Builds the media and statistics records for one event. The type is "begin" or "end", the
     * state goes out as beginStage, and the live flag picks LIVE or VOD.
     */
    private void report(String sPlayType, int iMediaState, VideoData request, boolean mIsLiveSplit) {
        PlayVideoInfo videoInfo = playerSession.getVideoInfo();
        String showId = null;
        // Locale.CHINA formats with a '.' decimal point, so the parseDouble calls below can read
        // the text back; 1234.0 becomes "1234.00".
        String format = String.format(Locale.CHINA, "%.2f", (float) firstFrameDuration);
        MotuMediaInfo mediaInfo = new MotuMediaInfo();
        mediaInfo.mediaType = mIsLiveSplit ? MotuMediaType.LIVE : MotuMediaType.VOD;
        mediaInfo.videoCode = videoCode;
        if (request != null) {
            mediaInfo.videoFormat = DefinitionNameMapper.getDefinitionNameFor(request);
        }
        mediaInfo.playType = sPlayType;
        mediaInfo.playWay = "net";
        if (request != null) {
            // With no request the play way stays "net"; otherwise preload-allowed requests are
            // "local" and the rest use the network type.
            mediaInfo.playWay = request.isPreloadAllowed() ? "local" : request.getNetworkType();
        }
        mediaInfo.playerCore = "12";
        mediaInfo.extInfoData = new HashMap<String, String>();
        mediaInfo.extInfoData.put("codeVersion", "1.0");
        mediaInfo.extInfoData.put("vvId", playerSession.getSessionId());
        mediaInfo.extInfoData.put("videoType", request != null ? request.getVideoCtype() : "");
        mediaInfo.extInfoData.put("isRtmpe", String.valueOf("0"));
        if (request != null) {
            mediaInfo.extInfoData.put("isRtmpe", String.valueOf(request.getPlayMode()));
        }
        mediaInfo.extInfoData.put("userId", playerSession.getUserId());
        // showId is never assigned, so with no request the vid, psid, multiCDN and vvEndTime keys
        // hold null.
        mediaInfo.extInfoData.put("vid", request != null ? request.getVid() : showId);
        mediaInfo.extInfoData.put("isAuto", ErrorCodes.isAutoPlay(videoInfo) ? "1" : "0");
        mediaInfo.extInfoData.put("showId", videoInfo.getCdnHost());
        mediaInfo.extInfoData.put("isCDN", playerSession.getCdnType(videoInfo));
        mediaInfo.extInfoData.put("vvSource", videoInfo.getExtras().getString("vvSource"));
        mediaInfo.extInfoData.put("decodingType", decodingTypeOf(request));
        mediaInfo.extInfoData.put("psid", request != null ? request.getPsid() : showId);
        mediaInfo.extInfoData.put("preloadinfo", videoInfo.getExtras().getString("preloadInfo"));
        mediaInfo.extInfoData.put("multiCDN", request != null ? String.valueOf(request.getCdnState()) : showId);
        mediaInfo.extInfoData.put("shiftCDN", videoInfo.getExtras().getString("shiftCDN"));
        mediaInfo.extInfoData.put("isFirstPlay", firstPlay ? "1" : "0");
        if (firstPlay) {
            // Cleared after the first report, so every later report says "0".
            firstPlay = false;
        }
        mediaInfo.extInfoData.put("isVip", playerSession.isVip() ? "1" : "0");
        // Set only for live video info; null otherwise.
        mediaInfo.extInfoData.put("sourceIdentity", videoInfo.live ? "回看或预约" : null);
        mediaInfo.extInfoData.put("isPlayFromCache", videoInfo.getExtras().getString("isPlayFromCache"));
        mediaInfo.beforeDurationAdtype = playerSession.sessionReporter.getAdType().getValue();
        mediaInfo.extInfoData.put("URL", getUrl(request));
        mediaInfo.extInfoData.put("vvEndTime", request != null ? String.valueOf(request.getStartOffset()) : showId);
        mediaInfo.extInfoData.put("DolbyType", request == null ? "" : request.getDolbyStreamType());
        mediaInfo.extInfoData.put("compressType", UpsSwitchUtil.isCompressEnabled() ? "1" : "0");
        MotuStatisticsInfo statisticsInfo = new MotuStatisticsInfo();
        statisticsInfo.avgVideoBitrate = avgBitrate;
        statisticsInfo.bufferLatency = parseDouble(format);
        statisticsInfo.videoFirstFrameDuration = parseDouble("0");
        statisticsInfo.impairmentDuration = playerSession.impairment.totalImpairmentDuration;
        statisticsInfo.impairmentFrequency = playerSession.impairment.impairmentOrder;
        statisticsInfo.videoFirstFrameDuration = parseDouble("0");

        if (request != null) {
            statisticsInfo.videoPlayDuration = request.getDurationMs();
        }
        statisticsInfo.videoFrameRate = frameRate;
        // Play time is capped at 6E7 ms.
        statisticsInfo.duration = parseDouble(String.format(Locale.CHINA, "%.2f", Math.min(pausedPlayTime, 6.0E7f)));
        statisticsInfo.extStatisticsData = new HashMap<>();
        statisticsInfo.extStatisticsData.put("FrameLossCount", (double) playerSession.impairment.impairmentCount);
        statisticsInfo.extStatisticsData.put("cpuUsage", getAverageCost());
        statisticsInfo.cdnUrlReqDuration = cdnUrlReqDuration;
        if (sPlayType == "begin") {
            // Only begin reports refresh the cost values; an end report reuses whatever
            // statisticsMap already holds.
            fillCostStatistics();
        }
        if (sPlayType == "end" && costRecorder != null) {
            // End reports tell the play-time recorder to finish.
            costRecorder.finish();
        }
        // The map is merged first, so the fixed keys put after it (speedX, DolbyTime, feedType,
        // switchCount, beginStage) win on any name clash.
        statisticsInfo.extStatisticsData.putAll(statisticsMap);
        statisticsInfo.extStatisticsData.put("speedX", videoInfo.getExtras().getDouble("speedX"));
        statisticsInfo.extStatisticsData.put("DolbyTime", (double) dolbyTime);
        mediaInfo.extInfoData.put("loopPlayIndex", videoInfo.getExtras().getInt("loopPlayIndex") + "");
        statisticsInfo.extStatisticsData.put("feedType", videoInfo.getExtras().getDouble("feedMode"));
        statisticsInfo.extStatisticsData.put("switchCount", switchCount);
        statisticsInfo.extStatisticsData.put("beginStage", (double) iMediaState);
        MotuReporter.reportInfo(mediaInfo, statisticsInfo);
        ErrorCodes.report("VVTrack", "VV " + sPlayType, mediaInfo.toMap(), statisticsInfo.toMap());
    }

    /**
     * Parses the native payload text, splitting it on ';' into entries and each entry on '=' into
     * a key and value. For example, "videoHW=1;videoCodec=1;a=b=c" keeps videoHW and videoCodec
     * and drops a=b=c, which has three parts. Keys absent from the payload parse to 0.0 through
     * parseDouble.
     */
    public void parseStatistics(Object payload, long threadID) {
        nativeMainThread = threadID;
        try {
            if (payload != null) {
                String results[] = payload.toString().split(";");
                if (results != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < results.length; i++) {
                        if (!TextUtils.isEmpty(results[i])) {
                            String sub[] = results[i].split("=");
                            if (sub != null && sub.length == 2) {
                                map.put(sub[0], sub[1]);
                            }
                        }

                    }
                    // videoHW=1 marks the request as switching, which decodingTypeOf reports as
                    // hardware decoding.
                    if ("1".equals(map.get("videoHW"))) {
                        player.getRequest().setSwitching(true);
                    } else {
                        player.getRequest().setSwitching(false);
                    }
                    if ("1".equals(map.get("videoCodec"))) {
                        // Only videoCodec=1 means HEVC; any other or missing value is recorded as
                        // H264.
                        videoCode = MotuVideoCode.HEVC;
                    } else {
                        videoCode = MotuVideoCode.H264;
                    }
                    player.getRequest().getSourceConfig().getExtras().putString("videoCodec", map.get("videoCodec"));
                    String D_CDN_ONPrepare = map.get("D_CDN_ONPrepare");
                    String D_CDN_ONPrepare_open = map.get("D_CDN_ONPrepare_open");
                    String D_CDN_Find_StreamInfo = map.get("D_CDN_Find_StreamInfo");
                    String D_CDN_READ_First_Frame = map.get("D_CDN_READ_First_Frame");
                    String D_Decode_First_Frame = map.get("D_Decode_First_Frame");
                    String D_CND_OPEN_AVIO = map.get("D_CND_OPEN_AVIO");
                    String D_CND_OPEN_Header = map.get("D_CND_OPEN_Header");
                    String D_PIPE_Create = map.get("D_PIPE_Create");
                    cdnUrlReqDuration = parseDouble(map.get("cdnUrlReqDuration"));
                    if (costRecorder != null) {
                        costRecorder.setCdnOnPrepare(D_CDN_ONPrepare);
                        costRecorder.setCdnOnPrepareOpen(D_CDN_ONPrepare_open);
                        costRecorder.setCdnFindStreamInfo(D_CDN_Find_StreamInfo);
                        costRecorder.setCdnReadFirstFrame(D_CDN_READ_First_Frame);
                        costRecorder.setDecodeFirstFrame(D_Decode_First_Frame);
                        costRecorder.setCdnUrlReqDuration("" + cdnUrlReqDuration);
                        costRecorder.setNativeMainThread(nativeMainThread);
                    }
                    statisticsMap.put("D_CDN_ONPrepare", parseDouble(D_CDN_ONPrepare));
                    statisticsMap.put("D_CDN_ONPrepare_open", parseDouble(D_CDN_ONPrepare_open));
                    statisticsMap.put("D_CDN_Find_StreamInfo", parseDouble(D_CDN_Find_StreamInfo));
                    statisticsMap.put("D_CDN_READ_First_Frame", parseDouble(D_CDN_READ_First_Frame));
                    statisticsMap.put("D_Decode_First_Frame", parseDouble(D_Decode_First_Frame));
                    statisticsMap.put("D_CND_OPEN_AVIO", parseDouble(D_CND_OPEN_AVIO));
                    statisticsMap.put("D_CND_OPEN_Header", parseDouble(D_CND_OPEN_Header));
                    statisticsMap.put("D_PIPE_Create", parseDouble(D_PIPE_Create));
                    statisticsMap.put("D_Native_MainThread", (double) nativeMainThread);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeros are put first so the three cost keys exist even without stageCost. The recorder's map
     * goes in last and overrides them on the same keys.
     */
    private void fillCostStatistics() {
        statisticsMap.put("ckeyCost", 0d);
        statisticsMap.put("netCost", 0d);
        statisticsMap.put("jsonParserCost", 0d);
        if (stageCost != null) {
            statisticsMap.put("ckeyCost", (double) stageCost.ckeyCost);
            statisticsMap.put("netCost", (double) stageCost.netCost);
            statisticsMap.put("jsonParserCost", (double) stageCost.jsonParserCost);
        }
        if (costRecorder != null) {
            statisticsMap.putAll(costRecorder.getStageCostMap());
        }
    }

    protected String decodingTypeOf(VideoData request) {
        // Returns the ordinal of HARDWARE or SOFTWARE as text; a null request counts as software.
        return (request != null && request.isSwitching() ? DecodingType.HARDWARE.ordinal() : DecodingType.SOFTWARE.ordinal()) + "";
    }

    /**
     * Picks the segment at currentIndex and returns its URL, else its backup URL, else "". Returns
     * null when the segment list is empty or the index is past its end. Returns "" when there is
     * no request or no segment holder.
     */
    protected String getUrl(VideoData request) {
        String url = "";
        if (request != null && request.getSegments() != null) {
            List<SegmentInfo> segments = request.getSegments().getSegments();
            if (segments != null && segments.size() > 0 && currentIndex < segments.size()) {
                SegmentInfo item = segments.get(currentIndex);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        return item.getUrl();
                    } else if (!TextUtils.isEmpty(item.getBackupUrl())) {
                        return item.getBackupUrl();
                    }
                }
                url = "";
            } else {
                return null;
            }
        }
        return url;
    }

    public void setIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void addIp(int currentIndex, int realIp, VideoData request) {
        this.currentIndex = currentIndex;
        String ip = IpUtil.toIpString(realIp);
        if (!TextUtils.isEmpty(ip)) {
            if (ip.equals("0.0.0.0")) {
                ip = "";
            }
            if (ipList.equals("")) {
                ipList = ip;
            } else {
                ipList += ";" + ip;
            }
        }
    }

    /**
     * Any parse failure, including null input, is reported with the source text and yields 0.0.
     */
    protected double parseDouble(String source) {
        double ret;
        try {
            ret = Double.valueOf(source);
        } catch (Exception e) {
            MotuReporter.reportError("vpm", "commitPlayKeyStatistics", "01", source);
            ret = 0.0;
        }
        return ret;
    }

    /**
     * Computes the delay only while an upload is pending, measured from the last markStart or
     * markPlaying start time.
     */
    public void recordFirstFrame(VideoData videoData) {
        if (playerSession.isUploadPending) {
            firstFrameDuration = System.nanoTime() / 1_000_000L - startTime;
        }
    }

    /**
     * Unconditional, unlike markPlaying, which sets startTime only when unset.
     */
    public void markStart() {
        startTime = System.nanoTime() / 1_000_000L;
    }

    public void countSwitch() {
        switchCount++;
    }

    public void addCost(int num){
        costSum += num;
        costCount ++;
    }

    /**
     * Average of the CPU samples added through addCost; -1.0 when none were added, so the report
     * can tell "no data" from zero.
     */
    private double getAverageCost(){
        return (costCount > 0) ? costSum / costCount : -1.0;
    }
}
