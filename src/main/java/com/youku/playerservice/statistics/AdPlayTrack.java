/*
 * Collects ad-playback error statistics for a video play and submits them through
 * MotuVideoPlayerMonitor. onAdInfoReceived converts the ad list from the video data, classifies
 * the ad type and may record a UPS error. The pre-roll and mid-roll start and end callbacks keep
 * the flags that say which ad phase is playing. onAdPlayError and onUpsError fill the shared
 * adErrorInfo record, the counters and the first failing ad vid. onVideoStart then commits what
 * was recorded: the error record only when hasError is set, and the skip record only when
 * skipErrorPending is set.
 */
package com.youku.playerservice.statistics;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.alibaba.motu.videoplayermonitor.MotuVideoPlayerMonitor;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuAdPlayErrStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuAdPlayErrorInfo;
import com.youku.core.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.ad.AdvInfo;
import com.youku.playerservice.ad.AdvInfoConverter;
import com.youku.playerservice.ad.VideoAdvInfo;
import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.util.SignUtil;
import com.youku.uplayer.PlayerErrorMsg;

import java.util.HashMap;
import java.util.Iterator;

public class AdPlayTrack {

    private static final String TAG = "NewAdTrack";
    private static final String AD_PHASE_BEFORE = "前贴";
    private static final String AD_TYPE_TV = "trueview";
    private static final String AD_TYPE_VIDEO = "视频";
    /**
     * This is compared against each ad's AT in isVideoAdAllowed; any match classifies the play as
     * PICTURE.
     */
    private static final String AD_VIDEO_TYPE_CODE = "76";
    /**
     * Values written to adErrorType. They cover UPS errors, the 62001/62002 illegal case, the skip
     * record, and ad playback errors whose P equals "7".
     */
    private static final String TYPE_AD_PLAY_ERR_UPS_ERROR = "1";
    private static final String TYPE_AD_PLAY_ERR_ILLEGAL = "2";
    private static final String TYPE_AD_PLAY_ERR_UPS_TIMEOUT = "4";
    private static final String TYPE_AD_PLAY_ERR_AD_ERROR = "4";

    /**
     * Supplies the VIP flag at commit time and the CDN type for each play error.
     */
    private PlayerStatistics playInfo;
    /** 当前是否出错 **/
    private boolean hasError = false;
    /** 当前待发送 **/
    private boolean skipErrorPending = false;

    private Context context;

    /** common ext info **/
    private MotuAdPlayErrorInfo adErrorInfo;
    /**
     * Counters that are committed together with adErrorInfo; they are filled only in
     * commitAdPlayErrorStats.
     */
    private MotuAdPlayErrStatisticsInfo adErrStatInfo;
    /**
     * A separate record for the skip case. onPreAdStart fills its error type, phase and ad type,
     * and it is sent only when skipErrorPending is set.
     */
    private MotuAdPlayErrorInfo skipErrorInfo;
    private MotuAdPlayErrStatisticsInfo skipErrStatInfo;
    /*-------------- index --------------------*/
    private int curAdIndex = 0;
    /**
     * Holds the size of the ad list. It is captured only while it is still zero and a list exists,
     * so later calls don't overwrite it.
     */
    private int adVideoCount = 0;
    /**
     * Incremented once for each reportable ad play error.
     */
    private int adFailCount = 0;
    /*-------------- index --------------------*/

    private PlayerErrorMsg errorMsg;
    /**
     * Copied into isReqAd of adErrorInfo by both error paths.
     */
    private String reqAdId;
    /**
     * "-1" means no failing ad has been recorded yet; recordFirstErrorAdVid replaces it with the
     * first failing ad's VID.
     */
    private String firstErrorAdVid = "-1";
    private int adFailExposure;
    /** 一次vv中供数的广告类型 **/
    private TrackAdType adType = TrackAdType.EMPTY;
    /** 当前播放内容中的广告内容 **/
    private VideoAdvInfo advInfo;
    /** 一次vv中，ups返回的广告条数 **/
    private int adCount;
    /*-------------- ad flag --------------------*/
    private boolean inPreAd;
    private boolean inAdMid;

    /**
     * Each of the four Motu records is created once here and reused afterwards; later calls only
     * overwrite their fields.
     */
    public AdPlayTrack(PlayerTrack superPlayerTrack, PlayerStatistics playInfo) {
        this.playInfo = playInfo;
        adErrorInfo = new MotuAdPlayErrorInfo();
        adErrStatInfo = new MotuAdPlayErrStatisticsInfo();
        skipErrorInfo = new MotuAdPlayErrorInfo();
        skipErrStatInfo = new MotuAdPlayErrStatisticsInfo();
        context = superPlayerTrack.getContext();
    }

    /**
     * 提交已记录的广告错误统计
     */
    public void onVideoStart() {
        AppLog.d(TAG, "-----> onVVBegin.");

        // The error record is committed before the skip record. Each checks its own flag, so
        // either, both or neither may be sent.
        commitAdPlayErrorStats();
        commitSkipAdError();

    }

    /**
     * True from an ad's start callback until its end callback, for either a pre-roll or a
     * mid-roll.
     */
    public boolean isInAd() {
        return inPreAd || inAdMid;
    }


    /**
     * Starts a pre-roll. It increments curAdIndex, so the first start moves it from 0 to 1. When
     * an ad list is known, it also fills the skip record.
     */
    public void onPreAdStart(int duration) {
        inPreAd = true;
        final VideoAdvInfo advInfo = this.advInfo;
        curAdIndex++;
        if (advInfo != null) {
            // Only the first start that sees a list sets the count. A list of 3 ads gives
            // adVideoCount 3, and later starts leave it at 3.
            if ((advInfo.VAL != null) && (adVideoCount == 0)) {
                adVideoCount = advInfo.VAL.size();
            }
            adErrorInfo.isOnline = "1";
            skipErrorInfo.adErrorType = TYPE_AD_PLAY_ERR_UPS_TIMEOUT;
            skipErrorInfo.adPhase = AD_PHASE_BEFORE;

            AdvInfo ad = getFirstAd(advInfo);
            if (ad != null) {
                // The skip record's ad type comes from the first ad in the list, not from the ad
                // at curAdIndex.
                skipErrorInfo.adType = isTrueView(ad) ? AD_TYPE_TV : AD_TYPE_VIDEO;
            }
        }

        // A pre-roll that actually starts clears the skip flag, so commitSkipAdError sends nothing
        // unless the flag is set again.
        skipErrorPending = false;

        AppLog.d(TAG, "----------------onPreAdStart ----->");
        AppLog.d(TAG, "onPreAdStart -----> mCurrentADIndex :" + curAdIndex);
        AppLog.d(TAG, "<-----onPreAdStart ----------------");
    }

    public void onPreAdEnd(int duration) {
        inPreAd = false;
        AppLog.d(TAG, "----------------onPreAdEnd ------------");
    }

    public void onMidAdStart(int duration) {
        AppLog.d(TAG, "----------------onMidAdStart ------------");
        inAdMid = true;
    }

    public void onMidAdEnd(int duration) {
        AppLog.d(TAG, "----------------onMidAdEnd ------------");
        inAdMid = false;
    }

    /**
     * Records one ad playback error into adErrorInfo. This happens only when both play inputs are
     * non-null and the what code passes isReportableError. The method always returns false.
     */
    public boolean onAdPlayError(MediaPlayer mp, int what, int extra, int triggerAdStage,
            Object errorMsgObj, PlayVideoInfo playVideoInfo, VideoData videoData) {
        if ((playVideoInfo != null) && (videoData != null)
                && isReportableError(what)) {

            if (errorMsgObj != null) {
                // The error object's string form is parsed into a PlayerErrorMsg. A null object
                // keeps the previous message, so the URL and IP fields may come from an earlier
                // error.
                errorMsg = PlayerErrorMsg.creat(String.valueOf(errorMsgObj));
            }
            final VideoAdvInfo advInfo = this.advInfo;
            // Looks up the ad at curAdIndex. With no list, or with an index at or past the list
            // size, the result is null, and the ad type and first-failing vid are left unchanged.
            AdvInfo firstAdv = advInfo != null && advInfo.VAL != null && curAdIndex < advInfo.VAL.size()
                    ? advInfo.VAL.get(curAdIndex) : null;
            // An extra value of 31404 moves the index on by one, so a later error looks up the
            // next entry.
            if (extra == 31404) {
                curAdIndex++;
            }

            adFailCount++;
            if (firstAdv != null) {
                adErrorInfo.adType = isTrueView(firstAdv) ? AD_TYPE_TV
                        : AD_TYPE_VIDEO;
            }

            // Captures the list size on the first call, in the same way as onPreAdStart. This
            // covers errors that arrive before any pre-roll start.
            if (adVideoCount == 0 && advInfo != null && advInfo.VAL != null) {
                adVideoCount = advInfo.VAL.size();
            }
            adErrorInfo.adErrorCode = String.valueOf(extra);
            adErrorInfo.isReqAd = reqAdId;
            adErrorInfo.isOnline = String.valueOf(1);

            recordFirstErrorAdVid(firstAdv);

            // hasError, and with it the later commit, is set here only when P equals "7". Other
            // errors update the fields and counters but don't enable the commit.
            if (advInfo != null && !TextUtils.isEmpty(advInfo.P)) {
                if (advInfo.P.equals("7")) {
                    hasError = true;
                    adErrorInfo.adErrorType = TYPE_AD_PLAY_ERR_AD_ERROR;
                    adErrorInfo.adPhase = AD_PHASE_BEFORE;
                }
            }

            // A fresh map replaces any earlier extra data, so only the latest error's session, CDN
            // and connection details are kept.
            adErrorInfo.extInfoData = new HashMap<>();
            // The session id falls back to SignUtil.cachedSign when the psid is null or empty,
            // since TextUtils.isEmpty treats both the same way.
            String vinfroPsid = videoData != null ? videoData.getPsid() : "";
            adErrorInfo.extInfoData.put("sessionId",
                    TextUtils.isEmpty(vinfroPsid) ? SignUtil.cachedSign
                            : vinfroPsid);

            String cdnType = playInfo.getCdnType(videoData.getSourceConfig());
            adErrorInfo.extInfoData.put("isCDN", cdnType);
            // Each connection field is an empty string when no message has ever been parsed.
            String URL = errorMsg != null ? errorMsg.URL : "";
            adErrorInfo.extInfoData.put("URL", URL);
            String cdnIP = "";
            try {
                cdnIP = errorMsg != null ? errorMsg.IP : "";
                adErrorInfo.extInfoData.put("cdnIP", cdnIP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String via = errorMsg != null ? errorMsg.via : "";
            adErrorInfo.extInfoData.put("via", via);
            String connList = errorMsg != null ? errorMsg.connList : "";
            adErrorInfo.extInfoData.put("connList", connList);

            AppLog.d(TAG, "----------------onAdPlayError ----->");
            AppLog.d(TAG, "onAdPlayError -----> mCurrentADIndex :"
                    + curAdIndex);
            AppLog.d(TAG, "onAdPlayError -----> mAdFailCount :"
                    + adFailCount);
            AppLog.d(TAG, "onAdPlayError -----> isOnline :"
                    + adErrorInfo.isOnline);
            AppLog.d(TAG, "onAdPlayError -----> mFirErrorAdvid :"
                    + firstErrorAdVid);
            AppLog.d(TAG, "onAdPlayError -----> mExtInfo.adErrorCode :"
                    + adErrorInfo.adErrorCode);
            AppLog.d(TAG,
                    "onAdPlayError -----> extInfoData :"
                            + (adErrorInfo.extInfoData != null ? adErrorInfo.extInfoData
                                    .toString() : ""));
            AppLog.d(TAG, "<-----onAdPlayError ----------------");
        }
        return false;
    }

    /**
     * Codes 2005, 2205, 1110 and 2200 are reported in any state. Code 1006 is reported only during
     * an ad, 2201 only during a mid-roll, and 1002, 1008 and 2004 during either ad phase. For
     * example, what 2201 during a pre-roll is dropped.
     */
    private boolean isReportableError(int what) {
        // 部分错误码只在前贴或中插播放期间上报
        return (what == 2005)
                        || (what == 2205)
                        || (what == 1110)
                        || (what == 2200)
                        || (what == 1006 && isInAd())
                        || (what == 2201 && isMidAdPlaying())
                        || (what == 1002 && (isInAd() || isMidAdPlaying()))
                        || (what == 1008 && (isInAd() || isMidAdPlaying()))
                        || (what == 2004 && (isInAd() || isMidAdPlaying()));
    }

    /**
     * 队列中没有 AT 为 76 的广告时返回 true
     * @param vAdvInfo
     * @return
     */
    private boolean isVideoAdAllowed(VideoAdvInfo vAdvInfo) {
        // Returns false as soon as any ad's AT equals "76". A null info, a null list or an empty
        // list all return true.
        if (vAdvInfo != null && vAdvInfo.VAL != null) {
            int len = vAdvInfo.VAL.size();
            if (len == 0) {
                AppLog.d(TAG, "全屏广告VC:为空");
            }
            for (int i = 0; i < len; i++) {
                if (vAdvInfo.VAL.get(i).AT.equals(AD_VIDEO_TYPE_CODE)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Converts the video's ad data and classifies the ad type. The result is TIMEOUT when
     * conversion yields null, PICTURE when a type-76 ad is present, VIDEO for a non-empty list,
     * and TRUE_VIEW when at least one ad passes isTrueView. A null or empty list leaves the
     * previous adType.
     */
    public void onAdInfoReceived(VideoData videoData) {
        // With no video info, nothing changes, including any advInfo left from an earlier call.
        if (null == videoData.getVideoInfo()) return;
        advInfo = AdvInfoConverter
                .convert(videoData.getVideoInfo().getAd());
        final VideoAdvInfo advInfo = this.advInfo;
        if (this.advInfo == null) {
            adType = TrackAdType.TIMEOUT;
        } else {
            // The do-while(false) lets each break skip the remaining classification steps.
            do {
                if (!isVideoAdAllowed(this.advInfo)) {
                    adType = TrackAdType.PICTURE;
                    break;
                }
                if (advInfo == null || advInfo.VAL == null) {
                    break;
                }
                // adCount is set even for an empty list, because the empty check comes after it.
                adCount = advInfo.VAL.size();
                if (advInfo.VAL.isEmpty()) {
                    break;
                }
                adType = TrackAdType.VIDEO; // 只要有视频广告，adType 标记为
                // video
                int tbTviewCount = 0;
                // One true-view ad is enough to upgrade VIDEO to TRUE_VIEW. For example, a list of
                // two ads where one has a non-null SKIP gives TRUE_VIEW.
                Iterator<AdvInfo> its = advInfo.VAL.iterator();
                while (its.hasNext()) {
                    AdvInfo its_tmp = its.next();
                    if (isTrueView(its_tmp)) {
                        tbTviewCount++;
                    }
                }
                if (tbTviewCount > 0) {
                    adType = TrackAdType.TRUE_VIEW;
                }

            } while (false);
            // A non-zero errorCode in the converted ads is reported as a UPS error, whatever the
            // classification above decided.
            if ((this.advInfo != null) && (this.advInfo.errorCode != 0)) {
                // UPS 错误
                onUpsError(videoData, new PlayerError(null));
            }
        }
    }

    /**
     * Fills adErrorInfo for a UPS failure and sets hasError, so the next onVideoStart commits it.
     * Ad-info codes 62001 and 62002 take priority and use the illegal type. Otherwise the
     * PlayerError's code is used with the UPS error type. With neither, code 0 is reported and
     * adErrorType keeps its earlier value.
     */
    public void onUpsError(VideoData videoData, PlayerError playerError) {
        final VideoAdvInfo advInfo = this.advInfo;
        int errorCode = 0;
        if (advInfo != null) {
            errorCode = advInfo.errorCode;
        }
        int reportCode = 0;
        // For example, an ad-info errorCode of 62002 reports "62002" with type "2", even when a
        // PlayerError is also given.
        if (errorCode == 62001
                || errorCode == 62002) {
            reportCode = errorCode;
            adErrorInfo.adErrorType = TYPE_AD_PLAY_ERR_ILLEGAL;
        } else if (playerError != null) {
            reportCode = playerError.getErrorCode();
            adErrorInfo.adErrorType = TYPE_AD_PLAY_ERR_UPS_ERROR;
        }
        // The phase is set to the pre-roll label on every call, including calls made during a
        // mid-roll.
        adErrorInfo.adPhase = AD_PHASE_BEFORE;
        hasError = true;

        adErrorInfo.isOnline = "1";
        adErrorInfo.adErrorCode = String.valueOf(reportCode);
        adErrorInfo.isReqAd = reqAdId;

        // Replaces the extra data from any earlier onAdPlayError, which drops its CDN and
        // connection fields.
        adErrorInfo.extInfoData = new HashMap<>();
        String vinfroPsid = videoData != null ? videoData.getPsid() : "";
        adErrorInfo.extInfoData.put("sessionId",
                TextUtils.isEmpty(vinfroPsid) ? SignUtil.cachedSign
                        : vinfroPsid);

        AppLog.d(TAG, "----------------onUpsError ----->");
        AppLog.d(TAG, "onUpsError -----> errorCode :"
                + adErrorInfo.adErrorCode);
        AppLog.d(TAG, "onUpsError -----> adErrorType :"
                + adErrorInfo.adErrorType);
        AppLog.d(
                TAG,
                "onUpsError -----> sessionId :"
                        + (adErrorInfo.extInfoData != null ? adErrorInfo.extInfoData.get("sessionId") : ""));
        AppLog.d(TAG, "<-----onUpsError ----------------");
    }


    /**
     * 此函数由 onVideoStart 调用
     */
    private void commitAdPlayErrorStats() {

        // hasError stays set after the commit, so a later onVideoStart on the same instance
        // commits again with the accumulated values.
        AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> isError: " + hasError);
        if (hasError) {
            adErrorInfo.isVip = playInfo.isVip() ? "1" : "0";
            if (adErrorInfo.extInfoData == null) {
                adErrorInfo.extInfoData = new HashMap<>();
            }
            // adVid is added only at commit time, so it stays "-1" when no failing ad was found in
            // the list.
            adErrorInfo.extInfoData.put("adVid", firstErrorAdVid);

            // The counters are copied into the stats record just before sending, so they reflect
            // every error seen up to this call.
            adErrStatInfo.adCount = adVideoCount;
            adErrStatInfo.adFailCount = adFailCount;
            adErrStatInfo.adFailExposure = adFailExposure;
            MotuVideoPlayerMonitor.commitAdPlayErrinfoStatistics(adErrorInfo, adErrStatInfo);

            AppLog.d(TAG, "----------------commitAdPlayErrinfoStatistics ----->");
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adErrorType :"
                    + adErrorInfo.adErrorType);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adErrorCode :"
                    + adErrorInfo.adErrorCode);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> isOnline :"
                    + adErrorInfo.isOnline);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> isVip :"
                    + adErrorInfo.isVip);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adVid :"
                    + firstErrorAdVid);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adPhase :"
                    + adErrorInfo.adPhase);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adType :"
                    + adErrorInfo.adType);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adCount :"
                    + adErrStatInfo.adCount);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adFailCount :"
                    + adErrStatInfo.adFailCount);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> isReqAd :"
                    + adErrorInfo.isReqAd);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> adFailExposure :"
                    + adErrStatInfo.adFailExposure);
            AppLog.d(TAG, "<-----commitAdPlayErrinfoStatistics ----------------");
        }
    }

    /**
     * 此函数由 onVideoStart 调用
     */
    private void commitSkipAdError() {
        // Only the VIP flag is refreshed here; the skip record's other fields are the ones set by
        // onPreAdStart.
        if (skipErrorPending) {
            skipErrorInfo.isVip = playInfo.isVip() ? "1" : "0";
            MotuVideoPlayerMonitor.commitAdPlayErrinfoStatistics(skipErrorInfo, skipErrStatInfo);

            AppLog.d(TAG, "----------------commitSkipAdPlayError ----->");
            AppLog.d(TAG, "commitSkipAdPlayError -----> adErrorType :"
                    + skipErrorInfo.adErrorType);
            AppLog.d(TAG, "commitSkipAdPlayError -----> adErrorCode :"
                    + skipErrorInfo.adErrorCode);
            AppLog.d(TAG, "commitSkipAdPlayError -----> isOnline :"
                    + skipErrorInfo.isOnline);
            AppLog.d(TAG, "commitSkipAdPlayError -----> isVip :"
                    + skipErrorInfo.isVip);
            AppLog.d(TAG, "commitSkipAdPlayError -----> adPhase :"
                    + skipErrorInfo.adPhase);
            AppLog.d(TAG, "commitSkipAdPlayError -----> adType :"
                    + skipErrorInfo.adType);
            AppLog.d(TAG, "commitSkipAdPlayError -----> adCount :"
                    + skipErrStatInfo.adCount);
            AppLog.d(TAG, "commitSkipAdPlayError -----> adFailCount :"
                    + skipErrStatInfo.adFailCount);
            AppLog.d(TAG, "commitAdPlayErrinfoStatistics -----> isReqAd :"
                    + skipErrorInfo.isReqAd);
            AppLog.d(TAG, "commitSkipAdPlayError -----> adFailExposure :"
                    + skipErrStatInfo.adFailExposure);
            AppLog.d(TAG, "<-----commitSkipAdPlayError ----------------");
        }
    }

    /**
     * 记录当前第一个出现错误的广告信息
     * @param firstAdv
     */
    private void recordFirstErrorAdVid(AdvInfo firstAdv) {
        // Keeps only the first failing ad's VID. A null ad leaves the sentinel in place.
        if (firstAdv != null && "-1".equals(firstErrorAdVid)) {
            firstErrorAdVid = firstAdv.VID;
        }
    }

    /**
     * 获取队列中的第一个广告
     * @param vAdvInfo
     * @return null when 参数为空
     */
    private AdvInfo getFirstAd(VideoAdvInfo vAdvInfo) {
        if (vAdvInfo == null || vAdvInfo.VAL == null || vAdvInfo.VAL.size() == 0) {
            return null;
        }
        return vAdvInfo.VAL.get(0);
    }

    private boolean isTrueView(AdvInfo mAdvInfo) {
        // An ad counts as true-view when it and its EM are non-null and either SKIP or VIEW is
        // non-null.
        boolean isTV = mAdvInfo != null && mAdvInfo.EM != null && (mAdvInfo.EM.SKIP != null || mAdvInfo.EM.VIEW != null);
        return isTV;
    }

    public boolean isMidAdPlaying() {
        return inAdMid;
    }

    /**
     * Stays EMPTY until onAdInfoReceived classifies the ads.
     */
    public TrackAdType getAdType() {
        return adType;
    }

    /** An ad (pre-roll or mid-roll) is playing. */
    public boolean isActive() {
        // Uses the same test as isInAd.
        return inPreAd || inAdMid;
    }
}
