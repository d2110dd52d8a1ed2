/*
 * Runs on the given Looper and drives a BatchUploader's file queue. Message 4 appends a path and
 * sends message 2. Message 2 drops missing or empty files at the head of the queue, reports
 * completion when none remain, and otherwise starts uploading the head. Message 3 cancels the
 * upload in progress and resets the uploader's state.
 */
package com.taobao.tao.log.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.tao.log.TaoLog;
import com.taobao.tao.log.TLogFacade;

import java.io.File;

class UploadHandler extends Handler{

	final BatchUploader uploader;
	
	UploadHandler(BatchUploader u, Looper looper) {
		super(looper);
		uploader = u;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 建立上传通道，将上传队列中第一条日志文件上传到后台
		case 2:
			if (uploader.isNetworkOk()) {
				if (uploader.fileQueue.size() > 0) {
					String path = null;
					// Each head entry naming a missing or zero-length file is removed and deleted.
					// The loop stops at the first usable file, leaving it at index 0 for the
					// upload below.
					while(uploader.fileQueue.size() > 0){
						 path = uploader.fileQueue.get(0);
						 File file = new File(path);
						if (file.exists() && file.length() != 0) {
							break;
						}else{
							TaoLog.log(65534, "the size of " + path + " is 0 or the file isn't exists!", "4", uploader.bizType, false, null);
						}
						uploader.fileQueue.remove(0);
						file.delete();
					} 
					if (uploader.fileQueue.size() == 0) {
						uploader.notifyResult("日志文件上传完毕！",true,"0","");
						uploader.finish();
						return;
					}
					uploader.logUpload(65534, "开始上传Log文件 ："+path, null, uploader.bizType,true);
					if (uploader.currentUpload != null) {
						uploader.currentUpload.upload(path, new UploadCallback(uploader, path));
					}else{
						UploadManager.getInstance().forBizType(uploader.bizType).upload(path, new UploadCallback(uploader, path));	
					}
					// The path leaves the queue as soon as its upload is started, without waiting
					// for the callback.
					uploader.fileQueue.remove(0);
					TLogFacade.info(BatchUploader.TAG, "Current upload task has finished and to upload next -->  " + path);
				}else {
					uploader.notifyResult("日志文件上传完毕！",true,"0","");
					uploader.finish();
				}
			}else {
				uploader.resetUploadState();
				uploader.notifyResult("网路状态不符合上传条件！",false,"5","");
			}
			break;
		// 网络状态变更
		case 3:
			if (uploader.currentUpload != null) {
				uploader.currentUpload.cancel();
			}else {
				UploadManager.getInstance().cancel();
				TLogFacade.info(BatchUploader.TAG, "Cancel : the mCurrentUploadFileInfo is null !");
			}
			uploader.resetUploadState();
			uploader.notifyResult("网络状态变更，不符合上传日志条件停止上传！",false,"5","");
			break;
		case 4:
			String log_path = (String) msg.obj;
			uploader.fileQueue.add(log_path);
			uploader.handler.sendEmptyMessage(2);
			break;
		default:
			break;
		}
	}

}
