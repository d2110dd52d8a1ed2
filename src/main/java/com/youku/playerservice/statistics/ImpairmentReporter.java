/*
 * Measures playback stalls and reports the ones that pass its filters. startImpairment opens a
 * record when a stall begins. finishImpairment closes it, drops implausible or too-short stalls,
 * adds the rest to the running total and order, and passes the record to reportImpairment.
 * reportImpairment builds a MotuMediaInfo and an ImpairmentStatisticsInfo from the current video
 * data, the loading messages held by the shared PlayerStatistics error tracker, and the player
 * session. It then sends them to StatisticsHub.MotuReporter and ErrorCodes.reportEvent. A finish
 * with no open record does nothing.
 */
package com.youku.playerservice.statistics;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.youku.base.util.ConfigCenter;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.statistics.impairment.ImpairmentRecord;
import com.youku.playerservice.util.DefinitionNameMapper;
import com.youku.uplayer.PlayerLoadingEndMsg;
import com.youku.uplayer.PlayerLoadingMsg;

import java.util.HashMap;

public class ImpairmentReporter {
	private Player session;
	private PlayerStatistics statistics;

	/**
	 * The player session is taken from the tracker, so the tracker must already hold it.
	 */
	public ImpairmentReporter(PlayerStatistics tracker) {
		session = tracker.getPlayerSession();
		statistics = tracker;
	}

	// -- impairment --//

	protected int impairmentCount;
	/**
	 * Sum in milliseconds of the stalls that passed every filter in finishImpairment.
	 */
	public double totalImpairmentDuration = 0;
	/**
	 * Counts reported stalls; each report also sends it as that stall's position in the sequence.
	 */
	public int impairmentOrder = 0;

	/**
	 * The most recent record; its endMillis is used to compute the gap before the next stall.
	 */
	private ImpairmentRecord lastImpairment; 

	public void increaseCount(int value) {
		impairmentCount += 1;
	}

	/**
	 * True between a started and a finished stall, so finishImpairment only acts on a record that
	 * startImpairment opened.
	 */
	private boolean isPending;

	public void startImpairment() {
		// Stalls are tracked only after onPlayerStart sets isUploadPending and before finishReport
		// clears it.
		if (!statistics.isUploadPending) return;
		if (session.isBuffering()) return;
		
		ImpairmentRecord tag = new ImpairmentRecord();
		
		// Milliseconds from the monotonic nanosecond clock, so wall-clock changes do not distort
		// durations; endMillis uses the same clock.
		tag.startMillis = System.nanoTime() / 1000 / 1000;
		tag.volume = session.getVolume();
		
		//计算与上次卡顿的间隔
		if (impairmentOrder > 0 && lastImpairment != null) {
			// Gap since the previous stall ended. For example, a previous end at 50 000 and this
			// start at 62 000 gives 12 000. Before the first reported stall this field is not set
			// here.
			tag.duration = tag.startMillis - lastImpairment.endMillis;
		}
		
		lastImpairment = tag;
		isPending = true;
	}

	public void finishImpairment(VideoData current) {
		if (!isPending) return;
		
		isPending = false;

		lastImpairment.endMillis = System.nanoTime() / 1000 / 1000;

		// filter wrong impairment
		double time = lastImpairment.getDurationMillis();
		// Example: a 200 000 ms stall is over the 180 000 ms cap, so it is cleared and dropped; a
		// stall of zero or negative length is dropped the same way.
		if (time <= 0 || time > 3 * 60 * 1000) {
			// 3 minutes tolerance
			lastImpairment.clear();
			return;
		} else if (lastImpairment.volume <= 0) {
			lastImpairment.clear();
			return;
		}

		// filter server side setting
		int limit = Integer.parseInt(ConfigCenter.getInstance().getString("autoQualitySwitch", "impairmentTimeLimit", "40"));
		if (time < limit) {
			return;
		}

		totalImpairmentDuration += time;

		// Incremented before reporting, so the first reported stall carries order 1.
		impairmentOrder++;

		reportImpairment(current, lastImpairment);
	}

	// -- end --//

	/**
	 * 卡顿统计
	 * @param current
	 * @param tag
	 */
	public void reportImpairment(VideoData current, ImpairmentRecord tag) {
		// With no video data or source config, nothing is sent, although finishImpairment has
		// already counted the stall.
		if (current == null || current.getSourceConfig() == null) return;
		
			PlayVideoInfo video = current.getSourceConfig();

			MotuMediaInfo mediaInfo = new MotuMediaInfo();
			if (current != null) mediaInfo.videoFormat = DefinitionNameMapper.getDefinitionNameFor(current);
			mediaInfo.mediaType = MotuMediaType.VOD;
			mediaInfo.playerCore = "12";
			mediaInfo.extInfoData = new HashMap<String, String>();
			
			final String playWay = current != null 
					? current.isPreloadAllowed() ? "local" : "net"
					: "net";
			
			mediaInfo.extInfoData.put("playWay", playWay);
			mediaInfo.extInfoData.put("vvId", statistics.getSessionId());
			
			// Loading messages come from the error tracker; when they are absent, empty ones are
			// created so the reads below have an object to read from.
			PlayerLoadingMsg loadingMsg = statistics.errorReporter.loadingMsg;
			PlayerLoadingEndMsg loadingEndMsg = statistics.errorReporter.loadingEndMsg;
			if (loadingMsg == null)
				loadingMsg = new PlayerLoadingMsg();
			
			mediaInfo.extInfoData.put("videoType", current != null ? current.getVideoCtype() : null);
			mediaInfo.extInfoData.put("isRtmpe", "0");
			if (current != null) mediaInfo.extInfoData.put("isRtmpe", String.valueOf(current.isCopyrightDrm()));
			mediaInfo.extInfoData.put("isAuto", ErrorCodes.isAuto(video) ? "1" : "0");
			mediaInfo.extInfoData.put("userId", statistics.getUserId());
			mediaInfo.extInfoData.put("vid", current != null ? current.getVid() : null);
			mediaInfo.extInfoData.put("loadingState", loadingMsg.loadingState);
			mediaInfo.extInfoData.put("playUrl", loadingMsg.playUrl);
			mediaInfo.extInfoData.put("cdnIP", loadingMsg.getCdnIP());
			mediaInfo.extInfoData.put("fileId", PlayerLoadingMsg.getFileId(loadingMsg.playUrl));
			mediaInfo.extInfoData.put("vvSource", video.getExtras().getString("vvSource"));
			mediaInfo.extInfoData.put("decodingType", ErrorCodes.getDecodingType(current));
			mediaInfo.extInfoData.put("psid", current != null ? current.getPsid() : null);
			mediaInfo.extInfoData.put("videoCode", current != null ? current.getSourceConfig().getExtras().getString("videoCodec") : "0");
			mediaInfo.extInfoData.put("multiCDN", current != null ? String.valueOf(current.getCdnState()) : null);
			mediaInfo.extInfoData
					.put("shiftCDN", statistics.getShiftCdn(video));
			
			final String replayOrBookLabel = session.getPlayVideoInfo().isReplayOrBooking ? "回看或预约" : null;
			mediaInfo.extInfoData.put("sourceIdentity", replayOrBookLabel);
			mediaInfo.extInfoData.put("isCDN", statistics.getCdnType(video));

			ImpairmentStatisticsInfo impairmentInfo = new ImpairmentStatisticsInfo();
			// The duration comes from the record's start and end times; the interval is the gap
			// computed in startImpairment.
			impairmentInfo.impairmentDuration = tag.getDurationMillis();
			impairmentInfo.impairmentInterval = tag.duration;
			
			if(loadingEndMsg == null)
				loadingEndMsg = new PlayerLoadingEndMsg();

			impairmentInfo.extStatisticsData = new HashMap<String, Object>();
			impairmentInfo.extStatisticsData.put("netSpeed", loadingMsg.getNetSpped());
			impairmentInfo.extStatisticsData.put("avgNetSpeed", loadingMsg.getAvgNetSpeed());
			impairmentInfo.extStatisticsData.put("avgBitRate", loadingMsg.getAvgBitRate());
			impairmentInfo.extStatisticsData.put("rangeDuration", loadingMsg.getRangeDuration());
			impairmentInfo.extStatisticsData.put("impairmentPoint", loadingMsg.getImpairmentPoint());
			impairmentInfo.extStatisticsData.put("impairmentVideoPosition", current != null ? Double.valueOf(current.getStartOffset()).doubleValue() : 0.0);
			// Sent as a double, like the other statistics values.
			impairmentInfo.extStatisticsData.put("impairmentOrder", (double)impairmentOrder);
			impairmentInfo.extStatisticsData.put("cpuTakeUP", loadingEndMsg.getCpuTakeUP());
			impairmentInfo.extStatisticsData.put("networkBPS", loadingEndMsg.getNetworkBPS());
			impairmentInfo.extStatisticsData.put("storageAvailability", loadingEndMsg.getStorageAvailability());
			impairmentInfo.extStatisticsData.put("speedX", session.getSpeed());//播放倍速
			
			StatisticsHub.MotuReporter.reportImpairment(mediaInfo, impairmentInfo);
			
			// The same two payloads are also sent, in their map forms, as a "BreakTrack" event
			// named "impairment".
			ErrorCodes.reportEvent("BreakTrack", "impairment", mediaInfo.toMap(),
					impairmentInfo.toMap());
		}


}
