package com.youku.download;

/**
 * Events of one download task, each with the task's vid.
 */
public interface DownListener {
    void onPrepared(String vid);

    /** The segment URLs no longer answer, so the video info must be fetched again. */
    void onIdle(String vid);

    void onTimeout(String vid);

    void onStart(String vid);

    /** progress is the done fraction, 0 to 1; speed is in bytes per second. */
    void onProgress(String vid, double progress, double speed);

    /** Segment inx of total is on disk; speed is its download speed in bytes per second. */
    void onDataReceived(String vid, int inx, int total, long speed);

    void onFinished(String vid);

    void onCancelled(String vid);

    void onError(String vid, int errorCode, Exception e);
}
