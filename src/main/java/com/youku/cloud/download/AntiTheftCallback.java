/*
 * Checks the video server's answer in a fixed order (failed connection, no info, server error,
 * trial data, success) and posts one task for the first case that matches. Each task is a static
 * nested Runnable that holds this callback and calls its listener. Every failure reaches onError
 * with the same code, -100.
 */
package com.youku.cloud.download;

import android.os.Handler;
import android.os.Looper;

import com.youku.upsplayer.UpsCallback;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.ConnectStat;

/**
 * Receives the video server's answer to a download's info request and hands the outcome to the
 * listener on the main thread: refused when the server reports an error or a paid video,
 * otherwise the info with its anti-theft data.
 */
class AntiTheftCallback implements UpsCallback {
    final VideoInfoListener listener;
    /**
     * Bound to the main looper, so every task runs on the main thread whatever thread delivers
     * onResult.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The starter is not kept; only the listener is used.
     */
    AntiTheftCallback(DownLoadStarter starter, VideoInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(VideoInfo videoInfo, ConnectStat connectStat) {
        // A null connectStat is caught here first, which is why VideoInfoTask can read
        // connectStat.antiTheftInfo without a null check.
        if (connectStat == null || !connectStat.connect_success) {
            handler.post(new ConnectFailureTask(this));
        } else if (videoInfo == null) {
            handler.post(new NoAnswerTask(this));
        } else if (videoInfo.getError() != null) {
            handler.post(new ServerErrorTask(this, videoInfo));
        } else if (videoInfo.getTrial() != null) {
            // Any non-null trial counts as a paid video, even when there is no error.
            handler.post(new PaidVideoTask(this));
        } else {
            handler.post(new VideoInfoTask(this, videoInfo, connectStat));
        }
    }

    private static class ServerErrorTask implements Runnable {
        final AntiTheftCallback outer;
        final VideoInfo videoInfo;

        ServerErrorTask(AntiTheftCallback outer, VideoInfo info) {
            this.outer = outer;
            this.videoInfo = info;
        }

        @Override
        public void run() {
            // getError() was non-null when this task was posted, and its note becomes the error
            // text.
            outer.listener.onError(-100, videoInfo.getError().note);
        }
    }

    private static class PaidVideoTask implements Runnable {
        final AntiTheftCallback outer;

        PaidVideoTask(AntiTheftCallback outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.listener.onError(-100, "付费视频不允许下载");
        }
    }

    private static class VideoInfoTask implements Runnable {
        final AntiTheftCallback outer;
        final VideoInfo videoInfo;
        final ConnectStat connectStat;

        VideoInfoTask(AntiTheftCallback outer, VideoInfo info, ConnectStat stat) {
            this.outer = outer;
            this.videoInfo = info;
            this.connectStat = stat;
        }

        @Override
        public void run() {
            // The anti-theft data comes from the connection status, not from videoInfo.
            outer.listener.onVideoInfo(videoInfo, connectStat.antiTheftInfo);
        }
    }

    private static class ConnectFailureTask implements Runnable {
        final AntiTheftCallback outer;

        ConnectFailureTask(AntiTheftCallback outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void run() {
            // A connection failure reports the same -100 code and message as NoAnswerTask.
            outer.listener.onError(-100, "连接失败");
        }
    }

    private static class NoAnswerTask implements Runnable {
        final AntiTheftCallback outer;

        NoAnswerTask(AntiTheftCallback outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void run() {
            // A connection failure reports the same -100 code and message as ConnectFailureTask.
            outer.listener.onError(-100, "连接失败");
        }
    }
}
