/*
 * Builds and sends one playback-error record per call. handleError picks a numeric code from an
 * ErrorInfo or, failing that, from the session id string, and passes it through dispatchError to
 * reportError. reportError fills an error record and a numeric statistics record from the code,
 * the VideoData, the PlayVideoInfo extras and the shared PlayerStatistics, then sends both to the
 * statistics hub and to ErrorCodes.reportEvent. The last player error message, stored by
 * setErrorMsg, supplies the CDN IP, URL and timing fields. startTimer and stopTimer measure a
 * millisecond span that is reported as loading2backtime, so stopTimer must run before the report
 * for the span to be included.
 */
package com.youku.playerservice.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.util.DefinitionNameMapper;
import com.youku.playerservice.util.IpUtil;
import com.youku.uplayer.PlayerErrorMsg;
import com.youku.uplayer.PlayerLoadingEndMsg;
import com.youku.uplayer.PlayerLoadingMsg;

import java.util.HashMap;

public class ErrorTracker {
    private PlayerStatistics statistics;
    private Context context;
    /**
     * Parsed from the player's error message text by setErrorMsg; when non-null, reportError takes
     * the CDN IP, URL, via, connList, KTime and CDNTime from it instead of the VideoData values.
     */
    public PlayerErrorMsg errorMsg;
    public PlayerLoadingMsg loadingMsg;
    public PlayerLoadingEndMsg loadingEndMsg;
    /**
     * Milliseconds from System.nanoTime, a monotonic clock, so only differences are meaningful; 0
     * means no timer is running, and stopTimer then leaves elapsedMs untouched.
     */
    private long startTime = 0L;
    private long elapsedMs = 0L;

    /**
     * Each set method converts its argument with String.valueOf, so a null argument is parsed as
     * the text "null".
     */
    public void setErrorMsg(Object msg) {
        errorMsg = PlayerErrorMsg.creat(String.valueOf(msg));
    }

    public void setLoadingMsg(Object msg) {
        loadingMsg = PlayerLoadingMsg.creat(String.valueOf(msg));
    }

    public void setLoadingEndMsg(Object msg) {
        loadingEndMsg = PlayerLoadingEndMsg.creat(String.valueOf(msg));
    }

    /**
     * Maps a player error category and subcategory to a report code, with 0 meaning no mapping.
     * Categories 101 to 106 become 20000 plus the category, e.g. 102 gives 20102. Under category
     * 200, subcategories -6001 to -6004 and -5001 are negated and offset, e.g. -6002 gives 26002;
     * 40001 and 40002 pass through; any other subcategory gives 0. Any other category is returned
     * as is, e.g. 300 gives 300 and 0 gives 0.
     */
    public static int mapErrorCode(int category, int subCategory) {
        if (category == 102
                || category == 101
                || category == 103
                || category == 104
                || category == 105
                || category == 106)
            return category + 20000;
        if (category == 0xC8/*200*/) {
            if ((subCategory <= -6001 && subCategory >= -6004)
                    || subCategory == -5001) 
                return (subCategory * -1) + 20000;
            // Under category 200 only 40001 and 40002 survive this step; every other subcategory
            // collapses to 0, which handleError treats as no mapping.
            if (subCategory != 40001
                    && subCategory != 40002)
                subCategory = 0;
        } else subCategory = category;
        return subCategory;
    }
    
    /**
     * Codes 20400 to 20499 share the alias of 20400, and 20500 to 20599 share that of 20500, e.g.
     * 20456 looks up 20400; any other code is looked up directly.
     */
    public static String getErrorAlias(int code) {
        if (code >= 20400 && code < 20500)
            return DefinitionNameMapper.getAlias(20400);
        if (code >= 20500 && code < 20600)
            return DefinitionNameMapper.getAlias(20500);
        return DefinitionNameMapper.getAlias(code);
    }
    
    private boolean isRange30(int code) {
        return (code >= 30010 && code <= 30017) 
                || code == 32910 
                || (code >= 32912 && code <= 32917) 
                || code == 33910 
                || (code >= 33912 && code <= 33917) 
                || code == 31910 
                || (code >= 31912 && code <= 31917);
    }
    
    private boolean isRange15400(int code) {
        return code == 15400 || code == 15401;
    }
    
    private static boolean isRange30xx(int code) {
        return (code >= 30020 && code <= 30023)  
                ||  code == 32920  
                ||  code == 32922  
                ||  code == 32923  
                ||  code == 33920  
                ||  code == 33922  
                ||  code == 33923  
                ||  code == 31920  
                ||  code == 31922  
                ||  code == 31923;
    }
    
    /**
     * Decides failure for reportError, which sets isSuccess to the negation. Any code in 10000 to
     * 29999, the listed 30xxx, 31xxx and 33xxx ranges, 40001, 40002, -997, -998 and -999 counts as
     * an error. Codes such as 0, -995, -993, -994 and -991 are not listed, so their reports are
     * marked successful.
     */
    public boolean isKnownError(int code) {
        return code == 12000
                || code == 12010
                || code == 13000
                || code == 13001
                || isRange30xx(code)
                || isRange15400(code)
                || code == 30000
                || (code >= 10000 && code < 20000)
                || code == 40001
                || code == 40002
                || (code >= 20000 && code < 30000)
                || isRange30(code)
                || (code >= 31400 && code < 31420)
                || (code >= 33000 && code < 33600)
                || isRange31xxx(code)
                || code == -997
                || code == -998
                || code == -999;
    }
    
    private boolean isRange31xxx(int code) {
        return code >= 31000 && code <= 31612;
    }
    
    /**
     * playInfo and the statistics given to the constructor must be non-null, since their extras
     * and methods are read unconditionally. vodData may be null: its fields are then reported as
     * empty strings and playWay stays "net".
     */
    public void reportError(boolean isNetAvailable, int videoErrorCode, PlayVideoInfo playInfo,
            VideoData vodData) {
            MotuVideoPlayErrInfo err = new MotuVideoPlayErrInfo();
            err.playWay = "net";
            if (vodData != null) {
                err.videoFormat = ErrorCodes.getVideoFormat(
                        vodData.getCurrentQuality(), vodData.getDolbyStreamType());
                // Videos that allow preloading are labelled local; otherwise the network type
                // reported by the VideoData is used.
                err.playWay = vodData.isPreloadAllowed() ? 
                        "local" : vodData.getNetworkType();              
            }
            err.mediaType = MotuMediaType.VOD;
            err.isSuccess = !isKnownError(videoErrorCode);
            err.errorMsg = getErrorAlias(videoErrorCode);
            // Code 0 is sent as an empty error code, while the videoErrorCode extra below still
            // carries "0".
            err.errorCode = videoErrorCode == 0 ? "" : String.valueOf(videoErrorCode);
            String cdnIP = "";
            try {
                // errorMsg.IP is parsed as an integer-encoded address; if parsing fails, the trace
                // is printed, cdnIP stays empty and the report still goes out.
                cdnIP = errorMsg != null ? IpUtil.intToIp(Integer.parseInt(errorMsg.IP)) : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            String fallbackIp = vodData != null ? vodData.getFallbackUrl() : "";
            // With an error message the parsed IP is used even when empty; without one the
            // VideoData fallback URL fills the IP field, or an empty string when vodData is null.
            err.cdnIP = errorMsg != null ? cdnIP : fallbackIp;
            err.extInfoData = new HashMap<String, String>();
            err.extInfoData.put("codeVersion", "1.0");
            err.extInfoData.put("vvId", statistics.getSessionId());
            err.extInfoData.put("VPMIndex", String.valueOf(statistics.nextSequence()));
            err.extInfoData.put("videoType", vodData == null ? "" : vodData.getVideoCtype());
            err.extInfoData.put("multiCDN", vodData == null ? "" : String.valueOf(
                    vodData.getCdnState()));
            err.extInfoData.put("shiftCDN", statistics.getShiftCdn(playInfo));
            err.extInfoData.put("vid", vodData == null ? "" : vodData.getVid());           
            err.extInfoData.put("showId", vodData == null ? "" : vodData.getShowEncodeId());           
            err.extInfoData.put("psid", vodData == null ? "" : vodData.getPsid());
            err.extInfoData.put("quitType", playInfo.getExtras().getString("quitType", ""));
            err.extInfoData.put("userId", statistics.getUserId());
            // These lookups share one try block, so an exception stops the remaining keys in it
            // but not the report; for example, a failing URL lookup leaves IP, via and connList
            // unset.
            try {
                err.extInfoData.put("isCDN", statistics.getCdnType(playInfo));
                err.extInfoData.put("URL", (errorMsg != null ? errorMsg.URL 
                        : statistics.urlHelper.buildUrl(vodData)));
                err.extInfoData.put("IP", err.cdnIP);
                err.extInfoData.put("via", (errorMsg != null ? errorMsg.via 
                        : ""));
                err.extInfoData.put("connList", (errorMsg != null ? errorMsg.connList 
                        : ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Defaults to "0" and is overwritten with the play mode when VideoData is present.
            err.extInfoData.put("isRtmpe", "0");
            if (vodData != null)
                err.extInfoData.put("isRtmpe", String.valueOf(
                        vodData.getPlayMode()));
            err.extInfoData.put("decodingType", ErrorCodes.getDecodingType(vodData));
            try {
                err.extInfoData.put("clientIP", "");
                if (vodData != null && vodData.getVideoInfo() != null  
                        && vodData.getVideoInfo().getUps() != null  
                        && vodData.getVideoInfo().getUps().ups_client_netip != null)
                        err.extInfoData.put("clientIP", vodData.getVideoInfo().getUps()
                                .ups_client_netip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the context captured in the constructor, not the one passed to handleError;
            // brokenLink is "1" when the device reports no connection.
            if (IpUtil.isConnected(context))
                err.extInfoData.put("brokenLink", "0");
            else err.extInfoData.put("brokenLink", "1");
            err.extInfoData.put("vvSource", playInfo.getExtras().getString("vvSource"));
            err.extInfoData.put("videoCode", playInfo.getExtras().getString("videoCodec"));
            err.extInfoData.put("videoErrorCode", String.valueOf(videoErrorCode));
            // Live playback is tagged with a fixed label; other playback gets an empty string.
            err.extInfoData.put("sourceIdentity", playInfo.live ? "回看或预约" : "");
            MotuVideoPlayErrStatisticsInfo errStats = new MotuVideoPlayErrStatisticsInfo();
            errStats.extStatisticsData = new HashMap<String, Double>();
            // elapsedMs comes from stopTimer; when no span was measured, -1.0 marks the value as
            // absent.
            errStats.extStatisticsData.put("loading2backtime", elapsedMs > 0 ? toDouble("" + elapsedMs) : -1.0);
            errStats.extStatisticsData.put("KTime", errorMsg != null ? toDouble(errorMsg.KTime) : 0.0);
            errStats.extStatisticsData.put("CDNTime", errorMsg != null ? toDouble(errorMsg.CDNTime) : 0D);
            errStats.extStatisticsData.put("speedX", statistics.sampleRate);
            // The same records go out twice: to the statistics hub together with the network flag,
            // and as a NewErrorTrack event converted to maps.
            StatisticsHub.MotuReporter.reportError(err, errStats, isNetAvailable);
            ErrorCodes.reportEvent("NewErrorTrack", "error", err.toMap(), errStats.toMap());
        }

    private double toDouble(String value) {
        return ErrorCodes.parseDouble(value);
    }
    
    /**
     * Chooses the code in priority order: 29200 when the info carries it; else a non-zero
     * mapErrorCode result from the info's detail; else the info code when it is at least 10000;
     * else the session id parsed as an integer. For example, detail category 102 sends 20102 even
     * if info.code is 15000, and a null info with id "-998" sends -998. An empty id sends nothing,
     * and in the last branches a non-numeric id makes Integer.valueOf throw NumberFormatException.
     */
    public void handleError(Context context, String sessionId, PlayVideoInfo playInfo,
            VideoData vodData, ErrorInfo info) {
        if (!TextUtils.isEmpty(sessionId)) {
            // The shared statistics' pending-upload flag is passed on as the network-availability
            // argument of the report.
            boolean network = statistics.isUploadPending;
            if (info != null && info.code == 29200) {
                dispatchError(network, 29200, playInfo, vodData);
            } else if (info != null && info.detail != null  && mapErrorCode(
                    info.detail.getCategory(), info.detail.getSubCategory()) != 0)
                dispatchError(network, mapErrorCode(info.detail.getCategory(),
                      info.detail
                        .getSubCategory()), playInfo,
                        vodData);
            else if (info != null && info.code >= 10000) {
                dispatchError(network, info.code, playInfo, vodData);
            } else if (!TextUtils.isEmpty(sessionId) && (sessionId.equals("-997") 
                    || sessionId.equals("-998") || sessionId.equals("-995")))
                dispatchError(network, Integer.valueOf(sessionId), playInfo, vodData);
            else
                dispatchError(network, Integer.valueOf(sessionId), playInfo, vodData);
        }
    }

    /**
     * Protected hook between code selection and reporting, so a subclass can override it to
     * redirect or filter reports.
     */
    protected void dispatchError(boolean isNetAvailable, int videoErrorCode,
            PlayVideoInfo playInfo, VideoData vodData) {
        reportError(isNetAvailable, videoErrorCode, playInfo, vodData);
    }
    
    /**
     * statistics must be non-null; its context is read once here and kept for the connectivity
     * check in reportError.
     */
    public ErrorTracker(PlayerStatistics statistics) {
        context = statistics.getContext();
        this.statistics = statistics;
    }

    /**
     * startTimer stamps the start in milliseconds, and stopTimer stores the span since then, e.g.
     * start 5000 and stop 5350 give elapsedMs 350. resetTimer clears only the start, so a stored
     * elapsedMs remains until the next stopTimer with a running timer.
     */
    public void startTimer() {
        startTime = System.nanoTime() / 1000000L;
    }

    public void resetTimer() {
        startTime = 0;
    }

    public void stopTimer() {
        if (startTime > 0L) {
            elapsedMs = (System.nanoTime() / 1000000L) - startTime;
        }
    }

    /**
     * Public entry with the same arguments as handleError, to which it delegates unchanged.
     */
    public void reportError(Context context, String sessionId, PlayVideoInfo playInfo, VideoData vodData, ErrorInfo info) {
        handleError(context, sessionId, playInfo, vodData, info);
    }
}
