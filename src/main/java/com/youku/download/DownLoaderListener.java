package com.youku.download;

/**
 * What the host app hears about its downloads from the DownManager.
 */
public interface DownLoaderListener {
    void onPrepared(String vid, long totalByte, int totalSec, int videoQuality);

    void onStart(String vid);

    void onProgress(String vid, double progress, double speed);

    void onFinshed(String vid);

    void onCancelled(String vid);

    void onTimeout(String vid);

    void onError(String vid, int errorCode, Exception e);

    void onDelete(String vid);
}
