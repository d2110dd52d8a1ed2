package com.youku.cloud.utils;

import android.os.Handler;
import android.os.Looper;

import com.youku.cloud.utils.http.HttpParams2;
import com.youku.cloud.utils.http.async.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GET requests off the calling thread and reports the outcome to the callback on the main
 * thread. A null callback sends and forgets.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return instance;
    }

    public void get(String url, HttpParams2 params, final HttpCallback cb) {
        final String fullUrl = params == null ? url : url + (url.contains("?") ? "&" : "?") + params.toQuery();
        if (cb != null) cb.onStart();
        executor.execute(new HttpGet(this, fullUrl, cb));
    }

    final void deliver(Runnable r) {
        handler.post(r);
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}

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
        int code = -1;
        Map<String, List<String>> headers = null;
        String body = null;
        Throwable error = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (AppContext.userAgent != null) conn.setRequestProperty("User-Agent", AppContext.userAgent);
            code = conn.getResponseCode();
            headers = conn.getHeaderFields();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            body = in == null ? null : HttpClient.read(in);
        } catch (Throwable e) {
            error = e;
        } finally {
            if (conn != null) conn.disconnect();
        }
        if (cb == null) return;
        final int c = code;
        final Map<String, List<String>> h = headers;
        final String b = body;
        final Throwable t = error;
        client.deliver(new HttpResult(cb, c, h, b, t));
    }
}

class HttpResult implements Runnable {
    final HttpCallback cb;
    final int code;
    final Map<String, List<String>> headers;
    final String body;
    final Throwable error;

    HttpResult(HttpCallback cb, int code, Map<String, List<String>> headers, String body, Throwable error) {
        this.cb = cb;
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.error = error;
    }

    @Override
    public void run() {
        if (error == null && code >= 200 && code < 300) {
            cb.onSuccess(code, headers, body);
        } else {
            cb.onFailure(code, headers, body, error);
        }
    }
}
