/*
 * Buffers log records in memory and writes them, encoded, to a per-day "assist_data" file. enqueue
 * opens the output through ensureOpen, stores the record with insertEntry and flushes right away
 * for level "F" records. flushPending starts a new dated file once nextRotateTime has passed, and
 * restarts the file once it reaches fileSizeLimit. Level "D" records with arguments go to separate
 * files via writeMemoryEntry. The buffer, builders and streams are shared instance state, and no
 * method is synchronized.
 */
package com.taobao.tao.log.cache;

import android.text.TextUtils;

import com.taobao.tao.log.LogFileUtils;
import com.taobao.tao.log.LogRecord;
import com.taobao.tao.log.LogConstants;
import com.taobao.tao.log.PayloadCodec;
import com.taobao.tao.log.LogConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Single shared instance; the private constructor means all callers use getInstance.
 */
public class AssistDataCache {

	// 单例
	private static AssistDataCache instance = new AssistDataCache();

	public static AssistDataCache getInstance() {
		return instance;
	}

	// buffer
	private static int maxEntries = 300;
	private List<LogRecord> pending = new ArrayList<LogRecord>(maxEntries);
	private static int maxBufferBytes = 300 * 1024; // 300KBytes
	private StringBuilder lineBuilder = new StringBuilder(512);
	private StringBuilder formatBuilder = new StringBuilder(512);
	private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
	/**
	 * writeIndex minus readIndex, modulo 300, is the entry count; full marks the case where the
	 * two are equal because the ring is full rather than empty.
	 */
	private int pendingBytes = 0, writeIndex = 0, readIndex = 0;
	private boolean full = false;

	// file stream
	private static long fileSizeLimit;
	private File currentFile;
	private FileOutputStream fileStream;
	private BufferedOutputStream bufferedStream;
	private long nextRotateTime = -1;

	// check initialized or not
	private boolean initialized = false;

	private AssistDataCache() {
	}

	/**
	 * AssistData日志初始化
	 */
	private boolean ensureOpen() {

		// Runs its body only until opening succeeds once, so later calls just return true.
		if (!initialized) {

			try {

				// 读取每个文件大小限制
				fileSizeLimit = LogFileUtils.getMaxFileSize(LogConfig.registering());
				// A negative limit fails without setting initialized, so the next enqueue tries
				// again.
				if (fileSizeLimit < 0) {
					return false;
				}

				// 打开文件
				String fileName = "assist_data_" + LogFileUtils.currentDateString() + ".tlog";
				File dir = new File(LogConfig.getAssistDataDir());
				currentFile = new File(dir, fileName);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Only a newly created file gets a header; an existing file for today is reopened
				// in append mode so its earlier records stay.
				if (!currentFile.exists()) {
					currentFile.createNewFile();
					fileStream = new FileOutputStream(currentFile, true);
					bufferedStream = new BufferedOutputStream(fileStream);
					// 写入文件头
					bufferedStream.write(LogFileUtils.buildHeader());

					// 删除旧文件
					LogFileUtils.deleteOldFiles(LogConfig.getAssistDataDir(), "assist_data", 3);

				} else {
					fileStream = new FileOutputStream(currentFile, true);
					bufferedStream = new BufferedOutputStream(fileStream);
				}

				// Once the current time passes this value, flushPending switches to a new dated
				// file.
				nextRotateTime = LogFileUtils.getMidnightMillis();
				// 刷新初始化标志
				initialized = true;

			} catch (Exception e) {
				e.printStackTrace();
				initialized = false;
			}
		}
		return initialized;
	}

	/**
	 * 进入缓存
	 */
	public void enqueue(LogRecord record) {

		if (!ensureOpen()) {
			return;
		}

		if (record != null) {
			insertEntry(record);
			// 如果是F类型，则直接写文件
			if (record.level.equals("F")) {
				flushPending();
			}
		}
	}

	private void insertEntry(LogRecord record) {

		try {
			// A single record over 300 KB is dropped silently and never evicts anything.
			if (record != null && record.size <= maxBufferBytes) {

				// Evict the oldest entry when the ring is full or the new record would push
				// pendingBytes past 300 KB, then retry; the recursion repeats until the record
				// fits.
				if (full || (pendingBytes + record.size) > maxBufferBytes) {
					LogRecord removed = pending.remove(0);
					// Advancing readIndex together with removing index 0 keeps the count formula
					// true. For example, after 300 inserts writeIndex wraps to 0, equals
					// readIndex, and full is set; the next insert then evicts first.
					readIndex = (readIndex + 1) % maxEntries;
					pendingBytes -= removed.size;
					full = false;
					insertEntry(record);

				} else {
					pendingBytes += record.size;
					pending.add(record);
					writeIndex = (writeIndex + 1) % maxEntries;
					// Equal indices after an add mean the list now holds maxEntries records.
					if (readIndex == writeIndex) {
						full = true;
					} else {
						full = false;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 缓存写入文件，含D码处理
	 */
	public boolean flushPending() {

		// Needs a prior successful ensureOpen, which only enqueue performs.
		if (!initialized) {
			return false;
		}

		try {
			// 当前编码对象
			PayloadCodec codec = LogConfig.dlg();

			// 跨天后切换到新日期的文件
			long now = System.currentTimeMillis();
			// The old streams are closed before the new file is opened.
			if (nextRotateTime < now) {
				if (bufferedStream != null) {
					bufferedStream.close();
					fileStream.close();
				}
				String fileName = "assist_data_" + LogFileUtils.currentDateString() + ".tlog";
				currentFile = new File(LogConfig.getAssistDataDir(), fileName);
				currentFile.createNewFile();
				fileStream = new FileOutputStream(currentFile, true);
				bufferedStream = new BufferedOutputStream(fileStream);
				// 写入文件头
				bufferedStream.write(LogFileUtils.buildHeader());
				// 删除旧文件
				LogFileUtils.deleteOldFiles(LogConfig.getAssistDataDir(), "assist_data", 3);
				nextRotateTime = LogFileUtils.getMidnightMillis();
			}

			// With a null codec the loop body never runs, and the buffer is still cleared below.
			for (int i = 0; i < pending.size() && codec != null; i++) {

				LogRecord record = pending.get(i);
				if (record != null) {

					// A "D" record never goes into the daily file; without args it is simply
					// skipped.
					if (record.level.equals("D")) {
						// 如果D码数据不为空则写入文件
						if (record.args != null) {
							writeMemoryEntry(record);
						}
						// D码数据写入结束
						continue;
					}

					// 格式化日志对象
					String line = formatEntry(record);
					if (line != null) {

						// 编码日志数据
						byte[] data = codec.encode(line.getBytes());

						if (data != null) {
							// 数据长度字节
							byte[] buff = LogFileUtils.intToBytes(data.length);

							// 检查文件大小限制
							long currentSize = 0;
							// The length is read from disk, so it counts only flushed bytes.
							// Flushing after every record keeps it close to the true size.
							if (currentFile != null) {
								currentSize = currentFile.length();
								if (currentSize >= fileSizeLimit) {
									bufferedStream.close();
									fileStream.close();
									// Reaching the limit deletes the file and starts it again with
									// a fresh header, so that file's earlier records are lost.
									currentFile.delete();
									currentFile.createNewFile();
									fileStream = new FileOutputStream(currentFile, true);
									bufferedStream = new BufferedOutputStream(fileStream);
									// 重新写入文件头
									bufferedStream.write(LogFileUtils.buildHeader());
									// 删除旧文件
									LogFileUtils.deleteOldFiles(LogConfig.getAssistDataDir(), "assist_data", 3);
								}
							}
							// 写入数据长度
							bufferedStream.write(buff);
							// 写入编码数据
							bufferedStream.write(data);
							// 写入文件
							bufferedStream.flush();
						}
					}
				}
			}

			// The buffer is reset only after the whole loop succeeds. An exception skips this and
			// leaves the buffer intact for a later call.
			pending.clear();
			pendingBytes = 0;
			writeIndex = 0;
			readIndex = 0;
			full = false;
			return true;

		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * 文件数达到上限时删除最旧的内存数据文件
	 */
	private void cleanOldFiles(String path) {

		if (path == null) {
			return;
		}

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File[] files = dir.listFiles();
		// At ten or more entries only one file, the oldest, is removed per call, so the count can
		// stay above ten.
		if (files.length >= 10) {
			int index = findOldestIndex(files);
			if (index >= 0) {
				files[index].delete();
			}
		}
	}

	/**
	 * 将D码数据写入独立的内存数据文件
	 */
	private void writeMemoryEntry(LogRecord record) {

		if (record == null) {
			return;
		}

		try {
			File dir = new File(LogConfig.projectFromStart());
			cleanOldFiles(LogConfig.projectFromStart());
			// The millisecond timestamp in the name keeps separate records apart. If the name
			// already exists, createNewFile returns false and nothing is written.
			String filename = "memory_data" + System.currentTimeMillis() + "_"
					+ LogFileUtils.currentDateString() + ".tlog";
			File memoryFile = new File(dir, filename);

			if (memoryFile.createNewFile()) {

				FileOutputStream memoryStream = new FileOutputStream(memoryFile);
				BufferedOutputStream memoryBufferedStream = new BufferedOutputStream(memoryStream);
				// The finally block closes both streams even when encoding or writing throws.
				try {
					// 写入文件头
					memoryBufferedStream.write(LogFileUtils.buildHeader());

					// 格式化日志对象
					String line = formatEntry(record);

					// 编码日志数据
					byte[] lineData = line.getBytes();
					byte[] data = LogConfig.dlg().encode(lineData);
					if (data != null) {

						// 数据长度字节
						byte[] lenbuff = LogFileUtils.intToBytes(data.length);
						// 写入数据长度
						memoryBufferedStream.write(lenbuff);
						// 写入编码数据
						memoryBufferedStream.write(data);
						// 立即写入文件
						memoryBufferedStream.flush();
					}
				} finally {
					memoryBufferedStream.close();
					memoryStream.close();
				}
			}

		} catch (Exception e) {
		}
	}

	private int findOldestIndex(File[] files) {

		int oldestIndex = -1;
		if (files == null || files.length <= 0) {
			return oldestIndex;
		}
		// Picks the smallest lastModified value; on a tie the earlier index is kept. For times 50,
		// 30, 30 the result is index 1.
		oldestIndex = 0;
		File oldestFile = files[0];
		for (int i = 1; i < files.length; i++) {
			File tempFile = files[i];
			if (oldestFile.lastModified() - tempFile.lastModified() > 0) {
				oldestFile = tempFile;
				oldestIndex = i;
			}
		}
		return oldestIndex;
	}

	private String formatEntry(LogRecord record) {

		String result = null;
		try {
			if (record != null) {

				// 初始化构建器
				lineBuilder.setLength(0);

				if (record.thread != null) {
					lineBuilder.append(record.thread.getName());
				}
				// Fields are joined by LogConstants.upsDuration. Process and thread id share one
				// field, separated by a comma.
				lineBuilder.append(LogConstants.upsDuration);

				lineBuilder.append(record.time);
				lineBuilder.append(LogConstants.upsDuration);

				lineBuilder.append(record.level);
				lineBuilder.append(LogConstants.upsDuration);

				lineBuilder.append(record.processId);
				lineBuilder.append(",");
				lineBuilder.append(record.threadId);
				lineBuilder.append(LogConstants.upsDuration);

				lineBuilder.append(record.module);
				lineBuilder.append(LogConstants.upsDuration);

				lineBuilder.append(record.tag);
				lineBuilder.append(LogConstants.upsDuration);

				if (TextUtils.isEmpty(record.format)) {
					// With no format string, the args are joined by single spaces, so args "a", 1
					// give "a 1".
					if (record.args != null) {
						for (int i = 0; i < record.args.length; i++) {
							lineBuilder.append(record.args[i]);
							if (i != record.args.length - 1)
								lineBuilder.append(" ");
						}
					}
				} else {
					// The Formatter appends to formatBuilder, so clearing it stops earlier output
					// from repeating in this line.
					formatBuilder.setLength(0);
					lineBuilder.append(formatter.format(record.format, record.args).toString());
				}

				lineBuilder.append(LogConstants.onPrepareTotal);
				result = lineBuilder.substring(0);
			}
		} catch (Exception e) {
		}

		return result;
	}
}
