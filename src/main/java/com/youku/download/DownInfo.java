/*
 * A serializable record of one downloaded video: its id, name, quality, file locations, size and
 * duration, plus its transfer state. Everything is reached through plain getters and setters with
 * no checks, so any value, null included, is stored as given. Only the task reference is left out
 * of the serialized form.
 */
package com.youku.download;

import java.io.Serializable;

/**
 * The saved record of one downloaded video: where its files are, how far it has come and the
 * task that fetches it. The task is not saved; DownLoadManager attaches a new one on load.
 */
public abstract class DownInfo implements Serializable {
    private String vid;
    private String name;
    private String coverImage;
    private int videoQuality;
    /**
     * The download's file location on disk, kept apart from the playlist path below.
     */
    private String fileAbsPath;
    private String m3u8Path;
    private long totalByte;
    private int totalSec;
    /**
     * Progress and speed are stored as doubles through setters only; no getter reads them back.
     */
    private double progress;
    private double speed;
    /**
     * done, isstop and operating are three independent flags, and no setter keeps them consistent
     * with one another.
     */
    private boolean done;
    private boolean isstop;
    private boolean operating;
    /**
     * transient keeps the task out of serialization, so a deserialized record holds null here
     * until setDownLoadTask is called.
     */
    private transient DownTask downLoadTask;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getFileAbsPath() {
        return fileAbsPath;
    }

    public void setFileAbsPath(String fileAbsPath) {
        this.fileAbsPath = fileAbsPath;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public void setTotalByte(long totalByte) {
        this.totalByte = totalByte;
    }

    public int getTotalSec() {
        return totalSec;
    }

    public void setTotalSec(int totalSec) {
        this.totalSec = totalSec;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setIsstop(boolean isstop) {
        this.isstop = isstop;
    }

    public boolean isOperating() {
        return operating;
    }

    public void setOperating(boolean operating) {
        this.operating = operating;
    }

    public DownTask getDownLoadTask() {
        return downLoadTask;
    }

    public void setDownLoadTask(DownTask downLoadTask) {
        // The task is replaced without touching the one it held before.
        this.downLoadTask = downLoadTask;
    }
}
