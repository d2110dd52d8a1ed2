/*
 * Holds one video's play parameters as a mutable bag: public fields, getters and fluent setters
 * that return this for chaining. Loosely typed options live in a per-instance Bundle and are read
 * through accessors with defaults, so a missing key never yields null. Each instance also gets its
 * own statistics recorder when it is built.
 */
package com.youku.playerservice;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.youku.playerservice.data.SegmentInfo;
import com.youku.playerservice.data.request.UpsUrlBuilder;
import com.youku.playerservice.statistics.PlayStatisticsRecorder;

import java.util.List;
import java.util.Map;

public class PlayVideoInfo {

	public String videoId;
	public String videoName;
	@Deprecated
	public String title;
	public String url;
	public String subtitle;

	public String displayName;
	public List<SegmentInfo> segments;
	public int startIndex;
	public long startTime;
	/**
	 * Starts at 0 unless the caller assigns it.
	 */
	public int position = 0;
	public int playMode;

	@Deprecated
	public long startPosition = 0;

	@Deprecated
	public boolean autoRetry = true;

	/**
	 * 备用CDN地址
	 */
	public String fallbackUrl;
	/**
	 * 已经缓存过的标志
	 */
	public boolean cached;

	public boolean offline;
	public boolean live;
	public boolean drmProtected;
	public boolean hd;

	/**
	 * Private; callers read it through isMuted.
	 */
	private boolean muted;

	public boolean autoPlay;

	@Deprecated
	public int priority = 0;
	/**
	 * Starts true; isEnabled reads it.
	 */
	private boolean enabled = true;

	private String playUrl;

	/**
	 * 请求视频地址
	 */
	private UpsUrlBuilder requestInfo;

	private String cdnHost;

	public String userAgent = null;
	/**
	 * 重试次数
	 */
	public int retryCount = 3;
	/**
	 * getTimeout returns -1 until a caller assigns a value.
	 */
	public int timeout = -1;

	private String sessionId;

	private int bitrate;

	public boolean videoDecode;

	public int maxRetries = 7;

	public PlayStatisticsRecorder stats;

	/**
	 * Created with the object and never replaced, so getExtras returns the same Bundle each time
	 * and writes to it are seen by isDlna and the other extra accessors.
	 */
	private Bundle extras = new Bundle();

	private String cookie;

	public Map<String, String> headers;

	public static String INLINE_MODE = "inline";

	/**
	 * Each instance gets a new PlayStatisticsRecorder, so two videos never share counters.
	 */
	public PlayVideoInfo(String displayName) {
		this.displayName = displayName;
		this.stats = new PlayStatisticsRecorder();
	}

	@Deprecated
	public PlayVideoInfo() {
		this.stats = new PlayStatisticsRecorder();
	}

	/**
	 * 播放地址
	 */
	public String getPlayUrl() {
		return this.playUrl;
	}

	public UpsUrlBuilder getRequestInfo() {
		return requestInfo;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Like the other set* methods here, it returns this so calls can be chained.
	 */
	public PlayVideoInfo setUrl(String url) {
		this.url = url;
		return this;
	}

	public String getDisplayName() {
		return displayName;
	}

	public PlayVideoInfo setDisplayName(String displayName) {
		this.displayName = displayName;
		return this;
	}

	public String getCdnHost() {
		return cdnHost;
	}

	public String getVideoId() {
		return videoId;
	}

	/**
	 * Fluent form of assigning videoId; it returns the same object.
	 */
	public PlayVideoInfo setVideoIdFluent(String videoId) {
		this.videoId = videoId;
		return this;
	}

	public boolean isCached() {
		return cached;
	}

	public int getPlayMode() {
		return playMode;
	}

	public PlayVideoInfo setCached(boolean cached) {
		this.cached = cached;
		return this;
	}

	public String getFallbackUrl() {
		return fallbackUrl;
	}

	public String getTitle() {
		return title;
	}

	public PlayVideoInfo setTitle(String title) {
		this.title = title;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public PlayVideoInfo setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public int getTimeout() {
		return timeout;
	}

	public boolean isHd() {
		return hd;
	}

	public boolean isOffline() {
		return offline;
	}

	public boolean isLive() {
		return live;
	}

	public boolean isMuted() {
		return muted;
	}

	public Bundle getExtras() {
		return extras;
	}

	public List<SegmentInfo> getSegments() {
		return this.segments;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getPosition() {
		return position;
	}

	public int getBitrate() {
		return bitrate;
	}

	/**
	 * Returns sessionId; there is no separate key field.
	 */
	public String getSessionKey() {
		return this.sessionId;
	}

	public String getCookie() {
		return this.cookie;
	}

	public boolean isReplayOrBooking;
	/** Marks the video as a panorama one. */
	public boolean setVideoIdFluent;

	/** Played on a TV through DLNA (extra "dlna"). */
	public boolean isDlna() {
		return extras.getBoolean("dlna", false);
	}

	/** Why this video is played (extra "playReason"), "0" for a plain play. */
	public String getPlayReason() {
		return extras.getString("playReason", "0");
	}

	/** The caller's extra settings as JSON (extra "extraJson"). */
	public JSONObject getExtraJson() {
		// The JSON is parsed again on every call, so changes to the returned object are not
		// written back to the extras. A missing key gives an empty object, and malformed text
		// makes fastjson throw JSONException.
		return JSON.parseObject(extras.getString("extraJson", "{}"));
	}

	/** Set (extra "videoStarted") once the real video has started. */
	public boolean isVideoStarted() {
		return extras.getBoolean("videoStarted", false);
	}

	/**
	 * Both this method and getVideo return the object itself, so callers that expect a wrapper can
	 * use a plain PlayVideoInfo.
	 */
	public PlayVideoInfo getCurrentVideo() {
		return this;
	}

	public PlayVideoInfo getVideo() {
		return this;
	}
}
