/*
 * POSTs a log file's bytes to a fixed upload URL, with the biz type as a query parameter.
 * forBizType creates a FileUploader and remembers it as current, so cancel reaches only the latest
 * one. A cancelled upload stops copying and reports nothing to its UploadCallback. HTTP 200 counts
 * as success; any other code or an exception goes to onFailure.
 */
package com.taobao.tao.log.upload;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads finished log files, one at a time, to the log server.
 */
public class UploadManager {
    private static final UploadManager instance = new UploadManager();
    private static final String UPLOAD_URL = "https://upload.example/file.do";
    /**
     * Read by cancel without locking; volatile makes the latest forBizType result visible to other
     * threads.
     */
    private volatile FileUploader current;

    public static UploadManager getInstance() {
        return instance;
    }

    public FileUploader forBizType(String bizType) {
        current = new FileUploader(bizType);
        return current;
    }

    public void cancel() {
        // Copied to a local so that a concurrent forBizType cannot swap it between the null check
        // and the call.
        FileUploader f = current;
        if (f != null) f.cancel();
    }

    /**
     * POSTs a file's bytes; the callback hears the outcome unless the upload was cancelled.
     */
    public static class FileUploader {
        private final String bizType;
        private volatile boolean cancelled;

        FileUploader(String bizType) {
            this.bizType = bizType;
        }

        public void cancel() {
            cancelled = true;
        }

        public void upload(String path, UploadCallback callback) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(UPLOAD_URL + "?biz=" + URLEncoder.encode(String.valueOf(bizType), "utf-8"))
                        .openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (InputStream in = new FileInputStream(path); OutputStream out = conn.getOutputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                int code = conn.getResponseCode();
                // Checked again after the response, since cancel can arrive while the response is
                // awaited.
                if (cancelled) return;
                if (code == 200) callback.onSuccess();
                else callback.onFailure("HTTP " + code);
            } catch (Exception e) {
                // A null exception message becomes the text null.
                if (!cancelled) callback.onFailure(String.valueOf(e.getMessage()));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }
}
