/*
 * Produces the URL handed to the player for a VideoData: either a ready stream URL or an
 * m3u8-style playlist text built from segment records. getPlayUrl chooses the source by data kind,
 * and buildM3u8 writes header tags, one entry per segment and an end-list tag.
 */
package com.youku.playerservice;

import android.text.TextUtils;

import com.youku.player.base.AppLog;
import com.youku.playerservice.data.SegmentInfo;
import com.youku.playerservice.data.VideoData;

import java.util.List;

public class M3u8UrlProvider implements PlayerInfo {

    @Override
    public String getPlayUrl(VideoData videoData) {
        String playUrl = null;
        // Kind 1 uses the current bit stream's segments and duration, kind 2 uses the stream URL
        // as is, and kind 3 uses the video's own segment list; any other kind returns null.
        switch (videoData.getDataKind()) {
            case 1:
                playUrl = buildM3u8(videoData, videoData.getCurrentBitStream().getSegments(),
                        videoData.getCurrentBitStream().getDuration());
                break;
            case 2:
                playUrl = videoData.getStreamUrl();
                break;
            case 3:
                playUrl = buildM3u8(videoData, videoData.getSegmentList(),
                        videoData.getTotalDuration());
                break;

            default:
                break;
        }
        return playUrl;
    }

    public static String buildM3u8(VideoData videoData, List<SegmentInfo> segments, long totalDuration) {
        StringBuffer sb = new StringBuffer();
        // With a null or empty segment list, only these header lines and the end-list tag are
        // returned.
        sb.append("#PLSEXTM3U\n")
                .append("#EXT-X-TARGETDURATION:").append(totalDuration).append("\n")
                .append("#EXT-X-VERSION:2\n")
                .append("#EXT-X-DISCONTINUITY\n");
        // 拼装每一个片段
        for (int i = 0; segments != null && i < segments.size(); i++) {
            SegmentInfo info = segments.get(i);
            sb.append("#EXTINF:").append(info.getDuration());
            String mediaUrl = null;
            // RTMP mode adds the demand type and the segment's file size to the RTMP URL;
            // otherwise the HTTP URL is used.
            if (videoData.isRtmp()) {
                mediaUrl = info.getRtmpUrl() + "&yk_demand_type=rtmpe&fileSize=" + info.getFileSize();
            } else {
                mediaUrl = info.getHttpUrl();
            }
            if (i == 0) {
                // Only the first entry gets a start time and the quality. An offset of 1500 gives
                // START_TIME 1500, while an offset of 800 falls back to a positive head duration
                // when auto play is on.
                if (videoData.getStartOffset() > 1000) {
                    sb.append(" START_TIME ").append(videoData.getStartOffset());
                } else if (videoData.isAutoPlay()
                        && videoData.hasHeadDuration()
                        && videoData.getHeadDuration() > 0) {
                    sb.append(" START_TIME ").append(videoData.getHeadDuration());
                }
                sb.append(" HD ").append(videoData.getCurrentQuality());
            }
            sb.append("\n").append(mediaUrl);
            // Backup URLs follow the main URL on the same line, after a semicolon.
            String backupUrls = videoData.buildBackupUrls(info.getBackupUrls());
            if (!TextUtils.isEmpty(backupUrls)) {
                sb.append(";").append(backupUrls);
            }
            sb.append("\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        AppLog.debug("DefaultDataSourceProcessor",
                "构建m3u8列表stream type:" + videoData.getCurrentQuality() + " vid:" + videoData.getVid());
        AppLog.debug("DefaultDataSourceProcessor", sb.toString());

        return sb.toString();
    }
}
