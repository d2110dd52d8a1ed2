/*
 * Downloads one video in three steps. requestVideoInfo asks DownLoadStarter for stream data.
 * onVideoInfo picks a stream, turns its segments into InnerDownItem entries on downInfo and marks
 * the task prepared. start then runs a DownLoader over those items. Calling start before
 * preparation falls back to retry, which clears prepared and fetches again. Metadata failures go
 * to listener as codes -12, -11 and -10, and playlist failure as -13. setDownInfo must come first
 * because every step reads downInfo.
 */
package com.youku.cloud.download;

import android.text.TextUtils;
import android.util.Log;

import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.cloud.base.DownLoadRequest;
import com.youku.cloud.base.StatsReporter;
import com.youku.cloud.utils.Logger;
import com.youku.cloud.utils.ValidateUtil;
import com.youku.download.DownInfoException;
import com.youku.download.DownListener;
import com.youku.download.DownLoader;
import com.youku.download.DownTask;
import com.youku.download.InnerDownInfo;
import com.youku.download.InnerDownItem;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.AntiTheftInfo;
import com.youku.upsplayer.module.Segs;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.util.AntiTheftChainReporter;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DownLoadTask extends DownTask {
	// 下载相关属性
	InnerDownInfo downInfo;
	/**
	 * start and retry return false without doing anything while this is false.
	 */
	boolean allowDownload = true;
	/**
	 * onVideoInfo and writeM3u8 call this without a null check, so it must be set before either
	 * runs.
	 */
	DownListener listener;
	private DownLoader downloader;
	/**
	 * Built with this task and attached to each new DownLoader that start creates.
	 */
	private DownListener innerListener = new DownLoadEventBridge(this);
	
	/**
	 * Set only after onVideoInfo validates every segment; retry clears it.
	 */
	private boolean prepared = false;
	/**
	 * Keeps the DOWNLOADSTART report to at most one per task object, even across several start
	 * calls.
	 */
	private boolean reportedStart = false;
	boolean paused = false;
	
	// 反盗链追踪信息
	AntiTheftInfo trackingInfo;
	
	@Override
	public void setDownInfo(InnerDownInfo downInfo) {
		this.downInfo = downInfo;
		String fileAbsPath = this.downInfo.getFileAbsPath();
		// The path is created with any missing parents; the result of mkdirs is not checked.
		File file = new File(fileAbsPath);
		if (!file.exists()) {
			// 下载目录不存在，则创建目录
			file.mkdirs();
		}
	}

	/*
	 * 1 获取视频信息
	 */
	@Override
	public void requestVideoInfo() {
		// A new fetch means the task is going again, so any earlier pause flag is dropped.
		paused = false; // 回退暂停状态
		DownLoadStarter starter = new DownLoadStarter();
		DownLoadRequest request = new DownLoadRequest();
		request.vid = downInfo.getVid();
		request.password = downInfo.getPassword();
		request.videoQuality = downInfo.getVideoQuality();
		starter.fetchVideoInfo(request, new DownLoadTaskListener(this));
	}

	/*
	 * 3 开始下载 1. 允许下载 2. 视频已解析
	 */
	@Override
	public boolean start() {
		Log.e("dservice", "start");
		if (!prepared) {
			// 视频未解析时重新获取视频信息
			retry();
			return true;
		}
		if (!allowDownload) {
			return false;
		}
		downloader = null;
		// Each start makes a new DownLoader on the same downInfo; the old one is only
		// dereferenced, not cancelled.
		downloader = new DownLoader(downInfo);
		downloader.setListener(innerListener);
		downloader.execute(new Void[]{});
		
		// 报告bhv
		if (!reportedStart && trackingInfo != null) {
			AntiTheftChainReporter.report(AntiTheftChainClientType.External, AntiTheftChainUtLogType.DOWNLOADSTART, trackingInfo, "YOUR_APP_KEY");
			reportedStart = true;
		}
		return true;
	}
	
	@Override
	public boolean retry() {
		Log.e("dservice", "retry");
		if (!allowDownload)
			return false;
		downloader = null;
		// Clearing prepared first makes any start call during the fetch go back through retry.
		prepared = false;
		requestVideoInfo();
		return true;
	}

	@Override
	public boolean pause() {
		// Set before the checks, so the flag is true even when false is returned.
		paused = true; // 暂停状态
		if (allowDownload || downloader == null) {
			return false;
		}
		downloader.cancel(true);
		return true;
	}

	/*
	 * 监听器
	 */
	@Override
	public void setListener(DownListener listener) {
		this.listener = listener;
	}

	/*
	 * 2 视频信息获取结果
	 */
	final void onVideoInfo(String vid, String name, int quality, VideoInfo videoInfo) {
		if (videoInfo == null) {
			DownInfoException e = new DownInfoException("视频信息为空");
			// Codes tell the cases apart: -12 no info, -11 no segments, -10 a segment missing
			// fields.
			listener.onError(vid, -12, e);
			return;
		}
		Segs[] segs = pickSegments(quality, videoInfo);
		if (!ValidateUtil.isValid(segs)) {
			DownInfoException e = new DownInfoException("分片信息为空");
			listener.onError(vid, -11, e);
			return;
		}
		if (!fillDownInfo(vid, name, quality, segs, videoInfo)) {
			DownInfoException e = new DownInfoException("分片信息不完整");
			listener.onError(vid, -10, e);
			return;
		}

		prepared = true;
		listener.onPrepared(vid);
	}

	private boolean fillDownInfo(String vid, String name, int quality, 
			Segs[] segs, VideoInfo videoInfo) {
		/*
		 * 视频基本信息
		 */
		// 名字
		if (ValidateUtil.isValid(name)) {
			downInfo.setName(name);
		} else if (ValidateUtil.isValid(videoInfo.getVideo()) 
				&& ValidateUtil.isValid(videoInfo.getVideo().title)) {
			downInfo.setName(videoInfo.getVideo().title);
		}
		// 图片
		if (ValidateUtil.isValid(videoInfo.getVideo()) 
				&& ValidateUtil.isValid(videoInfo.getVideo().logo)) {
			downInfo.setCoverImage(videoInfo.getVideo().logo);
		}
		// vvid
		if (ValidateUtil.isValid(videoInfo.getUps()) 
				&& ValidateUtil.isValid(videoInfo.getUps().psid)) {
			downInfo.setVvid(videoInfo.getUps().psid);
		}

		/*
		 * 视频分片信息
		 */
		List<InnerDownItem> items = new ArrayList<InnerDownItem>();
		// 重新设置的话，需要清理内存中原有的记录
		if (downInfo.getDownLoadItems() != null) {
			downInfo.getDownLoadItems().clear();
			items = downInfo.getDownLoadItems();
		} else {
			downInfo.setDownLoadItems(items);
		}

		//计算总文件大小
		long totalByte = 0;
		//计算总时长
		int totalSecond = 0;
		for(int i = 0 ; i<segs.length ;i++){
			Segs seg = segs[i];
			String url2 = seg.cdn_url;
			InnerDownItem item = new InnerDownItem();
			// One bad segment aborts with false, leaving items partly filled and the totals
			// unchanged.
			if (!isValidSeg(seg))
				return false;

			item.setContentLength((int) seg.size);
			totalByte = totalByte + seg.size;
			// Segment files are the base path with the index appended, e.g. base "/d/v" gives
			// "/d/v0", "/d/v1".
			item.setFileName(downInfo.getFileAbsPath() + i);
			item.setUrl(url2);
			item.setInx(i);
			// Integer division drops milliseconds: 9500 ms becomes 9 s, and the total sums these
			// truncated values.
			item.setIntSeconds(seg.total_milliseconds_video/1000);
			totalSecond = totalSecond + item.getIntSeconds();
			items.add(item);
		}

		downInfo.setTotalByte(totalByte);
		downInfo.setTotalSec(totalSecond);
		return true;
	}

	private Segs[] pickSegments(int quality, VideoInfo videoInfo) {
		Stream[] streams = videoInfo.getStream();
		Stream stream = null;
		if (streams != null && streams.length > 0) {
			// Each usable stream is taken until one matches the quality. For flvhd, mp4hd, mp4hd2
			// and quality 1, mp4hd is kept. With no match, the last usable stream wins.
			boolean hasSpecificStreamType = false;
			for (int i = 0; i < streams.length; i++) {
				// Streams with no type and 3gphd streams are never chosen.
				if (TextUtils.isEmpty(streams[i].stream_type) || streams[i].stream_type.equals("3gphd")) {
					continue;
				}
				if (!hasSpecificStreamType) {
					stream = streams[i];
				}
				if (getQualityByStreamType(streams[i].stream_type) == quality) {
					hasSpecificStreamType = true;
				}
			}
		}

		if (stream == null || stream.segs == null)
			return null;
		// The stored quality becomes the chosen stream's real quality, which can differ from the
		// one asked for.
		downInfo.setVideoQuality(getQualityByStreamType(stream.stream_type));
		return stream.segs;
	}
	
	private int getQualityByStreamType(String streamType) {
		// Unknown types fall back to 2, the same as flvhd.
		int quality = 2;

		switch (streamType) {
		case "mp4hd3":
			quality = 4;
			break;
		case "mp4hd2":
			quality = 0;
			break;
		case "mp4hd":
			quality = 1;
			break;
		case "flvhd":
			quality = 2;
			break;
		case "3gphd":
			quality = 5;
			break;
		default:
			break;
		}
		return quality;
	}
	
	/**
	 * 校验数据包中分段数据的合法性
	 */
	public boolean isValidSeg(Segs seg) {
		if (!ValidateUtil.isValid(seg) 
				|| !ValidateUtil.isValid(Long.valueOf(seg.size))
				|| !ValidateUtil.isValid(seg.cdn_url) 
				|| !ValidateUtil.isValid(Integer.valueOf(seg.total_milliseconds_video))) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isPrepared() {
		return this.prepared;
	}
	
	@Override
	public boolean isAllowDownload() {
		return this.allowDownload;
	}
	
	/*
	 * 创建m3u8文件
	 */
	@Override
	public int writeM3u8() {
		int totalSec = 0;
		RandomAccessFile access = null;
		try {
			File m3u8File = new File(downInfo.getM3u8Path());
			if (!m3u8File.exists()) {
				m3u8File.createNewFile();
			}
			// "rwd" writes content synchronously; seeking to 0 overwrites any earlier playlist
			// from the start.
			access = new RandomAccessFile(m3u8File, "rwd");
			access.seek(0);
			List<InnerDownItem> downItems = downInfo.getDownLoadItems();
			for(int i = 0 ;i<downItems.size();i++){
				totalSec = totalSec + downItems.get(i).getIntSeconds();
			}
			// The nested scan writes entries in index order whatever the list order, e.g. seconds
			// 10 and 8 give "#EXTINF:10", "/d/v0", "#EXTINF:8", "/d/v1".
			for (int inx = 0; inx < downItems.size(); inx++) {
				for (InnerDownItem item : downItems) {
					if (item.getInx() == inx) {
						access.write(("#EXTINF:" + item.getIntSeconds() + "\r\n").getBytes());
						access.write((item.getFileName() + "\r\n").getBytes());
					}
				}
			}
			// Truncates leftovers when the new playlist is shorter than the old file.
			access.setLength(access.getFilePointer());
			access.close();
		} catch (Exception e) {
			// On failure the error is reported and the seconds counted so far are still returned,
			// which is 0 if opening failed.
			listener.onError(downInfo.getVid(), -13, 
					new Exception("播放列表m3u8创建失败"));
		} finally {
			if (access != null) {
				try {
					access.close();
				} catch (Exception ignored) {
				}
			}
		}
		return totalSec;
	}
	
	/*
	 * 报告下载状态
	 */
	final void reportDownloadStat(int stage, long cdnSpeed) {
		try {
			if (downInfo != null) {
				Logger.log("CLB", "Download:send clb=" + cdnSpeed + ",total file size=" + downInfo.getTotalByte());
				// Only positive speeds are reported; any exception is swallowed so reporting
				// cannot break the download flow.
				if (cdnSpeed > 0) {
					int startType = downInfo.getVideoQuality();
					StatsReporter.reportPlayStat(downInfo.getVvid(), downInfo.getVid(), cdnSpeed, startType, downInfo.getTotalSec(), 0, "default", stage,downInfo.getTotalSec());
				} 
			}
		} catch (Exception e) {
			
		}
	}
}
