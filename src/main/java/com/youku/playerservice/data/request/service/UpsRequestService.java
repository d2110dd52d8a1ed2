/*
 * Builds a UPS play-info url from the query, sends it on a new thread with the caller's headers
 * plus the request cookie, and loads the answer into the VideoData that the caller passed as its
 * SdkVideoInfo. The videoInfo must therefore be a VideoData. A failed or missing answer becomes a
 * PlayerError tied to that VideoData and goes to onFailure; a good one stores any anti-theft
 * cookie and session key, is loaded, then goes to onVideoDataReady.
 */
package com.youku.playerservice.data.request.service;

import android.content.Context;
import android.net.Uri;

import com.youku.playerservice.UpsRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.request.UpsUrlBuilder;
import com.youku.playerservice.data.request.VideoUrlCallback;
import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.upsplayer.UpsClient;
import com.youku.upsplayer.model.PlayVideoInfo;
import com.youku.upsplayer.model.UpsRequestInfo;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.ConnectStat;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the play info (UPS) server for a video and loads its answer into the VideoData.
 */
public class UpsRequestService {
    /** The code of a request that got no answer (no network or no server). */
    static final int NO_ANSWER = 400;

    private final Context context;
    private final UpsRequest playerConfig;
    private final PlayTimeTrack track;
    private final UpsUrlBuilder urlBuilder;

    public UpsRequestService(Context context, UpsRequest playerConfig, PlayTimeTrack track, UpsUrlBuilder urlBuilder) {
        this.context = context;
        this.playerConfig = playerConfig;
        this.track = track;
        this.urlBuilder = urlBuilder;
    }

    /** The answer comes to the callback on a background thread. */
    public void requestVideoInfo(final PlayVideoInfo query, Map<String, String> headers, final UpsRequestInfo requestInfo,
                                 final SdkVideoInfo videoInfo, final VideoUrlCallback callback, String loadType) {
        // A videoInfo that is not a VideoData throws ClassCastException here, on the caller's
        // thread, before any request is sent.
        VideoData asked = (VideoData) videoInfo;
        // The password is read from the source config's extras only when a source config exists;
        // otherwise it is null and buildUrl leaves it out.
        final String url = buildUrl(query, asked.getSourceConfig() != null
                ? asked.getSourceConfig().getExtras().getString("password") : null);
        // A fresh map keeps the caller's headers unchanged; since the cookie is put after them, it
        // replaces any "Cookie" entry they carried.
        final Map<String, String> allHeaders = new HashMap<>();
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        if (requestInfo.cookie != null) {
            allHeaders.put("Cookie", requestInfo.cookie);
        }
        // UpsClient.fetch blocks, so it runs on a new thread named "ups-request"; both callbacks
        // are therefore invoked on that thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectStat stat = new ConnectStat();
                VideoInfo info = UpsClient.fetch(url, allHeaders, requestInfo.connectTimeout,
                        requestInfo.readTimeout, null, stat);
                VideoData videoData = (VideoData) videoInfo;
                // The end is marked before the result is checked, so failed requests are timed as
                // well.
                if (track != null) {
                    track.markRequestEnd();
                }
                if (info == null || info.getError() != null) {
                    PlayerError error = new PlayerError(videoData);
                    // A null answer has no code of its own and gets NO_ANSWER (400); any other
                    // failure keeps the server's error code.
                    error.setErrorCode(info == null ? NO_ANSWER : info.getError().code);
                    if (info != null && info.getVideo() != null) {
                        // a refusal that names the video (one asking for its password) keeps it
                        videoData.loadVideoInfo(context, info);
                    }
                    callback.onFailure(error);
                    return;
                }
                // The player state gets the cookie and session key only when the connection
                // reported anti-theft data; otherwise its earlier values stay.
                if (stat.antiTheftInfo != null) {
                    videoData.playerState.cookie = stat.antiTheftInfo.cookie;
                    videoData.playerState.sessionKey = stat.antiTheftInfo.sessionKey;
                }
                videoData.loadVideoInfo(context, info);
                callback.onVideoDataReady(videoData);
            }
        }, "ups-request").start();
    }

    private String buildUrl(PlayVideoInfo q, String password) {
        String base = urlBuilder != null && urlBuilder.getHost() != null
                ? "http://" + urlBuilder.getHost() : playerConfig.getUpsUrl();
        Uri.Builder b = Uri.parse(base + "/ups/get.json").buildUpon();
        add(b, "vid", q.vid);
        add(b, "raw_id", q.rawId);
        add(b, "play_url", q.playUrl);
        add(b, "source_url", q.sourceUrl);
        add(b, "play_type", q.playType);
        add(b, "ccode", q.pid);
        add(b, "client_ip", q.clientIp);
        add(b, "client_ts", q.clientTs);
        add(b, "utid", q.utdid);
        add(b, "stage", q.stage);
        // The display mode and audio flag are always sent; each other parameter, the password
        // included, is left out while null.
        add(b, "display_mode", String.valueOf(q.displayMode));
        add(b, "audio_only", q.audioOnly ? "1" : "0");
        add(b, "audio_code", q.audioCode);
        add(b, "header", q.headerFlag);
        add(b, "moment", q.momentFlag);
        add(b, "media_type", q.mediaTypes);
        add(b, "h265", q.h265);
        add(b, "network", q.networkType);
        add(b, "load_flag", q.loadFlag);
        add(b, "brand", q.brand);
        add(b, "lang", q.language);
        add(b, "audio_codec", q.audioCodec);
        add(b, "subtitle", q.subtitle);
        add(b, "yktk", q.yktk);
        add(b, "stoken", q.stoken);
        add(b, "ptoken", q.ptoken);
        add(b, "encryptR_client", q.encryptRClient);
        add(b, "key_index", q.keyIndex);
        add(b, "source_flag", q.sourceFlag);
        add(b, "dolby", q.dolbyStreamTypes);
        add(b, "cache_path", q.cachePath);
        add(b, "password", password);
        return b.build().toString();
    }

    private static void add(Uri.Builder b, String key, String value) {
        // Null values are dropped rather than sent as empty, while an empty string is still
        // appended.
        if (value != null) {
            b.appendQueryParameter(key, value);
        }
    }
}
