/*
 * Singleton download registry built on DownManager. Each download's InnerDownInfo is held in three
 * structures: the innerInfos list, the downInfos list and the infoByVid map. innerInfos is
 * persisted under the key "downinfo", and the other two are rebuilt from it at construction. The
 * public methods look up a record by vid and drive its DownTask. Start, stop and retry refuse
 * while the record's operating flag is set, then set it before acting. They use the task's
 * allowDownload to tell an idle task from a running one. Adding and deleting rewrite the saved
 * list.
 */
package com.youku.cloud.download;

import android.content.Context;
import android.text.TextUtils;

import com.youku.cloud.utils.AppContext;
import com.youku.cloud.utils.ValidateUtil;
import com.youku.download.DownInfo;
import com.youku.download.DownListener;
import com.youku.download.DownLoaderListener;
import com.youku.download.DownManager;
import com.youku.download.DownPersistence;
import com.youku.download.DownTask;
import com.youku.download.InnerDownInfo;
import com.youku.download.InnerDownItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownLoadManager extends DownManager {
	/**
	 * Created eagerly when the class loads. infoByVid is only created by loadFromDisk, which needs
	 * AppContext to already hold a context.
	 */
	private static DownLoadManager instance = new DownLoadManager();

	private List<InnerDownInfo> innerInfos = new ArrayList<InnerDownInfo>();
	private List<DownInfo> downInfos = new ArrayList<DownInfo>();
	/**
	 * Maps each vid to its record. Holds the same objects as both lists.
	 */
	private HashMap<String, InnerDownInfo> infoByVid;
	DownLoaderListener listener;
	private String saveAbsolutePath;
	/**
	 * Set through setStartWhenPrepared and read by other code in this package.
	 */
	boolean startWhenPrepared = true;

	/**
	 * One shared instance is attached to every task created here, so task events reach this
	 * manager.
	 */
	private DownListener taskListener = new DownLoadCallback(this);

	public static DownLoadManager getInstance() {
		return instance;
	}

	private DownLoadManager() {
		loadFromDisk();
	}

	@Override
	public String getSaveAbsolutePath() {
		// Lazily defaults to <files dir>/cloud/ and creates that directory. The trailing separator
		// lets a vid be appended directly.
		if (TextUtils.isEmpty(saveAbsolutePath)) {
			Context context = AppContext.getContext();
			saveAbsolutePath=context.getFilesDir().getAbsolutePath()+File.separator+"cloud"+File.separator;
			File f = new File(saveAbsolutePath);
			if (!f.exists()) f.mkdirs();
		}
		return saveAbsolutePath;
	}

	@Override
	public void setSaveAbsolutePath(String path) {
		// A caller's path is used as given, so it needs a trailing separator for the per-vid paths
		// built in addNewTask.
		saveAbsolutePath = path;
		File f = new File(saveAbsolutePath);
		if (!f.exists()) f.mkdirs();
	}

	@Override
	public boolean addNewTask(String vid, String password, String name, int videoQuality) {
		boolean ret = false;
		DownInfo info = getDownInfoByVid(vid);
		// A record is added only when none exists for the vid, so a duplicate vid returns false.
		if (!ValidateUtil.isValid(info)) {
			DownTask task = new DownLoadTask();
			InnerDownInfo innerDownInfo = new InnerDownInfo();
			innerDownInfo.setVid(vid);
			innerDownInfo.setPassword(password);
			innerDownInfo.setVideoQuality(videoQuality);
			innerDownInfo.setName(name);
			// Each video gets its own folder, e.g. <save>/abc123/ and <save>/abc123/play.m3u8.
			innerDownInfo.setFileAbsPath(getSaveAbsolutePath() + vid + File.separator);
			innerDownInfo.setM3u8Path(getSaveAbsolutePath() + vid + File.separator + "play.m3u8");
			innerDownInfo.setDone(false);
			innerDownInfo.setDownLoadTask(task);
			task.setDownInfo(innerDownInfo);
			task.requestVideoInfo();
			task.setListener(taskListener);

			// The record goes into all three collections before the list is saved.
			innerInfos.add(innerDownInfo);
			infoByVid.put(vid, innerDownInfo);
			downInfos.add(innerDownInfo);
			saveToDisk();
			ret = true;
		}
		return ret;
	}

	@Override
	public List<DownInfo> getDownInfos() {
		return downInfos;
	}

	@Override
	public DownInfo getDownInfoByVid(String vid) {
		if (infoByVid.containsKey(vid)) {
			return infoByVid.get(vid);
		}
		return null;
	}

	private InnerDownInfo getInnerInfoByVid(String vid) {
		if (infoByVid.containsKey(vid)) {
			return infoByVid.get(vid);
		}
		return null;
	}

	@Override
	public void setDownLoaderListener(DownLoaderListener downLoaderListener) {
		listener = downLoaderListener;
	}

	@Override
	public boolean startDownLoad(String vid) {
		boolean isSuccess = false;
		DownInfo info = getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)) {
			DownTask task = info.getDownLoadTask();
			// Starting needs an idle task (allowDownload true) and no operation already in
			// progress.
			if (ValidateUtil.isValid(task) && task.isAllowDownload() && !info.isOperating()) {
				info.setOperating(true);
				task.start();
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	@Override
	public boolean stopDownLoad(String vid) {
		boolean isSuccess = false;
		DownInfo info = getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)) {
			DownTask task = info.getDownLoadTask();
			// Pausing is only accepted while the task is running, that is, while allowDownload is
			// false.
			if (ValidateUtil.isValid(task) && !task.isAllowDownload()
			        && !info.isOperating()
			) {
				info.setOperating(true);
				task.pause();
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	@Override
	public boolean retryDownLoad(String vid) {
		boolean isSuccess = false;
		DownInfo info = getDownInfoByVid(vid);
		if (ValidateUtil.isValid(info)) {
			DownTask task = info.getDownLoadTask();
			// Retrying also needs the task to be prepared.
			if (ValidateUtil.isValid(task) && task.isAllowDownload() && task.isPrepared()
			        && !info.isOperating()) {
				info.setOperating(true);
				task.retry();
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	@Override
	public boolean deleteDownLoad(String vid) {
		boolean isSuccess = false;
		DownInfo info = getDownInfoByVid(vid);

		InnerDownInfo innerDownInfo = getInnerInfoByVid(vid);
		if (ValidateUtil.isValid(info)) {
			//停止下载
			DownTask task = info.getDownLoadTask();
			// A task that is running and prepared is paused before its files are removed.
			if (ValidateUtil.isValid(task) && !task.isAllowDownload()) {
				if (task.isPrepared()) {
					task.pause();
				}
			}
			//计算删除文件大小
			long curLength = 0;
			// Sums the sizes of item files still on disk and raises hasdownByte to that total if
			// it is larger. This must run before the deletion below.
			if (ValidateUtil.isValid(innerDownInfo.getDownLoadItems())) {
				List<InnerDownItem> items = innerDownInfo.getDownLoadItems();
				for (InnerDownItem item : items) {
					if (ValidateUtil.isValid(item.getFileName())) {
						File f = new File(item.getFileName());
						if (f.exists()) curLength += f.length();
					}
				}
			}
			if (curLength > innerDownInfo.getHasdownByte()) {
				innerDownInfo.setHasdownByte(curLength);
			}

			//删除文件
			try {
				// Deletion errors are swallowed, so the record is removed even if files remain.
				File f = new File(info.getFileAbsPath());
				deleteRecursively(f);
			} catch (Exception e) {
			}

			//删除记录
			infoByVid.remove(vid);
			downInfos.remove(info);
			innerInfos.remove(innerDownInfo);
			saveToDisk();

			isSuccess = true;

			// setDownLoaderListener must have been called before any delete reaches this point.
			listener.onDelete(vid);// 回调
		}
		return isSuccess;
	}

	@Override
	public void setStartWhenPrepared(boolean whenPrepared) {
		startWhenPrepared = whenPrepared;
	}

	/**
	 * 从磁盘加载文件
	 */
	private boolean loadFromDisk() {
		boolean ret = false;
		if (AppContext.getContext() != null) {
			// Unchecked cast of the stored list. A null load falls back to an empty list.
			innerInfos = (List) DownPersistence.load("downinfo", AppContext.getContext());
			if (innerInfos == null) {
				innerInfos = new ArrayList<InnerDownInfo>();
			}
			downInfos = new ArrayList<DownInfo>();
			infoByVid = new HashMap<String, InnerDownInfo>();

			for (InnerDownInfo info : innerInfos) {
				// Each unfinished record is marked stopped and given a fresh task wired to
				// taskListener. Finished records get no new task here.
				if (!info.isDone()) {//未下载完成
					info.setIsstop(true);
					DownTask task = new DownLoadTask();
					task.setDownInfo(info);
					task.setListener(taskListener);
					info.setDownLoadTask(task);
				}

				downInfos.add(info);
				infoByVid.put(info.getVid(), info);
			}
			ret = true;
		}
		return ret;
	}

	final void saveToDisk() {
		if (AppContext.getContext() != null) {
			DownPersistence.save(innerInfos, "downinfo", AppContext.getContext());
		}
	}

	/**
	 * Children are deleted first because a directory must be empty to be deleted. An empty or
	 * unlistable directory is deleted directly.
	 */
	private void deleteRecursively(File rootFile) {
		if (rootFile.isFile()) {
			rootFile.delete();
		} else if (rootFile.isDirectory()) {
			File[] files = rootFile.listFiles();
			if (files == null || files.length == 0) {
				rootFile.delete();
				return;
			}
			for (File file : files) {
				deleteRecursively(file);
			}
			rootFile.delete();
		}
	}
}
