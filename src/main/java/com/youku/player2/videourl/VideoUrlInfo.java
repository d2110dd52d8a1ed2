/*
 * Wraps a VideoData and derives values from it: show metadata, whether a playable stream exists,
 * and the m3u8 URL that best matches a requested quality. At construction it parses the DVD
 * section of the video info. Audio tracks are appended and point copies are sorted into standard,
 * cut and other lists by their ctype. When the video info or show is absent, the accessors return
 * null, false or an empty string instead of failing.
 */
package com.youku.player2.videourl;

import android.text.TextUtils;

import com.youku.base.log.AppLog;
import com.youku.playerservice.data.BitStreamInfo;
import com.youku.playerservice.data.BitrateUtil;
import com.youku.playerservice.data.StreamTypes;
import com.youku.playerservice.data.VideoData;
import com.youku.upsplayer.module.AudioLang;
import com.youku.upsplayer.module.Dvd;
import com.youku.upsplayer.module.Point;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.VideoInfo;

import java.util.ArrayList;

@Deprecated
public class VideoUrlInfo {
    /**
     * Both constructors assign this and nothing reassigns it.
     */
    private final VideoData videoData;
    private ArrayList<AudioLang> audioLangs = new ArrayList<>();
    private ArrayList<Point> otherPoints = new ArrayList<>();
    private ArrayList<Point> standardPoints = new ArrayList<>();
    private ArrayList<Point> cutPoints = new ArrayList<>();
    private String languageCode = "";
    private int selectedIndex;

    @Deprecated
    public VideoUrlInfo() {
        // Nothing is parsed here, so all point and audio lists stay empty.
        this.videoData = new VideoData();
    }

    public VideoUrlInfo(final VideoData videoData) {
        this.videoData = videoData;
        // Without video info, no parsing happens and the audio and point lists stay empty.
        if (this.videoData.getVideoInfo() != null) {
            parseVideoInfo(getVideoData().getVideoInfo());
        }
    }

    public VideoData getVideoData() {
        return videoData;
    }

    private synchronized void parseVideoInfo(VideoInfo info) {
        parseDvd(info.getDvd());
    }

    private void parseDvd(Dvd dvd) {
        if (dvd == null) {
            return;
        }
        // 音频轨道
        AudioLang[] audiolangs = dvd.audiolang;
        if (audiolangs != null) {
            for (int i = 0; i < audiolangs.length; i++) {
                // Audio tracks are appended as the same objects the Dvd holds.
                audioLangs.add(audiolangs[i]);
            }
        }
        // 加广记录点，片头
        Point[] points = dvd.point;
        if (points != null) {
            for (int i = 0; i < points.length; i++) {
                // Each point is copied field by field, so the stored lists do not share Point
                // objects with the Dvd.
                Point point = new Point();
                point.start = points[i].start;
                point.ctype = points[i].ctype;
                point.title = points[i].title;
                point.desc = points[i].desc;
                // An empty al in the source leaves the copy's al at the Point default.
                if (!TextUtils.isEmpty(points[i].al)) {
                    point.al = points[i].al;
                }
                point.cut_vid = points[i].cut_vid;
                // Points with an empty or null ctype are dropped. "standard" and "contentad" go
                // together into standardPoints, "cut" goes into cutPoints, and any other type goes
                // into otherPoints.
                if (!TextUtils.isEmpty(point.ctype)) {
                    if (point.ctype.equals("standard") || point.ctype.equals("contentad")) {
                        standardPoints.add(point);
                    } else if (point.ctype.equals("cut")){
                        cutPoints.add(point);
                    } else {
                        otherPoints.add(point);
                    }
                }
            }
        }
    }

    public String getYoukuRegisterNum() {
        return videoData.getVideoInfo() != null && videoData.getVideoInfo().getShow() != null ? videoData.getVideoInfo().getShow().youku_register_num : null;
    }

    public String getLicenseNum() {
        return videoData.getVideoInfo() != null && videoData.getVideoInfo().getShow() != null ? videoData.getVideoInfo().getShow().license_num : null;
    }

    public boolean hasPlayableStream() {
        boolean hasPlayableStream = false;
        if (videoData.getCurrentBitStream() != null) {
            String currentStreamType = videoData.getCurrentBitStream().getStreamType();

            // A stream type of "none" counts as not playable, the same as a missing current stream
            // or a missing type.
            if (currentStreamType != null && !currentStreamType.equals("none")) {
                hasPlayableStream = true;
            }
        }
        return hasPlayableStream;
    }

    public boolean isExclusive() {
        return videoData.getVideoInfo() != null && videoData.getVideoInfo().getShow() != null ?
                videoData.getVideoInfo().getShow().exclusive : false;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getUrlForQuality(final int quality) {
        // minDiff starts at VideoData.DEFAULT_VALUE, so a stream becomes a candidate only if its
        // bitrate difference falls below that.
        int minDiff = VideoData.DEFAULT_VALUE;
        String url = "", language = "";
        if (videoData.getVideoInfo() == null
                || videoData.getVideoInfo().getStream() == null
                || videoData.getVideoInfo().getStream().length == 0) {
            return url;
        }
        language = videoData.getCurrentLanguage();

        BitStreamInfo bitstreamInfo;
        int diff;
        AppLog.d("YoukuVideoInfo", "quality:" + quality);
        AppLog.d("YoukuVideoInfo", "getCurrentLanguageCode:" + videoData.getCurrentLanguage());
        for (Stream stream : videoData.getVideoInfo().getStream()) {
            bitstreamInfo = StreamTypes.fromStreamType(stream.stream_type);
            // Only streams whose audio_lang matches the current language, ignoring case, and whose
            // stream type maps to a BitStreamInfo are considered.
            if (bitstreamInfo != null && stream.audio_lang.equalsIgnoreCase(language)) {
                // An exact quality match returns at once; otherwise the stream whose bitrate is
                // nearest the requested quality's bitrate wins.
                if (bitstreamInfo.quality == quality) {
                    return stream.m3u8_url;
                }
                // Example: for a requested bitrate of 1000 with candidates at 800 and 1300, the
                // diffs are 200 and 300, so the 800 stream's URL is kept. On equal diffs the
                // earlier stream stays, because the test is strict.
                diff = Math.abs(BitrateUtil.session(bitstreamInfo.quality).bitrate - BitrateUtil.session(quality).bitrate);
                if (diff < minDiff) {
                    minDiff = diff;
                    url = stream.m3u8_url;
                }
            }
        }
        // The result is empty when no stream passed the language and stream-type checks.
        return url;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isInvalid() {
        return videoData == null;
    }

    /**
     * Returns the same VideoData object as getVideoData.
     */
    public VideoData getVideoInfo() {
        return videoData;
    }

    public boolean isExclusiveMode() {
        return isExclusive();
    }

    public int getDuration() {
        return videoData.getDurationMs();
    }

    public String getRegisterNum() {
        return getYoukuRegisterNum();
    }
}
