/*
 * Builds a play info url from the request params and the anti-theft param, GETs it on a new
 * thread, and hands the parsed answer and the connection stats to an UpsCallback. fetch does the
 * HTTP work and fills the ConnectStat as it goes. The client type only reaches the url if
 * setAntiTheftParam is called before requestVideoInfo.
 */
package com.youku.upsplayer;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.playerservice.UpsRequest;
import com.youku.upsplayer.module.AntiTheftInfo;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.model.UpsConnectParams;
import com.youku.upsplayer.model.UpsRequestParams;
import com.youku.upsplayer.network.ConnectStat;
import com.youku.upsplayer.util.UpsLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The play info (UPS) client: sends a request to the play info server and parses the answer's
 * "data" object into a VideoInfo.
 */
public class UpsClient {
    private static final String TAG = "UpsClient";

    /**
     * Null means the url gets no client_type parameter.
     */
    private AntiTheftChainParam antiTheft;

    public UpsClient(Context context, UpsClientOptions options) {
    }

    /** The anti-theft part of the next request. */
    public void setAntiTheftParam(AntiTheftChainParam antiTheft) {
        this.antiTheft = antiTheft;
    }

    /** Sends the request off the calling thread; the callback gets the outcome once. */
    public void requestVideoInfo(final UpsRequestParams params, final Map<String, String> headers, final UpsConnectParams net, final UpsCallback callback) {
        // The url is built on the caller's thread before the worker starts, so a later
        // setAntiTheftParam leaves this request unchanged.
        final String url = buildUrl(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectStat stat = new ConnectStat();
                // net must not be null; each request gets its own stat, so parallel requests don't
                // share results.
                VideoInfo info = fetch(url, headers, net.connectTimeout, net.readTimeout, net.userAgent, stat);
                // Runs on the worker thread, not the caller's; info is null for any failure.
                callback.onResult(info, stat);
            }
        }, "ups-request").start();
    }

    private String buildUrl(UpsRequestParams p) {
        Uri.Builder b = Uri.parse(new UpsRequest().getUpsUrl() + "/ups/get.json").buildUpon()
                .appendQueryParameter("vid", p.vid)
                .appendQueryParameter("ccode", p.ccode)
                .appendQueryParameter("client_ip", p.clientIp)
                .appendQueryParameter("client_ts", p.clientTs)
                .appendQueryParameter("utid", p.utid)
                .appendQueryParameter("media_type", p.mediaType)
                .appendQueryParameter("os", p.os)
                .appendQueryParameter("os_ver", p.osVer)
                .appendQueryParameter("model", p.model)
                .appendQueryParameter("brand", p.brand)
                .appendQueryParameter("network", p.network);
        if (p.password != null) {
            b.appendQueryParameter("password", p.password);
        }
        // client_type is the enum constant's name, and it is added only when both the param and
        // its type are set.
        if (antiTheft != null && antiTheft.clientType != null) {
            b.appendQueryParameter("client_type", antiTheft.clientType.name());
        }
        return b.build().toString();
    }

    /**
     * GETs the url. A null result means no usable answer; stat says whether the server was
     * reached and carries the session values of the answer.
     */
    public static VideoInfo fetch(String url, Map<String, String> headers, int connectTimeout, int readTimeout,
                                  String userAgent, ConnectStat stat) {
        // Declared outside the try so that finally disconnects it on every path, exceptions
        // included.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Once the response code arrives, the server was reached, so connect_success is true
            // even for non-200 codes.
            int code = connection.getResponseCode();
            stat.connect_success = true;
            // A non-200 answer returns null without reading the body and leaves stat.antiTheftInfo
            // null.
            if (code != HttpURLConnection.HTTP_OK) {
                UpsLogger.log(TAG, "http " + code + " for " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject answer = JSON.parseObject(out.toString("UTF-8"));
            // A null parse result or a missing data object gives null info.
            VideoInfo info = answer != null ? answer.getObject("data", VideoInfo.class) : null;
            // The session values are set whenever the body was read and parsed, even when info is
            // null; sessionKey is ups.psid, or null.
            stat.antiTheftInfo = new AntiTheftInfo();
            stat.antiTheftInfo.cookie = connection.getHeaderField("Set-Cookie");
            stat.antiTheftInfo.sessionKey = info != null && info.getUps() != null ? info.getUps().psid : null;
            return info;
        } catch (Exception e) {
            UpsLogger.log(TAG, "request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
