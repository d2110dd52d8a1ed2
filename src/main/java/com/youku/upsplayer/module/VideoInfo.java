/*
 * A bean that UpsClient fills through fastjson's getObject with VideoInfo.class from the answer's
 * data object. Each JSON key maps to the property named by its setter; for example "stream" goes
 * to setStream and "afterVideoStream" to setAfterVideoStream. Every part is optional and stays
 * null when the answer lacks it, so callers null-check each getter, as UpsClient does for getUps.
 */
package com.youku.upsplayer.module;

/**
 * The server's answer to a play info request.
 */
public class VideoInfo {
    private Ups ups;
    /**
     * Filled only when the answer carries an error object.
     */
    private Error error;
    private Video video;
    private Show show;
    /**
     * Keeps the order of the answer; it is null, not empty, when the answer has no stream key.
     */
    private Stream[] stream;
    private Subtitle[] subtitles;
    private Controller controller;
    private Dvd dvd;
    private Pay pay;
    private Fee fee;
    private User user;
    private Trial trial;
    private String ad;
    private AfterVideoInfo afterVideoStream;

    /**
     * UpsClient.fetch reads psid from this as the session key.
     */
    public Ups getUps() {
        return ups;
    }

    public void setUps(Ups ups) {
        this.ups = ups;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public Stream[] getStream() {
        return stream;
    }

    public void setStream(Stream[] stream) {
        this.stream = stream;
    }

    public Subtitle[] getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(Subtitle[] subtitles) {
        this.subtitles = subtitles;
    }

    public Controller getController() {
        return controller;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public Dvd getDvd() {
        return dvd;
    }

    public void setDvd(Dvd dvd) {
        this.dvd = dvd;
    }

    public Pay getPay() {
        return pay;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
    }

    public Fee getFee() {
        return fee;
    }

    public void setFee(Fee fee) {
        this.fee = fee;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Trial getTrial() {
        return trial;
    }

    public void setTrial(Trial trial) {
        this.trial = trial;
    }

    /** The ad answer as the ad server sent it (JSON). */
    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public AfterVideoInfo getAfterVideoStream() {
        return afterVideoStream;
    }

    public void setAfterVideoStream(AfterVideoInfo afterVideoStream) {
        this.afterVideoStream = afterVideoStream;
    }
}
