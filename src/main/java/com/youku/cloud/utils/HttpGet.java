/*
 * Performs one GET on a pool thread and collects the status, headers, body and any thrown error.
 * It posts them together as an HttpResult through its HttpClient, which decides success or failure
 * on the main thread.
 */
package com.youku.cloud.utils;

import com.youku.cloud.utils.http.async.HttpCallback;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One GET of HttpClient: 2xx answers go to onSuccess, the rest and I/O errors to onFailure.
 */
class HttpGet implements Runnable {
    final HttpClient client;
    final String url;
    final HttpCallback cb;

    HttpGet(HttpClient client, String url, HttpCallback cb) {
        this.client = client;
        this.url = url;
        this.cb = cb;
    }

    @Override
    public void run() {
        // -1 stays as the status when the connection fails before any response arrives.
        int code = -1;
        Map<String, List<String>> headers = null;
        String body = null;
        Throwable error = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each get 15 seconds; a timeout is caught below and becomes
            // the error.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (AppContext.userAgent != null) conn.setRequestProperty("User-Agent", AppContext.userAgent);
            code = conn.getResponseCode();
            headers = conn.getHeaderFields();
            // A status of 400 or more reads the error stream, which may be null, leaving the body
            // null.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            body = in == null ? null : HttpClient.read(in);
        } catch (Throwable e) {
            error = e;
        } finally {
            if (conn != null) conn.disconnect();
        }
        // With no callback nothing is posted, which is HttpClient's send-and-forget case.
        if (cb == null) return;
        client.deliver(new HttpResult(cb, code, headers, body, error));
    }
}
