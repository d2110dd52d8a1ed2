/*
 * A single shared client builds the full URL and queues an HttpGet on a cached thread pool. That
 * task later hands an HttpResult to deliver, which posts it to the main looper so callbacks run on
 * the UI thread.
 */
package com.youku.cloud.utils;

import android.os.Handler;
import android.os.Looper;

import com.youku.cloud.utils.http.HttpParams2;
import com.youku.cloud.utils.http.async.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GET requests off the calling thread and reports the outcome to the callback on the main
 * thread. A null callback sends and forgets.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no fixed cap on how many
     * requests run at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return instance;
    }

    public void get(String url, HttpParams2 params, final HttpCallback cb) {
        // The query is joined with '&' when the URL already has one, so "a?x=1" plus "y=2" gives
        // "a?x=1&y=2"; otherwise '?' is used.
        final String fullUrl = params == null ? url : url + (url.contains("?") ? "&" : "?") + params.toQuery();
        // onStart runs on the calling thread before the request is queued, not on the main thread.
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
        // The body is decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
