/*
 * Holds everything the player knows about one video and picks the stream to play. A constructor
 * copies the caller's PlayVideoInfo and decides how playback gets its media: from server play info
 * (kind 1), from a single stream url (kind 2) or from a caller-supplied segment list (kind 3). For
 * kind 1, loadVideoInfo then parses the server's VideoInfo in a fixed order: controller, video
 * metadata, subtitles, streams with their DRM keys, DVD head and tail, pay and show data. Last, it
 * chooses the current stream by quality and audio language. Getters such as getDrmKey, getVRType,
 * getProjectionMode and getCdnState read that current stream and the maps built during the parse,
 * so they fall back to default values while no stream is chosen.
 */
package com.youku.playerservice.data;

import com.youku.playerservice.error.PlayerError;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.player.log.AppLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.request.UpsUrlBuilder;
import com.youku.playerservice.util.CollectionUtil;
import com.youku.playerservice.util.DebugLog;
import com.youku.playerservice.util.IpUtil;
import com.youku.playerservice.util.KeyEncryptUtil;
import com.youku.uplayer.LogTag;
import com.youku.uplayer.MediaPlayerProxy;
import com.youku.upsplayer.module.AfterVideoInfo;
import com.youku.upsplayer.module.AntiTheftInfo;
import com.youku.upsplayer.module.Controller;
import com.youku.upsplayer.module.Dvd;
import com.youku.upsplayer.module.Fee;
import com.youku.upsplayer.module.Pay;
import com.youku.upsplayer.module.Segs;
import com.youku.upsplayer.module.Show;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.Trial;
import com.youku.upsplayer.module.User;
import com.youku.upsplayer.module.Video;
import com.youku.upsplayer.module.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoData implements SdkVideoInfo {
    public AntiTheftInfo playerState = new AntiTheftInfo();
    private PlayVideoInfo sourceConfig;
    private String videoId;
    private boolean autoPlayFlag = false;
    private int startOffset;
    protected String streamUrl;
    protected List<SegmentInfo> segmentList;
    protected long totalDuration;
    public boolean audioOnly = false;
    private Map<String, String> drmKeys = new HashMap<String, String>();
    private Map<String, Integer> skipCounts = new HashMap<String, Integer>();
    private String drmKeyValue = null;
    private String vid;
    private VideoStream currentBitStream;
    private String videoTitle;
    private String categoryLetterId;
    private String subcategoryId;
    /**
     * Requested quality code. A value of -1 (or 3) makes getBitStreamByQuality derive a code from
     * the server's stream mode and the measured bandwidth.
     */
    private int qualityType = -1;
    /**
     * Quality code of the stream actually chosen. It keeps its earlier value when a lookup finds
     * no stream.
     */
    private int currentQuality = -1;
    /**
     * Compared with currentQuality by isDefaultBitStream. Both start at -1, so that check holds
     * before any stream is chosen unless one of them was set.
     */
    public int defaultQuality = -1;
    public int playState = 0;
    private List<VideoStream> bitStreams = new ArrayList<VideoStream>();
    private boolean isChinaDrm;
    private boolean panorama;
    private String playType;
    private boolean isSwitching;
    private String networkType;
    private boolean isNetworkCheck;
    private int durationMs;
    public int durationOffset = 0;
    private UpsUrlBuilder requestParams;
    /**
     * The config constructor replaces this with the config's maxRetries, so 7 only applies to the
     * other constructors.
     */
    private int sourceFlag = 7;
    private Bundle extras = new Bundle();
    /**
     * Stream type names that hasSupportedStream accepts. The list is built once per instance in an
     * initializer block. The first six entries are always present, and the rest are added only
     * when MediaPlayerProxy reports the matching decoder support.
     */
    private List<String> supportedStreamTypes = new ArrayList<String>() {
        {
            add("flv");
            add("flvhd");
            add("mp4");
            add("hd2");
            add("mp4hd");
            add("mp4hd2");
            if (MediaPlayerProxy.isHD3Supported()) {
                add("hd3");
                add("mp4hd3");
            }
            if (MediaPlayerProxy.isAACSupported()) {
                add("aac");
            }
            if (MediaPlayerProxy.is320MP3Supported()) {
                add("mp3");
            }
            // The three entries mp3_L0, mp5 and mp5hd2 all hinge on the same is6kMP3Supported
            // check, so they are present or absent together.
            if (MediaPlayerProxy.is6kMP3Supported()) {
                add("mp3_L0");
            }
            if (MediaPlayerProxy.is6kMP3Supported()) {
                add("mp5");
            }
            if (MediaPlayerProxy.is6kMP3Supported()) {
                add("mp5hd2");
            }
        }
    };
    private String dolbyStreamType;

    private String sourceUrl;
    private boolean isAutoPlayUnused = false;
    private boolean isPreload;
    /**
     * Holds the value given to setCachePath. resolveAudioLang treats it as a preferred audio
     * language code, and while it is empty hasAudioLanguage rejects it, so the video's own
     * language is used instead.
     */
    private String cachePathDefault = "";
    private boolean isCopyrightDrmFlag = false;
    protected boolean isCached;
    private String cdnName;
    private String extraInfo;
    private String fallbackUrl = "";
    private boolean isCdnEnabled = false;
    private int playMode = 0;
    private boolean isInitializedFlag = false;
    protected VideoInfo videoInfo;
    private int displayModeValue = 1;
    private PayInfo payInfo;
    private String subtitleLang;
    private static final String logTag = LogTag.TAG_PLAYER;

    protected String playUrl;
    private String userIp;
    private boolean isExclusive;
    protected int showStage;
    private String subtitleUrl;
    private String secondSubtitleUrl;

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Pairs the quality codes 5, 2, 1, 0, 4 and 99, in that order, each with its own power of two,
     * from 1 up to 32.
     */
    static QualityLevel QUALITY_5 = new QualityLevel(5, 1 << 0);
    static QualityLevel QUALITY_2 = new QualityLevel(2, 1 << 1);
    static QualityLevel QUALITY_1 = new QualityLevel(1, 1 << 2);
    static QualityLevel QUALITY_0 = new QualityLevel(0, 1 << 3);
    static QualityLevel QUALITY_4 = new QualityLevel(4, 1 << 4);
    static QualityLevel QUALITY_99 = new QualityLevel(99, 1 << 5);

    /**
     * Starting distance in getBitStreamByQuality. A candidate replaces the current pick only when
     * its distance is no more than the best so far, beginning from this value.
     */
    public static int DEFAULT_VALUE = 100;

    public VideoData() {
        dataKind = 1;
    }

    /**
     * The retry count fills both quality fields, and the timeout fills both the segment index and
     * the start offset. The remaining setters copy config values into fields whose names differ
     * from the config getters, so each line has to be read as written.
     */
    public VideoData(PlayVideoInfo sourceConfig) {
        this.sourceConfig = sourceConfig;
        vid = sourceConfig.displayName;
        qualityType = sourceConfig.getRetryCount();
        currentQuality = sourceConfig.getRetryCount();
        segmentIndex = sourceConfig.getTimeout();
        startOffset = sourceConfig.getTimeout();
        sourceFlag = sourceConfig.maxRetries;
        setStage(sourceConfig.getPlayMode());
        setCdnName(sourceConfig.getFallbackUrl());
        setShowEncodeId(sourceConfig.getCdnHost());
        setAutoPlay(sourceConfig.isMuted());
        setSourceUrl(sourceConfig.getVideoId());
        setNetworkCheck(sourceConfig.isOffline());
        setCachePath(sourceConfig.getTitle());
        setRequestParams(sourceConfig.getRequestInfo());
        // A non-null subtitle under isHd takes precedence and makes this a single-url video (2).
        // Otherwise, segments under isHd make it a segment list (3), and the config's position
        // replaces the timeout-based offsets. Every other case stays server-driven (1).
        if (sourceConfig.isHd() && sourceConfig.getSubtitle() != null) {
            dataKind = 2;
            streamUrl = sourceConfig.getSubtitle();
        } else if (sourceConfig.isHd() && sourceConfig.getSegments() != null) {
            dataKind = 3;
            segmentList = sourceConfig.getSegments();
            totalDuration = sourceConfig.getStartTime();
            segmentIndex = sourceConfig.getPosition();
            startOffset = sourceConfig.getPosition();
        } else {
            dataKind = 1;
        }
    }

    /**
     * Plays one url directly. getDrmKey then returns only the key given through setDrmKey.
     */
    @Deprecated
    public VideoData(String streamUrl) {
        this.streamUrl = streamUrl;
        dataKind = 2;
    }

    /**
     * Plays a given segment list, starting at segmentIndex, which also seeds startOffset.
     */
    @Deprecated
    public VideoData(List<SegmentInfo> segmentList, long totalDuration, int segmentIndex) {
        this.segmentList = segmentList;
        this.totalDuration = totalDuration;
        dataKind = 3;
        this.segmentIndex = segmentIndex;
        startOffset = segmentIndex;
    }

    public PlayVideoInfo getSourceConfig() {
        return sourceConfig;
    }

    public VideoData setSourceConfig(PlayVideoInfo sourceConfig) {
        this.sourceConfig = sourceConfig;
        return this;
    }

    /** Sets the url a directly played stream comes from. */
    public VideoData setSourceConfig(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    /**
     * Checks the flags in a fixed precedence, so an rtmp video reports 1 even when a DRM flag is
     * also set. With none of the three flags set, it returns whatever playMode last held,
     * initially 0, because no other method writes that field.
     */
    public int getPlayMode() {
        if (isRtmp()) {
            playMode = 1;
        } else if (isCopyrightDrm()) {
            playMode = 2;
        } else if (isChinaDrm()) {
            playMode = 3;
        }
        return playMode;
    }

    public String getDolbyStreamType() {
        return dolbyStreamType;
    }

    public VideoData setCdnName(String cdnName) {
        this.cdnName = cdnName;
        return this;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    private boolean isPaidPlay;

    public void setPaidPlay(boolean paidPlay) {
        isPaidPlay = paidPlay;
    }

    public boolean isPaidPlay() {
        return isPaidPlay;
    }

    private boolean isCopyrightDrm;

    public void setCopyrightDrm(boolean copyrightDrm) {
        isCopyrightDrm = copyrightDrm;
    }

    public boolean isCopyrightDrm() {
        return isCopyrightDrm;
    }

    public void setChinaDrm(boolean chinaDrm) {
        isChinaDrm = chinaDrm;
    }

    public boolean isChinaDrm() {
        return isChinaDrm;
    }

    /**
     * Set together with headDuration by applyDvdInfo when the DVD data has a head value.
     */
    private boolean hasHeadDuration;
    private int headDuration;

    public int getHeadDuration() {
        return headDuration;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }


    /**
     * The order of calls matters. applyVideoInfo sets isRtmp and vid, and parseSubtitles sets the
     * subtitle url, before parseStreams reads both to decide which H.265 streams to keep. The
     * final pick needs bitStreams already filled. Streams are appended to bitStreams, so a second
     * call adds to the earlier list rather than replacing it.
     */
    public synchronized void loadVideoInfo(Context context, VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        applyController(videoInfo.getController());
        applyVideoInfo(videoInfo.getVideo());
        parseSubtitles(videoInfo);
        parseStreams();
        applyDvdInfo(videoInfo.getDvd());
        applyPayInfo(videoInfo.getPay(), videoInfo.getFee(), videoInfo.getShow(), videoInfo.getUser(), videoInfo.getTrial());
        applyShowInfo(videoInfo.getShow());
        // A null language here means no language filter, so the pick may come from any audio
        // track.
        String lang = resolveAudioLang(videoInfo);
        currentBitStream = getBitStreamByQuality(context, qualityType, lang);
        // When nothing matches, currentBitStream has just been set to null while currentQuality
        // keeps its old value.
        if (currentBitStream != null) {
            currentQuality = currentBitStream.getQuality();
        }

    }

    /**
     * With one subtitle, it becomes the primary. With two or more, the first is primary and the
     * second secondary, unless the second is chs, in which case the two swap. Entries past the
     * second are ignored. For example, [en, chs] gives primary chs and secondary en.
     */
    private void parseSubtitles(VideoInfo videoInfo) {
        if (videoInfo.getSubtitles() != null && videoInfo.getSubtitles().length > 0) {
            if (videoInfo.getSubtitles().length == 1) {
                setSubtitleUrl(videoInfo.getSubtitles()[0].url);
            }
            if (videoInfo.getSubtitles().length > 1) {
                setSubtitleUrl(videoInfo.getSubtitles()[0].url);
                if ("chs".equals(videoInfo.getSubtitles()[1].subtitle_lang)) {//chs是简体中文
                    setSubtitleUrl(videoInfo.getSubtitles()[1].url);
                    setSecondSubtitleUrl(videoInfo.getSubtitles()[0].url);
                } else {
                    setSecondSubtitleUrl(videoInfo.getSubtitles()[1].url);
                }
            }

        }
    }

    /**
     * Returns the empty string, not null, when no play info or no video is loaded.
     */
    public String getVideoCtype() {
        if (getVideoInfo() != null
                && getVideoInfo().getVideo() != null) {
            return getVideoInfo().getVideo().ctype;
        }
        return "";
    }

    /**
     * Matches the stream list for the current language against supportedStreamTypes. Before a
     * stream is chosen, the language is null and is passed on as null.
     */
    public boolean hasSupportedStream() {
        if (videoInfo != null
                && videoInfo.getVideo() != null) {
            final String lang = getCurrentLanguage();
            final List<String> streams = videoInfo.getVideo().getStreamByLanguage(lang);
            if (streams != null) {
                for (String stream : streams) {
                    if (stream != null && supportedStreamTypes.contains(stream)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    /**
     * Only the first show kind is compared, and only against one fixed label. A match in a later
     * entry does not count.
     */
    public boolean isInteractiveDrama() {
        if (videoInfo != null
                && videoInfo.getShow() != null
                && videoInfo.getShow().showkind != null
                && videoInfo.getShow().showkind.length > 0
                && videoInfo.getShow().showkind[0] != null
                && videoInfo.getShow().showkind[0].equals("剧情互动")) {
            return true;
        }
        return false;
    }

    /**
     * Reads videoInfo without a null check, so it may only run after loadVideoInfo has stored it.
     * An empty or null code, or DVD data without a language list, gives false.
     */
    private boolean hasAudioLanguage(String lang) {
        if (TextUtils.isEmpty(lang)
                || videoInfo.getDvd() == null
                || videoInfo.getDvd().audiolang == null) {
            return false;
        }
        for (int i = 0; i < videoInfo.getDvd().audiolang.length; i++) {
            if (lang.equals(videoInfo.getDvd().audiolang[i].langcode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the caller's language is not offered and no DVD language entry carries
     * this video's vid. That null leaves the later stream pick unfiltered by language. The vid
     * compared here is the encodeid that applyVideoInfo stored just before.
     */
    private String resolveAudioLang(VideoInfo videoInfo) {
        String lang = null;
        if (hasAudioLanguage(this.cachePathDefault)) {//有传参的语言优先
            lang = this.cachePathDefault;
        } else {
            if (videoInfo.getDvd() != null && videoInfo.getDvd().audiolang != null) {
                for (int i = 0; i < videoInfo.getDvd().audiolang.length; i++) {
                    if (videoInfo.getDvd().audiolang[i].vid.equals(vid)) {//以videoid为依据判断用户选择
                        lang = videoInfo.getDvd().audiolang[i].langcode;
                        break;
                    }
                }
            }
        }
        return lang;

    }

    /**
     * Null until a stream has been chosen.
     */
    public String getCurrentLanguage() {
        if (getCurrentBitStream() != null) {
            return getCurrentBitStream().getLangCode();
        }
        return null;
    }

    public void setCurrentQuality(int currentQuality) {
        this.currentQuality = currentQuality;
    }

    public boolean isDefaultBitStream() {
        return currentQuality == defaultQuality;
    }

    /**
     * Overwrites values the constructor set from the config: stage takes the show's stage, and
     * showEncodeId takes the show's encodeid. The show kinds are kept only when the array is
     * non-empty; otherwise any earlier list stays.
     */
    private void applyShowInfo(Show show) {
        if (show != null) {
            if (show.showkind != null && show.showkind.length > 0) {
                showkindList = new ArrayList<String>(Arrays.asList(show.showkind));
            }
            showTitle = show.title;
            showThumbUrl = show.show_thumburl;
            showBigThumbUrl = show.show_vthumburl_big_jpg;
            showStage = show.stage;
            stage = show.stage;
            isExclusive = show.exclusive;
            copyright = show.copyright;
            showEncodeId = show.encodeid;
        }
    }

    public String getShowThumbUrl() {
        return showThumbUrl;
    }

    public void setShowEncodeId(String showEncodeId) {
        this.showEncodeId = showEncodeId;
    }

    public String getShowEncodeId() {
        return showEncodeId;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    /**
     * Builds a fresh PayInfo on each call, so fields from a previous answer never carry over. Each
     * source object fills its part only when it is present. Trial details are kept only when
     * look_ten_type is 2.
     */
    private void applyPayInfo(Pay pay, Fee fee, Show show, User user, Trial trial) {
        payInfo = new PayInfo();
        if (pay != null) {
            payInfo.play = pay.can_play;
            payInfo.oriprice = String.valueOf(pay.price);
            payInfo.duration = String.valueOf(pay.duration);
        }

        if (fee != null) {
            if (fee.paid_type != null) {
                payInfo.payType = new ArrayList<String>(Arrays.asList(fee.paid_type));
            }
        }
        if (show != null) {
            payInfo.showid = show.encodeid;
            payInfo.showname = show.title;
            payInfo.paid = show.video_pay;
        }

        if (user != null) {
            payInfo.vip = String.valueOf(user.vip);
        }
        if (trial != null && trial.look_ten_type == 2) {
            payInfo.trail = new TrialInfo();
            payInfo.trail.type = trial.type;
            // Time and episode counts arrive as text. parseIntSafe turns missing or malformed
            // values into 0.
            payInfo.trail.time = parseIntSafe(trial.time);
            payInfo.trail.episodes = parseIntSafe(trial.episodes);
            payInfo.trail.trialStr = trial.trial_str;
        }
    }

    /**
     * Null, empty and non-numeric text all give 0. For example, "90" gives 90, while "90s" prints
     * a stack trace and gives 0.
     */
    private int parseIntSafe(String str) {
        int value = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getDurationMs() {
        return durationMs;
    }

    /**
     * The play info's encodeid replaces the vid that the constructor copied from the config's
     * display name, and the numeric id fills videoId.
     */
    private void applyVideoInfo(Video video) {
        if (video != null) {
            videoTitle = video.title;
            videoId = String.valueOf(video.id);
            vid = video.encodeid;
            categoryLetterId = video.category_letter_id;
            if (video.subcategories != null && video.subcategories.length > 0 && video.subcategories[0] != null) {
                subcategoryId = video.subcategories[0].id;
            }
            // The cast binds to seconds before the multiply, so if seconds carries a fraction it
            // is dropped first: 12.7 gives 12000. The product is an int, which holds up to about
            // 2147483 seconds.
            durationMs = (int) video.seconds * 1000;

            // Only this method switches isRtmp on, and nothing switches it off. panorama can be
            // cleared only through setPanorama. So a true value from an earlier answer persists
            // into later parses.
            if (!TextUtils.isEmpty(video.transfer_mode) && "rtmp".equals(video.transfer_mode)) {
                isRtmp = true;
            }
            if (video.type != null) {
                for (String type : video.type) {
                    if ("panorama".equals(type)) {
                        panorama = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null argument is ignored, leaving the current stream and quality unchanged.
     */
    public void setCurrentBitStream(VideoStream bitStream) {
        if (bitStream != null) {
            currentBitStream = bitStream;
            AppLog.d(logTag, "currentBitStream: isH265=" + currentBitStream.isH265());
            currentQuality = currentBitStream.getQuality();
        }

    }

    /**
     * Head and tail go through Integer.valueOf, so a non-numeric value throws
     * NumberFormatException out of loadVideoInfo. The trial counts, by contrast, go through
     * parseIntSafe.
     */
    private void applyDvdInfo(Dvd dvd) {
        if (dvd != null) {
            if (!TextUtils.isEmpty(dvd.head)) {
                hasHeadDuration = true;
                headDuration = Integer.valueOf(dvd.head);
            }
            if (!TextUtils.isEmpty(dvd.tail)) {
                hasTail = true;
                tailSeconds = Integer.valueOf(dvd.tail);
            }
        }

    }

    public boolean hasHeadDuration() {
        return hasHeadDuration;
    }

    public boolean isAutoPlay() {
        return autoPlayFlag;
    }

    public int getDataKind() {
        return dataKind;
    }

    public String getVid() {
        return vid;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public boolean isRtmp() {
        return isRtmp;
    }

    public boolean isPhoneStream() {
        return isPhoneStream;
    }

    /**
     * Joins the non-empty urls with semicolons and numbers each by its place among the kept
     * entries. For example, ["a", "", "b"] gives "a&backup=1;b&backup=2". A null or empty array
     * gives the empty string.
     */
    public String buildBackupUrls(String[] ret) {
        StringBuffer stringBuffer = new StringBuffer();
        if (ret != null && ret.length > 0) {
            int pos = 1;
            for (int i = 0; i < ret.length; i++) {
                String s = ret[i];
                if (!TextUtils.isEmpty(s)) {
                    if (pos > 1) {
                        stringBuffer.append(";");
                    }
                    stringBuffer.append(s).append("&backup=" + pos);
                    pos++;
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Turns the server's stream_mode into a quality code: 1 to 2, 2 to 1, 3 to 0, 4 to 4 (or to 0
     * without HD3 support), and 5 to 5. Any other value, or no controller, gives 2. Code 0 then
     * falls to 1 without HD2 support, and the bandwidth checks below can step it down further.
     */
    private int selectStreamMode(Context context) {
        int stream_mode;
        if (videoInfo != null && videoInfo.getController() != null) {
            switch (videoInfo.getController().stream_mode) {
                case 1:
                    stream_mode = 2;
                    break;
                case 2:
                    stream_mode = 1;
                    break;
                case 3:
                    stream_mode = 0;
                    break;
                case 4:
                    if (MediaPlayerProxy.isHD3Supported()) {
                        stream_mode = 4;
                    } else {
                        stream_mode = 0;
                    }
                    break;
                case 5:
                    stream_mode = 5;
                    break;
                default:
                    stream_mode = 2;
                    break;
            }
        } else {
            stream_mode = 2;
        }

        if (stream_mode == 0 && !MediaPlayerProxy.isHD2Supported()) {
            stream_mode = 1;
        }

        // The two checks run in sequence, so one call can drop 0 all the way to 2. At 400, the 648
        // threshold moves 0 to 1, then the 486 threshold moves 1 to 2. At 500, it stops at 1.
        // Codes 2, 4 and 5 never change here.
        int kilobit = IpUtil.getBandwidth(context);

        if (stream_mode == 0 && getBitrateThreshold(0) > kilobit) {
            stream_mode = 1;
        }

        if (stream_mode == 1 && getBitrateThreshold(1) > kilobit) {
            stream_mode = 2;
        }

        return stream_mode;

    }

    /**
     * Minimum bandwidth for a quality code: 648 for 0, 486 for 1, 972 for 4 and 432 for anything
     * else. selectStreamMode only asks about 0 and 1.
     */
    private static int getBitrateThreshold(int mode) {
        int bitrate = 432;
        switch (mode) {
            case 0:
                bitrate = 648;
                break;
            case 1:
                bitrate = 486;
                break;
            case 4:
                bitrate = 972;
                break;
        }
        return bitrate;
    }

    /**
     * Returns the stream nearest the requested quality within the given language. It returns null
     * when the list is empty or no stream has that language. A null language accepts every stream.
     */
    public VideoStream getBitStreamByQuality(Context context, int quality, String langCode) {
        if (bitStreams == null || bitStreams.size() == 0) {
            AppLog.w(logTag, "getBitStreamByQuality null, qualityType:" + quality + " langCode:" + langCode);
            DebugLog.d("BitStreamList is null：" + vid);
            return null;
        }
        // Both -1 and 3 mean choose automatically through selectStreamMode.
        if (quality == -1 || quality == 3) {
            quality = selectStreamMode(context);
        }
        VideoStream retBitStream = null;
        int minDistance = DEFAULT_VALUE;
        for (VideoStream bitStream : bitStreams) {
            // A request for quality 9 takes the first quality-9 stream, regardless of language.
            // For any other request, quality-9 streams are skipped.
            if (quality == 9 && bitStream.getQuality() == quality) {
                retBitStream = bitStream;
                break;
            }
            if (langCode == null || langCode.equals(bitStream.getLangCode())) {
                if (bitStream.getQuality() == 9) {
                    continue;
                }
                // Among exact matches, the one with a strictly higher projection type wins, and
                // ties keep the earlier one. For example, projection 0 followed by projection 2
                // picks the second.
                if (bitStream.getQuality() == quality) {
                    retBitStream = retBitStream != null && retBitStream.getQuality() == bitStream.getQuality()
                            && bitStream.getProjectionType() <= retBitStream.getProjectionType() ? retBitStream : bitStream;
                    minDistance = 0;
                } else {
                    // The distance is the gap between the QualityLevel values of the two codes.
                    // The <= test lets a later stream at equal distance replace the pick. The
                    // exception is a same-quality stream with no higher projection type, which
                    // only updates the distance.
                    int distance = Math.abs(QualityLevel.session(bitStream.getQuality()).value - QualityLevel.session(quality).value);
                    if (distance <= minDistance) {
                        if (retBitStream != null && retBitStream.getQuality() == bitStream.getQuality()
                                && bitStream.getProjectionType() <= retBitStream.getProjectionType()) {
                            minDistance = distance;
                            continue;
                        }

                        retBitStream = bitStream;
                        minDistance = distance;
                    }
                }
            }
        }
        if (retBitStream == null) {
            AppLog.w(logTag, "can not find bitStream!");
            DebugLog.d("can not find bitStream vid:" + vid + " qualityType:" + quality + " langCode:" + langCode);
        }
        AppLog.d(logTag, "retBitStream: isH265=" + (retBitStream != null ? retBitStream.isH265() : false));
        return retBitStream;
    }


    public VideoStream getCurrentBitStream() {
        return currentBitStream;
    }

    public List<VideoStream> getBitStreams() {
        return bitStreams;
    }

    /**
     * Drops streams without segments and streams whose type StreamTypes does not know. Audio
     * streams are typed by media_type, all others by stream_type. H.265 streams are kept only for
     * non-rtmp videos without subtitles, and only when not at quality 2. H.264 streams follow,
     * each only if no kept H.265 stream has the same quality.
     */
    private void parseStreams() {
        if (videoInfo != null && videoInfo.getStream() != null && videoInfo.getStream().length > 0) {
            Stream[] streams = videoInfo.getStream();
            List<VideoStream> videoStreamList = new ArrayList<VideoStream>();
            List<VideoStream> videoStreamList_h265 = new ArrayList<VideoStream>();
            for (Stream stream : streams) {
                if (stream == null || stream.segs == null) {
                    continue;
                }
                StreamType type;
                if (stream.media_type != null && "audio".equals(stream.media_type)) {
                    type = StreamTypes.fromType(stream.media_type);
                } else {
                    type = StreamTypes.fromType(stream.stream_type);
                }
                if (type != null) {
                    AppLog.d(logTag, "add seqment " + type.typeName + " format=" + type.format + " h265=" + type.h265);
                    DebugLog.d("ups parse seg ：" + type.typeName + " format=" + type.format + " h265=" + type.h265);
                    // Format 99 marks the Dolby stream. When several occur, the last one's type
                    // name is kept.
                    if (99 == type.format) {
                        dolbyStreamType = type.typeName;
                        AppLog.d(logTag, "dolbyStreamType:" + dolbyStreamType);
                    }
                    // The stream's duration is the longer of its audio and video lengths.
                    VideoStream videoStream = new VideoStream(stream.logo, type.name, type.format, stream.stream_type
                            , stream.media_type, type.h265, Math.max(stream.milliseconds_audio, stream.milliseconds_video), stream.size);

                    videoStream.setWidth(stream.width);
                    videoStream.setHeight(stream.height);
                    videoStream.setM3u8Url(stream.m3u8_url);
                    videoStream.setAudioLang(stream.audio_lang);
                    videoStream.setSubtitleLang(stream.subtitle_lang);
                    List<SegmentInfo> segmentInfos = new ArrayList<SegmentInfo>();
                    for (Segs segs : stream.segs) {
                        // Segments that have neither a cdn url nor an rtmp url are left out.
                        if (segs != null && (segs.cdn_url != null || segs.rtmp_url != null)) {
                            SegmentInfo segmentInfo = new SegmentInfo(segs.fileid, segs.size, segs.total_milliseconds_video, segs.total_milliseconds_audio,segs.cdn_url,segs.rtmp_url,segs.ad);
                            segmentInfo.setCdnBackup(segs.cdn_backup);
                            segmentInfos.add(segmentInfo);
                        }
                    }
                    videoStream.setSegments(segmentInfos);
                    // DRM keys are stored for every typed stream, including H.265 streams that the
                    // filter below then drops.
                    handleDrm(stream, type.format);
                    if (videoStream.isH265()) {
                        if (!isRtmp() && getSubtitleUrl() == null && videoStream.getQuality() != 2) {
                            videoStreamList_h265.add(videoStream);
                        }
                    } else {
                        videoStreamList.add(videoStream);
                    }
                }
            }
            // H.265 streams go first, then H.264 streams of other qualities. For example, with
            // H.265 at 1 and H.264 at 1 and 2, the list becomes H.265-1, H.264-2.
            if (!CollectionUtil.isEmpty(videoStreamList_h265)) {
                bitStreams.addAll(videoStreamList_h265);
            }
            if (!CollectionUtil.isEmpty(videoStreamList)) {
                for (VideoStream videoStream : videoStreamList) {
                    boolean isAlreadyHas265Stream = false;
                    if (!CollectionUtil.isEmpty(videoStreamList_h265)) {
                        for (VideoStream videoStream_H265 : videoStreamList_h265) {
                            if (videoStream.getQuality() == videoStream_H265.getQuality()) {
                                isAlreadyHas265Stream = true;
                                break;
                            }
                        }
                    }
                    if (!isAlreadyHas265Stream) {
                        bitStreams.add(videoStream);
                    }
                }
            }
        }
    }


    /**
     * Only streams with stream_ext are examined. Keys are indexed by the format number followed by
     * the audio language when one is present, so format 1 with language en gives "1en". A later
     * stream with the same index replaces the earlier key.
     */
    private void handleDrm(Stream stream, int format) {
        if (stream.stream_ext != null) {
            if ("copyrightDRM".equals(stream.drm_type)) {
                AppLog.d(KeyEncryptUtil.LOG_TAG, "是自研drm视频");
                setCopyrightDrm(true);
                if (!TextUtils.isEmpty(stream.encryptR_server) && !TextUtils.isEmpty(stream.stream_ext.copyright_key)) {
                    String R1 = KeyEncryptUtil.getRandomKey();
                    AppLog.d(KeyEncryptUtil.LOG_TAG, "R1, encryptR_server and copyright_key ready");
                    String drmKey = R1 + "," + stream.encryptR_server + "," + stream.stream_ext.copyright_key;
                    int tempQuality = normalizeQuality(format);
                    AppLog.d(KeyEncryptUtil.LOG_TAG, "tempQuality:" + tempQuality);
                    String qualityKey = String.valueOf(tempQuality);
                    if (!TextUtils.isEmpty(stream.audio_lang)) {
                        qualityKey = qualityKey + stream.audio_lang;
                    }
                    drmKeys.put(qualityKey, drmKey);

                }
            } else if ("chinaDRM".equals(stream.drm_type)) {
                AppLog.d(KeyEncryptUtil.LOG_TAG, "是商业drm视频");
                setChinaDrm(true);
                String drmKey = stream.stream_ext.chinaDrmExtInf;
                int tempQuality = normalizeQuality(format);
                AppLog.d(KeyEncryptUtil.LOG_TAG, "tempQuality:" + tempQuality);
                String qualityKey = String.valueOf(tempQuality);
                if (!TextUtils.isEmpty(stream.audio_lang)) {
                    qualityKey = qualityKey + stream.audio_lang;
                }
                // ChinaDRM keys carry a fixed prefix, and the stream's skip count is stored under
                // the same index.
                drmKeys.put(qualityKey, "drm_key_irdeto:" + drmKey);
                skipCounts.put(qualityKey, stream.stream_ext.skipCnt);

            }
        }
    }

    public String getDrmKey() {
        // Because && binds tighter than ||, the externally set key is used for a direct url, or
        // for a preloaded default stream. Otherwise the key is looked up under the current
        // stream's quality followed by its language code, and null comes back when no stream is
        // chosen.
        if (streamUrl != null || isPreloadAllowed() && isDefaultBitStream()) {
            AppLog.d(logTag, "缓存和Url直接播放需要外部设置DRMkey");
            return drmKeyValue;
        } else {
            if (currentBitStream != null) {
                String qualityKey = String.valueOf(currentBitStream.getQuality()) + currentBitStream.getLangCode();
                return drmKeys.get(qualityKey);
            } else if (streamUrl != null) {
                return drmKeyValue;
            }
        }
        return null;
    }

    public void setDrmKey(String drmKey) {
        this.drmKeyValue = drmKey;
    }


    /**
     * Returns the format unchanged. It is the one place where the number in a DRM key index is
     * derived.
     */
    private int normalizeQuality(int format) {
        return format;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String title) {
        videoTitle = title;
    }

    public void setPanorama(boolean isPanorama) {
        panorama = isPanorama;
    }

    public boolean isPanorama() {
        return panorama;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        autoPlayFlag = isAutoPlay;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }


    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isNetworkCheck() {
        return isNetworkCheck;
    }

    public void setNetworkCheck(boolean isNetworkCheck) {
        this.isNetworkCheck = isNetworkCheck;
    }

    public int getQualityType() {
        return qualityType;
    }


    public VideoData setCachePath(String cachePath) {
        this.cachePathDefault = cachePath;
        return this;
    }

    public String getCachePath() {
        return cachePathDefault;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getPlayType() {
        return playType;
    }

    public void setSubtitleLang(String lang) {
        subtitleLang = lang;
    }

    public boolean isSwitching() {
        return isSwitching;
    }

    public void setSwitching(boolean isSwitching) {
        this.isSwitching = isSwitching;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public Trial getTrial() {
        return videoInfo != null ? videoInfo.getTrial() : null;
    }

    /**
     * Returns 0 for non-panorama videos. Paid plays and a missing vrType also give 0, because an
     * empty vrType skips the encoding below.
     */
    public int getVRType() {
        int projection_mode = 0;
        AppLog.d(logTag, "getVRType: enter");
        if (!isPanorama()) {
            AppLog.d(logTag, "getVRType: return after isPanorama");
        } else {
            String vrType;
            if (!isPaidPlay() && videoInfo != null && videoInfo.getVideo() != null
                    && !TextUtils.isEmpty(videoInfo.getVideo().vrType)) {
                vrType = videoInfo.getVideo().vrType;
                AppLog.d(logTag, "getVRType ----> videoInfo :" + vrType);
            } else {
                vrType = "";
                AppLog.d(logTag, "getVRType ----> is null");
            }
            // Projection type 1 maps to layout 2 and type 2 to layout 1. So projection 1 with
            // vrType "2" gives 22. A vrType outside "1" to "5" leaves the result at 0.
            int stereoMode = 0;
            if (currentBitStream != null) {
                switch (currentBitStream.getProjectionType()) {
                    case 0:
                        stereoMode = 0;
                        break;
                    case 1:
                        stereoMode = 2;
                        break;
                    case 2:
                        stereoMode = 1;
                        break;
                }

            }
            if (!TextUtils.isEmpty(vrType)) {
                // 十位为码流立体布局，个位为VR类型
                if (vrType.equals("1")) {
                    projection_mode = stereoMode * 10 + 1;
                } else if (vrType.equals("2")) {
                    projection_mode = stereoMode * 10 + 2;
                } else if (vrType.equals("3")) {
                    projection_mode = stereoMode * 10 + 3;
                } else if (vrType.equals("4")) {
                    projection_mode = stereoMode * 10 + 4;
                } else if (vrType.equals("5")) {
                    projection_mode = stereoMode * 10 + 5;
                }
            }
        }
        return projection_mode;
    }

    /**
     * Projection types 0, 1 and 2 map to 101, 103 and 102. No current stream, or any other type,
     * gives 1.
     */
    public int getProjectionMode() {
        int type = 1;
        if (currentBitStream != null) {
            switch (currentBitStream.getProjectionType()) {
                case 0:
                    type = 101;
                    break;
                case 1:
                    type = 103;
                    break;
                case 2:
                    type = 102;
                    break;
            }
        }
        return type;
    }

    /**
     * Only mp4hd3 and mp5hd3 count, looked up for the current language.
     */
    public boolean hasHd3Stream() {
        if (videoInfo != null
                && videoInfo.getVideo() != null) {
            final String lang = getCurrentLanguage();
            final List<String> streams = videoInfo.getVideo().getStreamByLanguage(lang);
            if (streams != null) {
                for (String stream : streams) {
                    if (stream != null && (stream.equals("mp4hd3") || stream.equals("mp5hd3"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when any parsed stream has quality code 4.
     */
    public boolean hasHdrBitStream() {
        if (!CollectionUtil.isEmpty(getBitStreams())) {
            for (VideoStream bitStream : getBitStreams()) {
                if (bitStream.getQuality() == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        // Falls back to "net" while no network type is set.
        return networkType == null ? "net" : networkType;
    }

    /**
     * Returns the empty string when there is no play info or no ups part.
     */
    public String getPsid() {
        return videoInfo != null && videoInfo.getUps() != null ? videoInfo.getUps().psid : "";
    }

    public boolean isPreloadAllowed() {
        // Requires both the preload flag and the default stream.
        return isPreload && isDefaultBitStream();
    }

    public boolean isCached() {
        return isCached;
    }

    public boolean isSpecialPlayback() {
        return isCopyrightDrm() || isChinaDrm();
    }

    public boolean hasBitStreamType(int type) {
        if (!CollectionUtil.isEmpty(getBitStreams())) {
            for (VideoStream bitStream : getBitStreams()) {
                if (bitStream.getQuality() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * -1 means not yet computed. getCdnState is the only writer, and once 0 or 1 is stored, that
     * value is returned even after the current stream changes.
     */
    private int cdnStateCache = -1;

    /**
     * Returns 1 as soon as one segment has a usable backup. A segment whose url is off the fixed
     * origin prefix needs any backup url. A segment on that prefix needs a first backup that is
     * non-empty and off the prefix. If no segment qualifies, or any exception occurs while
     * scanning, the result is 0. Without a current stream it returns 0 and caches nothing.
     */
    public int getCdnState() {
        if(getCurrentBitStream() == null){
            return 0;
        }
        if (cdnStateCache != -1) {
            return cdnStateCache;
        } else {
            try {
                for (SegmentInfo segmentInfo : getCurrentBitStream().getSegments()) {
                    String url;
                    if(isRtmp()){
                        url = segmentInfo.getRtmpUrl();
                    }else {
                        url = segmentInfo.getCdnUrl();
                    }
                    if (segmentInfo != null && !TextUtils.isEmpty(url)) {
                        String[] urls = segmentInfo.getBackupUrls();
                        if (!url.startsWith("http://cdn-origin.example")) {
                            if (urls != null && urls.length > 0) {
                                cdnStateCache = 1;
                                return cdnStateCache;
                            }
                        } else {
                            if (urls != null && urls.length > 0 && !TextUtils.isEmpty(urls[0]) && !urls[0].startsWith("http://cdn-origin.example")) {
                                cdnStateCache = 1;
                                return cdnStateCache;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cdnStateCache = 0;
            return cdnStateCache;
        }
    }

    public boolean hasAfterVideo() {
        return getAfterVideoInfo() != null;
    }

    public AfterVideoInfo getAfterVideoInfo() {
        if (videoInfo != null) {
            return videoInfo.getAfterVideoStream();
        }
        return null;
    }

    /**
     * Clears the after-video entry in the shared VideoInfo object itself, so anyone else holding
     * that object also sees it gone.
     */
    public void clearAfterVideo() {
        if (videoInfo != null && videoInfo.getAfterVideoStream() != null) {
            videoInfo.setAfterVideoStream(null);
        }
    }


    public List<SegmentInfo> getSegmentList() {
        return segmentList;
    }


    public long getTotalDuration() {
        return totalDuration;
    }


    public UpsUrlBuilder getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(UpsUrlBuilder requestParams) {
        this.requestParams = requestParams;
    }


    public boolean isCdnEnabled() {
        return isCdnEnabled;
    }

    public void setCdnEnabled(boolean isCdnEnabled) {
        this.isCdnEnabled = isCdnEnabled;
    }


    public int getDisplayMode() {
        return displayModeValue;
    }

    public void setDisplayMode(int displayMode) {
        this.displayModeValue = displayMode;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    private void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    private void setSecondSubtitleUrl(String subtitleUrl) {
        this.secondSubtitleUrl = subtitleUrl;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public String getSecondSubtitleUrl() {
        return secondSubtitleUrl;
    }


    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    private boolean isPhoneStream;
    private boolean isRtmp;
    private int stage;
    /**
     * 1, 2 or 3, as chosen by the constructors.
     */
    private int dataKind;
    private boolean hasTail;
    private int tailSeconds;
    private List<String> showkindList;
    private String showTitle;
    private String copyright;
    private String showBigThumbUrl;
    private String showThumbUrl;
    private String showEncodeId;

    @Deprecated
    private int segmentIndex = 0;

    @Deprecated
    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    private int streamMode;

    /**
     * Only the text "1" switches phone-stream on, and nothing in this class switches it back off.
     */
    @Deprecated
    private void applyController(Controller controller) {
        if (controller != null) {
            if ("1".equals(controller.is_phone_stream)) {
                isPhoneStream = true;
            }
            streamMode = controller.stream_mode;
        }
    }

    private PlayerError error;

    /** The failure reported for this video, if any. */
    public PlayerError getError() {
        return error;
    }

    public void setError(PlayerError error) {
        this.error = error;
    }

    public void setPlayVideoInfo(PlayVideoInfo playVideoInfo) {
        // The argument's static type selects the PlayVideoInfo overload, not the String overload
        // that sets playUrl.
        setSourceConfig(playVideoInfo);
    }

    public String getShowId() {
        return showEncodeId;
    }

    public String getTitle() {
        return videoTitle;
    }

    public int getQuality() {
        return currentQuality;
    }

    /** The last reported playback position (ms). */
    public int getProgress() {
        return startOffset;
    }

    public int getDuration() {
        return durationMs;
    }

    public int getDurationMsOrOne() {
        // Returns 1 for zero or negative durations, so a caller dividing by it never divides by
        // zero.
        return durationMs > 0 ? durationMs : 1;
    }

    public int getSourceUrlLength() {
        // Zero when no source url is set.
        return sourceUrl != null ? sourceUrl.length() : 0;
    }

    /** The stream being played. */
    public VideoStream getPlayerInfo() {
        return currentBitStream;
    }

    public VideoStream getSegments() {
        // Returns the current stream itself, not its segment list.
        return currentBitStream;
    }

    public boolean isScreenCasting() {
        // False when no config is held.
        return sourceConfig != null && sourceConfig.isDlna();
    }

    /** The answer carries no reason code of its own; the error's code stands in for it. */
    public String getVideoReason() {
        return error != null ? String.valueOf(error.getCode()) : "0";
    }

    /** The decoder in use: hardware or software, and the codec of the stream. */
    public String getCodecInfo() {
        return (isSwitching ? "hw" : "sw") + "," + (currentBitStream != null && currentBitStream.isH265() ? "h265" : "h264");
    }

    public String getDomainType() {
        return categoryLetterId;
    }

    public String getVideoTags() {
        // Show kinds joined with commas, or empty when none were received.
        return showkindList != null ? TextUtils.join(",", showkindList) : "";
    }

    /** 1 play info from the server, 2 one stream url, 3 a list of segments. */
    public int getStreamType() {
        return dataKind;
    }

    /** A video plays from the network or from a finished download, never from one in progress. */
    public boolean isDownloading() {
        return false;
    }

    /** The caller's flag (extra "fullScreen") that the video is shown full screen. */
    public boolean isFullScreen() {
        return sourceConfig != null && sourceConfig.getExtras().getBoolean("fullScreen", false);
    }

    public int getCurrentProgress() {
        return startOffset;
    }

    public String getCurrentLangCode() {
        return getCurrentLanguage();
    }

    public VideoStream getVideoStream(Context context, int quality, String langCode) {
        // Same lookup as getBitStreamByQuality, including the automatic choice for -1 and 3.
        return getBitStreamByQuality(context, quality, langCode);
    }

    /** Whether the carrier does not charge this video's data; the answer does not say so. */
    public boolean isFreeFlow() {
        return false;
    }
}
