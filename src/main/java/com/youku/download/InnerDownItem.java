/*
 * Serializable record of one segment; DownLoader reads its URL, its target file and its expected
 * length.
 */
package com.youku.download;

import java.io.Serializable;

/**
 * One segment of a download: its URL, the file it is written to, its index and its length.
 */
public class InnerDownItem implements Serializable {
    private String url;
    private String fileName;
    private int inx;
    private int intSeconds;
    /**
     * Expected byte count of the segment; DownLoader treats 0 or less as unknown and then
     * downloads the segment even when its file exists.
     */
    private int contentLength;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getInx() {
        return inx;
    }

    public void setInx(int inx) {
        this.inx = inx;
    }

    public int getIntSeconds() {
        return intSeconds;
    }

    public void setIntSeconds(int intSeconds) {
        this.intSeconds = intSeconds;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }
}
