package com.youku.download;

/**
 * Fetches one video: resolves its segments, then downloads them and writes the playlist.
 */
public abstract class DownTask {
    public abstract void setDownInfo(InnerDownInfo downInfo);

    public abstract void requestVideoInfo();

    public abstract boolean start();

    public abstract boolean retry();

    public abstract boolean pause();

    public abstract void setListener(DownListener listener);

    public abstract boolean isPrepared();

    public abstract boolean isAllowDownload();

    /** Writes the local playlist and returns its total length in seconds. */
    public abstract int writeM3u8();
}
