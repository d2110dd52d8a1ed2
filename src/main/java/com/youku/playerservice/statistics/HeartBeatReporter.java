/*
 * Sends a periodic playback heartbeat. The player calls onProgress, which runs sendHeartBeat at
 * most once per beatIntervalMs. sendHeartBeat combines request and player state with the buffer
 * figures from parseBufferStats and the network values from the setters into two maps. Those maps
 * go to the app log through logHeartBeat and to StatisticsHub.MotuReporter.reportHeartBeat. Stored
 * values carry over between beats, so each heartbeat reports the latest values it was given.
 */
package com.youku.playerservice.statistics;

import android.util.Log;

import com.youku.base.util.AppLog;
import com.youku.playerservice.Player;
import com.youku.playerservice.util.DefinitionInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传心跳包
 * 
 */
public class HeartBeatReporter {
	private Player session;
	/**
	 * MS
	 */
	long beatIntervalMs = 60 * 1000;
	/**
	 * Wall-clock time of the last beat; it starts at 0, so the first onProgress call always sends.
	 */
	long lastBeatTime;

	private double bufferInMs;
	private double bufferInBytes;
	private double bitrateInKbps;

	private int netWorkIncome;
	private int aascEnabled;
	private String netWorkSpeed;
	
	boolean isVip;
	boolean isLogin;
	
	public HeartBeatReporter(Player session) {
		this.session = session;
	}

	/**
	 * Expects a semicolon-separated string with at least eight fields and reads fields 0, 3 and 7
	 * as integers. On a short or non-numeric string the exception is printed; fields parsed before
	 * the failure keep their new values and the rest keep their old ones.
	 */
	public void parseBufferStats(String stats) {
		try {
			String[] vBufferInfos = stats.split(";");
			bufferInMs = Integer.parseInt(vBufferInfos[0]);
			bufferInBytes = Integer.parseInt(vBufferInfos[3]);
			bitrateInKbps = Integer.parseInt(vBufferInfos[7]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void sendHeartBeat() {
		// Both flags are read again from the session params on every beat.
		isVip = ((String) session.getOptions().getParams().get("isVip")).equalsIgnoreCase("1");
		isLogin = ((String) session.getOptions().getParams().get("isLogin")).equalsIgnoreCase("1");

		Log.d("HeartBeat", "beat!");
		
		Map<String, String> args = new HashMap<String, String>();
		String streamType = DefinitionInfoUtil
				.getDefinitionName(session.getRequest().getCurrentQuality());


		args.put("codeVersion", "1.0");
		args.put("vid", session.getRequest().getVid());
		args.put("psid", session.getRequest().getPsid());
		args.put("playWay", session.getRequest().isPreloadAllowed() ? "local"
				: "net");
		args.put("mediaType", session.getPlayVideoInfo().isLive() ? "1" : "0");
		args.put("isRTMPE", session.getRequest().isRtmp() + "");
		args.put("isPlayer", session.isPlaying() ? "1" : "0");
		args.put("isP2P", "false");
		args.put("memberType", isVip ? "vip" : "n/a");
		args.put("isLogin", isLogin + "");
		// When the current quality has no definition name, shown as "-1", the raw quality number
		// is sent instead.
		args.put("format", "-1".equals(streamType) ? session
				.getRequest().getCurrentQuality() + "" : streamType);
		
		args.put("videoType", session.getRequest().getVideoCtype());
		args.put("netWorkIncome", netWorkIncome + ""); 
		args.put("AASC_Enabled", aascEnabled + "");
		args.put("netWorkSpeed", netWorkSpeed);

		Map<String, Double> mediaInfo = new HashMap<String, Double>();
		mediaInfo.put("currentBufferInMs", bufferInMs);
		mediaInfo.put("currentBufferInBytes", bufferInBytes);
		mediaInfo.put("currentBitrateInKbps", bitrateInKbps);

		logHeartBeat("", args, mediaInfo);
		StatisticsHub.MotuReporter.reportHeartBeat(args, mediaInfo);
	}

	/**
	 * Static, so it can be called without an instance; it returns true in every case.
	 */
	public static boolean logHeartBeat(String msg, Map<String, String> args, Map<String, Double> mediaInfo) {
		StringBuffer sb = new StringBuffer();
		sb.append(" \n").append("#################################HeartBeatReporter " + msg + " #####################################").append("\n")
			.append(ErrorCodes.mapToString(args))
			.append(ErrorCodes.mapToString(mediaInfo))
			.append("##################################HeartBeatReporter " + msg + " ####################################");
		AppLog.log("HeartBeatReporter", sb.toString());
		
		return true;
	}
	
	public void onProgress(int position) {
		// Example: with lastBeatTime 0 the difference is the whole current time, so a beat is sent
		// at once. A call 30 000 ms after that beat is skipped, and a call 60 000 ms after it
		// sends again.
		if(System.currentTimeMillis() - lastBeatTime >= beatIntervalMs) {
			lastBeatTime = System.currentTimeMillis();
			sendHeartBeat();
		}
	}

	public void setNetWorkIncome(int netWorkIncome) {
		this.netWorkIncome = netWorkIncome;
	}
	
	public void setNetWorkSpeed(Object netWorkSpeed) {
		// String.valueOf turns null into the text "null", so the stored speed is never null once
		// this setter has run.
		this.netWorkSpeed = String.valueOf(netWorkSpeed);
	}

	public void setAascEnabled(int aascEnabled) {
		this.aascEnabled = aascEnabled;
	}
}
