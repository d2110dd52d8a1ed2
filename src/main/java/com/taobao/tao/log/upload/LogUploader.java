/*
 * Buffers log strings in memory and hands them off in batches for real-time upload, plus a helper
 * that POSTs a byte payload as a multipart form. addLog lazily starts a lowest-priority
 * HandlerThread and a RealtimeUploadHandler on the first non-empty log. It then appends each log
 * to a shared buffer until UploadConfig.shouldFlush reports that the byte size, the pending count
 * or the time since the last send has reached its limit, and posts the buffered text as a what=1
 * message. The connection field is opened in initUploader, reused by the first postData, and
 * disconnected and cleared after every post.
 */
package com.taobao.tao.log.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

public class LogUploader {
	
	static final String TAG = LogUploader.class.getName();
	private String uploadUrl = "https://upload.example/push2.do";
	private HandlerThread uploadThread;
	private Handler uploadHandler;
	private HttpURLConnection connection;
	/**
	 * Counts batches handed to the upload handler; addLog stops posting once it exceeds 8.
	 */
	int sendCount = 0;
	
	UploadConfig config = UploadConfig.getInstance();
	
	private boolean started = false;
	private long lastSendTime = -1;
	private int pendingCount = 0;
	private StringBuilder buffer = new StringBuilder();
	
	LogUploader(){}
	
	public static LogUploader getInstance(){
		return UploaderHolder.INSTANCE;
	}
	
	/**
	 * Runs once, on the first non-empty log. The connection is opened here for the first postData;
	 * each later post opens a new one.
	 */
	private void initUploader(){
		uploadThread = new HandlerThread("realtime-uploader", android.os.Process.THREAD_PRIORITY_LOWEST);
		uploadThread.start();
		uploadHandler = new RealtimeUploadHandler(this, uploadThread.getLooper());
		try {
			openConnection();
		}catch(MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the connection only when the field is null, but re-applies the POST, no-cache and
	 * 30-second timeout settings on every call.
	 */
	private void openConnection() throws IOException {
		if(connection == null)
			connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
		connection.setDoInput(true);
        connection.setDoOutput(true);
		connection.setRequestMethod("POST");
        connection.setUseCaches(false);
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
	}
	
	public boolean isReadyToUpload(){
		return config.isNotBackingOff();
	}
	
	public boolean addLog(String log){
		if (!TextUtils.isEmpty(log)) {
			if(!started){
				initUploader();
				started = true;
				lastSendTime = System.currentTimeMillis();
			}
			
			// The elapsed time is measured from the last flush, or from the first log if nothing
			// has been flushed yet.
			long now = System.currentTimeMillis();
			if(config.shouldFlush(buffer.length(), pendingCount, now - lastSendTime)){
				// Posting is allowed while sendCount is 0 through 8, so nine batches at most;
				// after that each full buffer is discarded and the method returns false.
				if(sendCount <= 8){
					Log.i(TAG, "send message");
					Message msg = Message.obtain();
					msg.what = 1;
					// toString copies the text, so clearing the buffer below does not change the
					// queued message.
					msg.obj = buffer.toString();
					uploadHandler.sendMessage(msg);
					sendCount ++;
					buffer.setLength(0);
					// The log that triggered the flush is not in the posted batch; it starts the
					// new buffer, which is why pendingCount becomes 1, not 0.
					buffer.append(log);
					pendingCount = 1;
					lastSendTime = System.currentTimeMillis();
					return true;
				}else{
					//delete the cached message
					Log.e(TAG, "delete mseeage!");
					pendingCount = 1;
					lastSendTime = System.currentTimeMillis();
					buffer.setLength(0);
					buffer.append(log);
					return false;
				}
					
			}else{
				buffer.append(log);
				pendingCount ++;
				return true;
			}
		}
		// Null or empty logs are ignored and still report success.
		return true;
	}

	@SuppressWarnings("resource")
	final boolean postData(byte[] bodyData) {
		if(bodyData == null){
			return false;
		}
		// 定义httpPost请求
		// 定义post上传的body部分

		String boundary = "****************fD4fH3gL0hK7aI6";

		// Each form part opens with "--" plus the boundary and CRLF, and the body closes with
		// "--boundary--", matching the boundary declared in the Content-Type header.
		String boundaryPrefix = "--" + boundary + "\r\n";

		StringBuilder bodyStart = new StringBuilder();
		StringBuilder bodyEnd = new StringBuilder();
		
		ByteArrayOutputStream body = null;
		try {
			openConnection();
			connection.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + boundary);
			body = new ByteArrayOutputStream();
			// appkey
			bodyStart.append(boundaryPrefix).append("Content-Disposition: form-data; name=\"appkey\"")
					.append("\r\n").append("\r\n")
					.append(URLEncoder.encode(LogConfig.getAppKey(), "utf-8")).append("\r\n");
			String tmpStr = bodyStart.toString();
			body.write(tmpStr.getBytes());

			// app version
			bodyStart.setLength(0);
			bodyStart.append(boundaryPrefix)
					.append("Content-Disposition: form-data; name=\"appversion\"")
					.append("\r\n").append("\r\n")
					.append(URLEncoder.encode(LogConfig.getAppVersion(), "utf-8")).append("\r\n");
			tmpStr = bodyStart.toString();
			body.write(tmpStr.getBytes());

			// platform
			bodyStart.setLength(0);
			bodyStart.append(boundaryPrefix).append("Content-Disposition: form-data; name=\"platform\"")
			.append("\r\n").append("\r\n")
			.append(URLEncoder.encode("Android", "utf-8")).append("\r\n");
			tmpStr = bodyStart.toString();
			body.write(tmpStr.getBytes());

			// utdid
			bodyStart.setLength(0);
			bodyStart.append(boundaryPrefix).append("Content-Disposition: form-data; name=\"utdid\"")
					.append("\r\n")
					.append("\r\n")
					.append(URLEncoder.encode(LogConfig.getUtdid(), "utf-8")).append("\r\n");
			tmpStr = bodyStart.toString();
			body.write(tmpStr.getBytes());

			// 用户信息
			bodyStart.setLength(0);
			bodyStart.append(boundaryPrefix).append("Content-Disposition: form-data; name=\"user\"")
			.append("\r\n").append("\r\n");
			String userNick = LogConfig.getUserNick();
			// A missing nick is sent as an empty field, so encode always receives a non-null
			// value.
			if (TextUtils.isEmpty(userNick)){
				userNick = "";
			}
			
			bodyStart.append(URLEncoder.encode(userNick, "utf-8")).append("\r\n");

			// 文件日志信息
			StringBuilder fileInfo = new StringBuilder();
			fileInfo.append(boundaryPrefix)
					.append("Content-Disposition: form-data; name=\"content\"; filename=\"" + 1 + ".log\"").append("\r\n")
					.append("Content-Type: application/octet-stream").append("\r\n").append("\r\n");
			bodyStart.append(fileInfo.toString());
			// The user part and the header of the file part are written together, followed by the
			// raw payload bytes and CRLF.
			byte[] bodyStartBytes = bodyStart.toString().getBytes();
			body.write(bodyStartBytes);
			
			body.write(bodyData);
			body.write("\r\n".getBytes());

			// body的尾部部分
			bodyEnd.append("--").append(boundary).append("--").append("\r\n");
			body.write(bodyEnd.toString().getBytes());

			// The whole body is built in memory first, then written to the connection in one call.
			OutputStream out = connection.getOutputStream();
            out.write(body.toByteArray());
            out.flush();
            out.close();
            
            int responseCode = connection.getResponseCode();
			// Only HTTP 200 counts as success; any other status returns false, and exceptions fall
			// through to the final false.
			if (responseCode == 200) {
				String responseMessage = readStream(connection.getInputStream());
				Log.i(TAG, "[requestByHttpPost] sucessed and HttpPost result is ：" + responseMessage);
				return true;
			}
			Log.i(TAG, "[requestByHttpPost] HttpPost failed and request code is : " + responseCode);
			return false;
		}catch (Exception e) {
			if(e != null) {
				e.printStackTrace();
			}
		} finally {
			// Disconnecting and clearing the field makes the next openConnection create a fresh
			// connection.
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			if (body != null) {
				try {
					body.close();
				} catch (IOException e) {

				}
			}
			
		    
		}
		return false;
	}

	/**
	 * Runs the text's bytes through LogFileUtils.decryptBytes and then gzips the result. Returns
	 * null for null input, a null decrypt result, or an IOException.
	 */
	public static final byte[] gzipString(String text) {
		byte[] result = null;
		if (text != null) {
			GZIPOutputStream gzip = null;
			ByteArrayOutputStream out = null;
			try {
				byte[] btext = LogFileUtils.decryptBytes(text.getBytes());
				if (btext == null) {
					return null;
				}
				out = new ByteArrayOutputStream();
				gzip = new GZIPOutputStream(out);
				gzip.write(btext);
				gzip.finish();
				result = out.toByteArray();

			} catch (IOException e) {

			} finally {

				if (gzip != null)
					try {
						gzip.close();
					} catch (IOException e) {
					}

				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}

			}
		}
		return result;
	}

	/**
	 * Reads the stream to its end in 1 KB chunks, closes it, and decodes the bytes with the
	 * platform default charset.
	 */
	private static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];  
        int len = 0;
        while ((len = is.read(buffer)) != -1) {  
            bout.write(buffer, 0, len);
        }  
        is.close();
        String result = bout.toString();
        if (null != bout) {
			bout.close();
		}
        return result;
	}
	
}
