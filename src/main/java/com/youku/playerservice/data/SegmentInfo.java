/*
 * Holds one segment's fixed file facts and urls, plus a settable array of backup CDN urls. The
 * CDN, HTTP and plain url getters all return the same CDN url.
 */
package com.youku.playerservice.data;

/**
 * One segment file of a stream and where it can be fetched.
 */
public class SegmentInfo {
    private final String fileId;
    private final long fileSize;
    private final int videoMs;
    private final int audioMs;
    private final String cdnUrl;
    private final String rtmpUrl;
    private final boolean ad;
    private String[] cdnBackup;

    public SegmentInfo(String fileId, long fileSize, int videoMs, int audioMs, String cdnUrl, String rtmpUrl, boolean ad) {
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.videoMs = videoMs;
        this.audioMs = audioMs;
        this.cdnUrl = cdnUrl;
        this.rtmpUrl = rtmpUrl;
        this.ad = ad;
    }

    /** Seconds, as the playlist wants them. */
    public double getDuration() {
        // The longer track sets the length: 10000 ms of video and 10040 ms of audio give 10.04
        // seconds.
        return Math.max(videoMs, audioMs) / 1000.0;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getHttpUrl() {
        return cdnUrl;
    }

    public String getUrl() {
        return cdnUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setCdnBackup(String[] cdnBackup) {
        this.cdnBackup = cdnBackup;
    }

    public String[] getBackupUrls() {
        return cdnBackup;
    }

    /**
     * Null when no backups were set or the array is empty; otherwise only the first backup is
     * returned.
     */
    public String getBackupUrl() {
        return cdnBackup != null && cdnBackup.length > 0 ? cdnBackup[0] : null;
    }
}
