/*
 * Builds an OkHttp request from the MtopRequest's scheme flag, host, path, query, headers and
 * method. It then runs the request either blocking on the caller's thread (execute) or on OkHttp's
 * threads through CallResult (enqueue). Both paths use fill and fail to turn a response or an
 * IOException into a NetworkResponse.
 */
package com.youku.network.call;

import com.youku.network.MtopRequest;
import com.youku.network.NetworkCallback;
import com.youku.network.NetworkResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends an MtopRequest with OkHttp: GET with the query, or POST with the data as JSON.
 */
public class CallConfig {
    private final MtopRequest request;
    private final OkHttpClient client;

    public CallConfig(MtopRequest request) {
        this.request = request;
        // Creates one client per CallConfig, reading the request's timeouts as milliseconds.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    private Call newCall() {
        StringBuilder url = new StringBuilder(request.isSecure() ? "https://" : "http://")
                .append(request.getHost());
        if (request.getPath() != null) url.append(request.getPath());
        if (request.getQuery() != null) url.append('?').append(request.getQuery());
        Request.Builder b = new Request.Builder().url(url.toString());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            b.addHeader(h.getKey(), h.getValue());
        }
        // Only POST gets a body; any other method string leaves OkHttp's default GET.
        if ("POST".equalsIgnoreCase(request.getHttpMethod())) {
            b.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getData()));
        }
        return client.newCall(b.build());
    }

    public void execute(NetworkCallback callback) {
        NetworkResponse response = NetworkResponse.create();
        try {
            // Blocks the calling thread, and the callback gets a filled or failed response.
            fill(response, newCall().execute());
        } catch (IOException e) {
            fail(response, e);
        }
        callback.onFinish(response);
    }

    public void enqueue(final NetworkCallback callback) {
        newCall().enqueue(new CallResult(callback));
    }

    static void fill(NetworkResponse response, Response r) throws IOException {
        response.setResponseCode(r.code());
        response.setConnHeaders(r.headers().toMultimap());
        // Reads the whole body into memory before the response is closed.
        response.setBytedata(r.body() == null ? null : r.body().bytes());
        r.close();
    }

    static void fail(NetworkResponse response, IOException e) {
        // -1 marks a transport failure, and ErrorCodeChecker counts any non-zero code as an error.
        response.setYkErrorCode(-1);
        response.setError(e);
        response.setDesc(e.getMessage());
    }
}
