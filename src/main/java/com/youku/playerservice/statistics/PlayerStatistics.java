/*
 * Holds per-playback statistics state and the reporters that share it. The constructor builds the
 * impairment, error, VV, quality-change and ad trackers with this object, and they read the
 * session, context, session id and flags back from it. Two flags order the lifecycle.
 * onPlayerStart sets isUploadPending, which stall tracking needs. endSession sets isReported once,
 * and finishReport, which requires isReported, sends the final VV data and clears both flags.
 * onError reports only while isReported is false, mapping player error codes to a report code.
 */
package com.youku.playerservice.statistics;

import android.content.Context;

import com.taobao.orange.util.MD5Util;
import com.ut.device.UTDevice;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.statistics.quality.QualityChangeTracker;
import com.youku.playerservice.util.SignUtil;

/**
 * 播放相关的数据统计
 * 
 */
public class PlayerStatistics {
	private final Player playerSession;
	private Context context;
	private PlayVideoInfo videoInfo;
	
	public final ImpairmentReporter impairment;
	public final ErrorTracker errorReporter;
	public final VVTrack playbackReporter;
	public final QualityChangeTracker dataReporter;
	public final AdPlayTrack sessionReporter;

	/**
	 * 采样率
	 */
	public double sampleRate;
	
	public final String replayOrBookLabel = "回看或预约";
	
	public boolean isPrepared;

	/**
	 * sessionId is still null while the reporters are constructed; it is set last.
	 */
	public PlayerStatistics(Context context, PlayVideoInfo videoInfo, Player session, PlayerTrack tracker) {
		this.context = context;
		playerSession = session;
		this.videoInfo = videoInfo;
		
		impairment = new ImpairmentReporter(this);
		errorReporter = new ErrorTracker(this);
		playbackReporter = new VVTrack(tracker, this);
		dataReporter = new QualityChangeTracker(this);
		sessionReporter = new AdPlayTrack(tracker, this);

		long time = System.currentTimeMillis();
		String key = videoInfo.getDisplayName();
		String uuid = UTDevice.getUtdid(context);
		// MD5 of the current time, display name and device UTDID joined together, so two sessions
		// of the same video on one device differ by their start time.
		sessionId = MD5Util.md5(String.valueOf(time) + key + uuid);
	}

	public boolean isReported;
	public boolean isUploadPending;

	public String getSessionId() {
		return sessionId;
	}

	public Player getPlayerSession() {
		return playerSession;
	}

	public Context getContext() {
		return context;
	}

	public PlayVideoInfo getVideoInfo() {
		return videoInfo;
	}
	
	// --- runtime vars --- //
	private int sequenceNumber = -1;
	private String sessionId;

	// -- end --//

	public void initDeviceInfo() {
		// Caches the signature in a static field shared by every instance, then marks the VV
		// start.
		SignUtil.cachedSign =  SignUtil.generateSign(context);
		
		playbackReporter.markStart();
	}

	public void onPlayerStart(VideoData vd) {
		playbackReporter.recordFirstFrame(vd);
		// Opens the window in which ImpairmentReporter records stalls.
		isUploadPending = true;
	}

	public void onError(int extra, int extra2, final PlayVideoInfo current,
			VideoData vd) {
		if (vd == null) return;
		if (isReported) return;

		// The first branch checks the session request's network type, and the second checks the
		// network type of vd. Example: extra 2004 with a non-"local" request type reports "-996".
		// With a "local" request type the first branch fails and the second reports "-106". Extra
		// 1 reports "-996" only when the earlier branches did not match, and any other code
		// reports nothing. extra2 goes into the ErrorInfo.
		if ((extra == 1006
				|| extra == 1005
				|| extra == 2004
				|| extra == 1111
				|| extra == 1008
				|| extra == 1010
				|| extra == 1023
				|| extra == 3001
				|| extra == 3002) && (!"local".equals(playerSession.getRequest().getNetworkType()))) {
			errorReporter
					.reportError(context, "-996", current, vd, new ErrorInfo(null, extra2, false));
		} else if (("local".equals(vd.getNetworkType()) && extra == 1006)
				|| extra == 2004
				|| extra == 1005
				|| extra == 1009
				|| extra == 3001
				|| extra == 3002) {
			errorReporter
					.reportError(context, "-106", current, vd, new ErrorInfo(null, extra2, false));
		} else if (extra == 1) {
			errorReporter
					.reportError(context, "-996",  current, vd, new ErrorInfo(null, extra2, false));
		}
	}

	public void reportPlayerData(boolean idleTime, final PlayVideoInfo current,
			VideoData vd) {
		// Each call uses up one sequence number as the VPM index, so the indexes rise 0, 1, 2
		// across this session's reports.
		dataReporter.setAvgVideoBitrate(playerSession.getDuration())
		.setVideoFrameRate(playerSession.getFrameRate())
		.setExtraValue(playerSession.getVolume())
		.setVpmIndex(nextSequence());

		dataReporter.reportAndReset(playerSession.getRequest(),
				idleTime, playerSession.getRequest().isPaidPlay());
	}

	public void reportVideoInfo() {
		VideoData current = this.playerSession.getRequest();
		
		playbackReporter.pause(current);
	}

	public boolean isVip() {
		// Missing params give false; a missing isVip entry also gives false, because the
		// comparison is made on the literal.
		return this.playerSession.getOptions().getParams() == null ? false : "1".equalsIgnoreCase((String) this.playerSession.getOptions().getParams().get("isVip"));
	}

	public String getUserId() {
		// Missing params give an empty string, but a missing userId entry gives null.
		return this.playerSession.getOptions().getParams() == null ? "" : (String) this.playerSession.getOptions().getParams().get("userId");
	}

	public String getShiftCdn(PlayVideoInfo video) {
		// Gives "0" when the extras have no shiftCDN key, as getCdnType gives "cdn" for a missing
		// isCDN key.
		return video.getExtras().getString("shiftCDN", "0");
	}

	public String getCdnType(PlayVideoInfo video) {
		return video.getExtras().getString("isCDN", "cdn");
	}

	/**
	 * sequenceNumber starts at -1, so the first call returns 0.
	 */
	public int nextSequence() {
		sequenceNumber++;
		return sequenceNumber;
	}
	
	public void endSession(final int extra, final VideoData vd) {
		// The isReported guard makes the VV begin and ad start go out once per session, until
		// finishReport resets the flag.
		if (isReported) return;
		
		playbackReporter.begin(context, extra, vd);

		sessionReporter.onVideoStart();
		
		isReported = true;
	}
	
	public void finishReport(VideoData current) {
		// Acts only after endSession. It pauses the VV track, ends it, then resets both flags so a
		// new session can report.
		if (!isReported || current == null || current.getSourceConfig() == null)
			return;

		reportVideoInfo();
		
		playbackReporter.end(context, current);
		
		isUploadPending = false;
		isReported = false;
	}

    /** Gives the url a video plays from, for the error report. */
    final UrlHelper urlHelper = new UrlHelper();

    /**
     * buildUrl returns an empty string instead of null when the video data or its URL is missing.
     */
    static final class UrlHelper {
        String buildUrl(VideoData videoData) {
            return videoData != null && videoData.getPlayUrl() != null ? videoData.getPlayUrl() : "";
        }
    }
}
