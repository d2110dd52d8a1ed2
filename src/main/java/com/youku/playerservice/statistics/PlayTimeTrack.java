/*
 * Records the start-up timeline of one playback in milliseconds and turns it into stage durations.
 * Callers mark the steps roughly in this order: play request, video request, data request start
 * and end, video-info arrival and handling, player prepare start and done, and finally markEnd.
 * Each mark stamps the monotonic clock, and most marks subtract an earlier stamp held in the
 * fields. init resets stamps and durations, and after it most durations are written only by their
 * first mark. toMap exports the durations for reporting, and getPlayTimeContent builds a readable
 * summary that also includes core timing strings set from outside.
 */
package com.youku.playerservice.statistics;

import com.youku.player.base.AppLog;
import com.youku.playerservice.util.DebugLog;
import com.youku.upsplayer.module.UpsCostStats;

import java.util.HashMap;
import java.util.Map;

public class PlayTimeTrack{

    //app总耗时
    private long appTotalTime;

    // 播放数据接口（ups）整个请求总耗时
    private long upsUrlReqTimes;

    // ups请求结束到onBeforeVideoInfoGetted耗时
    private long dBeforeVideoGetted;

    // 中国移动拦截接口耗时
    private long dChinaMobileFree;

    // ups请求结束到prepare完成耗时
    private long dPrepareDone;

    // 创建内核播放器耗时
    private long dCreatePrepare;

    // 构造m3u8耗时
    private long dMakeM3u8;

    //ups Request
    private long dUpsPreRequest;
    //ups解析片头片尾耗时
    private long dUpsParseAdSeg;
    //ups Request to mainthread
    private long dUpsToMainThread;
    //ups加载广告结束到开始播放片头广告
    private long dUpsPreAd;
    //从启播到activity创建
    private long dActivityCreateTime;

    //ups耗时
    public UpsCostStats upsStats;

    // 启播总耗时
    private long totalPlayTime;

    /**
     * Stamps are monotonic milliseconds from nowMs, so only differences between them are
     * meaningful; 0 means not yet marked since init.
     */
    private long startReqUpsTime;

    private long endReqUpsTime;

    // 播放发起请求时间
    private long startPlayRequest;

    private long baseStamp;

    private long prepareStamp;

    private long videoGettedTime;

    private long requestStamp;

    private long requestVideoTime;

    private long preparePlayerStart;

    /**
     * Subtracted from D_prepareDone; init and the initializer set it to 0, and nothing else in
     * this class changes it.
     */
    private long prepareOffset = 0;

    private long endTime;

    private long reqStamp;

    private boolean timingEnabled = false;

    private long extraTime = 0;

    /**
     * Set through setPlayerTime or setNativeMainThread; it appears in neither toMap nor the
     * summary.
     */
    public long playerTime = 0;
    
    private long dInitDone, dHeadCheck, dUi, dPlayerSetup, dUpsExtra;

    //extra time info
    private Map<String, Long> extraTimes = new HashMap<>();
    private Map<String, Long> extraStamps = new HashMap<>();

    /**
     * Must run before each new playback: the ==0 guards in the marks treat a non-zero duration as
     * already measured, so without a reset the previous playback's values would be kept.
     * appTotalTime, totalPlayTime, endTime, upsStats and the core timing strings are not cleared
     * here.
     */
    public void init(){
        AppLog.log("PlayTimeTrack", "---------- init --------- ");
        DebugLog.print("PlayTimeTrack init");
        baseStamp = 0;
        requestStamp = 0;
        startReqUpsTime = 0;
        endReqUpsTime = 0;
        prepareStamp = 0;
        reqStamp = 0;
        prepareOffset = 0;
        extraTime = 0;

        requestVideoTime = 0;
        videoGettedTime = 0;
        preparePlayerStart = 0;
        upsUrlReqTimes = 0;
        dBeforeVideoGetted = 0;
        dChinaMobileFree = 0;
        dUi = 0;
        dMakeM3u8 = 0;
        dPrepareDone = 0;
        dCreatePrepare = 0;
        dPlayerSetup = 0;
        dUpsExtra = 0;
        dUpsParseAdSeg = 0;
        dUpsToMainThread = 0;
        dInitDone = 0;
        startPlayRequest = 0;
        dUpsPreRequest = 0;
        dHeadCheck = 0;
        dUpsPreAd = 0;
        dActivityCreateTime = 0;
    }

    /**
     * 获取设置开始时间
     */

    public void onStartReqUps(){
        AppLog.log("PlayTimeTrack","--------------------- onStartReqUps ---------------------");
        // The end stamp is set to the start as well, so stages measured from endReqUpsTime still
        // have a base in this request if onEndReqUps is skipped.
        startReqUpsTime = nowMs();
        endReqUpsTime = nowMs();
        AppLog.log("PlayTimeTrack","startReqUpsTime --------->" + startReqUpsTime + " / endReqUpsTime :" +endReqUpsTime);
        AppLog.log("SysTimeTrace", "onStartReqUps");
    }

    /**
     * 获取结束时间
     */
    public void onEndReqUps(){
        AppLog.log("PlayTimeTrack","--------------------- onEndReqUps ---------------------");
        endReqUpsTime = nowMs();
        AppLog.log("PlayTimeTrack", "endReqUpsTime ---------> " + endReqUpsTime);
        // Only the first end after init fixes the request duration, e.g. start 1000 and end 1250
        // give 250. Later ends still move endReqUpsTime, which later stages subtract, and a
        // measured 0 leaves the guard open for the next call.
        if(upsUrlReqTimes == 0){
            upsUrlReqTimes = endReqUpsTime - startReqUpsTime;
            AppLog.log("PlayTimeTrack", "ups_url_req_times ---------> " + upsUrlReqTimes);
            AppLog.log("SysTimeTrace", "onEndReqUps");
        }
    }

    /**
     * ups请求到onBeforeVideoInfoGetted耗时
     */
    public void onBeforeVideoInfoGetted(){
        AppLog.log("PlayTimeTrack","--------------------- onBeforeVideoInfoGetted ---------------------");
        videoGettedTime = nowMs();
        AppLog.log("PlayTimeTrack","videoGettedTime ---------> " + videoGettedTime);
        if(dBeforeVideoGetted == 0){
            // Measured from the latest request end, e.g. end 1250 and arrival 1400 give 150.
            dBeforeVideoGetted = videoGettedTime - endReqUpsTime;
            AppLog.log("PlayTimeTrack","D_before_videogeted ---------> " + dBeforeVideoGetted);
        }
    }


    public void onVideoInfoGettedDone(){
        AppLog.log("PlayTimeTrack","--------------------- onVideoInfoGettedDone ---------------------");
        if(dUi == 0){
            // Time spent handling the video info, counted from the arrival stamp set by
            // onBeforeVideoInfoGetted; only the first call after init sets it.
            dUi =  System.nanoTime() / 1000000 - videoGettedTime;
            AppLog.log("PlayTimeTrack", "D_ui ---------> " + dUi);
        }
    }

    /**
     * 获取start耗时
     */
    public void onPreparePlayerDone(){
        AppLog.log("PlayTimeTrack","--------------------- onPreparePlayerDone ---------------------");
        // appTotalTime is recomputed on every call, unlike the guarded durations below, so the
        // last prepare completion wins.
        appTotalTime = nowMs() - startPlayRequest;
        if(dPrepareDone == 0){
            // Time from the data request end to prepare completion, less prepareOffset, e.g. end
            // 1250 and done 2050 give 800.
            dPrepareDone = nowMs() - endReqUpsTime - prepareOffset;
            AppLog.log("PlayTimeTrack", "D_prepareDone ----> " + dPrepareDone);
        }

        if(dCreatePrepare == 0){
            // Depends on onPreparePlayerStart having run since init; otherwise preparePlayerStart
            // is 0 and the value is the raw clock reading.
            dCreatePrepare = nowMs() - preparePlayerStart;
            AppLog.log("PlayTimeTrack", "D_create_prepare ----> " + dCreatePrepare);
        }
    }

    /**
     * 播放器prepare开始时间(调用底层底层)
     */
    public void onPreparePlayerStart(){
        AppLog.log("PlayTimeTrack","--------------------- onPreparePlayerStart ---------------------");
        // When preparing starts with no recorded data request, the request start and end are both
        // stamped now, so D_prepareDone then measures from the prepare start.
        if(startReqUpsTime == 0){
            onStartReqUps();
        }

        preparePlayerStart = nowMs();
        AppLog.log("PlayTimeTrack", "preparePlayerStart ----> " + preparePlayerStart);
    }

    /**
     * 播放发起请求时间
     */
    public void onPlayRequest(){
        AppLog.log("PlayTimeTrack","--------------------- onPlayRequest ---------------------");
        startPlayRequest = nowMs();
        AppLog.log("PlayTimeTrack", "startPlayRequest ----> " + startPlayRequest);
        AppLog.log("SysTimeTrace", "onPlayRequest");
    }

    public void onRequestVideo(){
        AppLog.log("PlayTimeTrack", "--------------------- onRequestVideo ---------------------");
        // Not guarded, so each call overwrites the time since the play request; if onPlayRequest
        // has not run since init, this is the raw clock reading.
        dUpsPreRequest = nowMs() - startPlayRequest;
        AppLog.log("SysTimeTrace", "onRequestVideo");
    }

    private String onPrepareTotal;

    private String urlProbeTime;

    private String decoderParamTime;

    private String firstFrameReadTime;

    private String firstFrameRenderTime;

    private String coreTotalTime;

    /**
     * Every duration key is always present, with 0 when not measured; the three request cost keys
     * are added only when upsStats is set.
     */
    public HashMap<String, Double> toMap(){
        HashMap<String,Double> map = new HashMap<>();
        map.put("ups_url_req_times", (double) upsUrlReqTimes);
        map.put("D_before_videogeted", (double) dBeforeVideoGetted);
        map.put("D_china_mobile_free", (double) dChinaMobileFree);
        map.put("D_ui", (double) dUi);
        map.put("D_makeM3u8", (double) dMakeM3u8);
        map.put("D_prepareDone", (double) dPrepareDone);
        map.put("D_create_prepare", (double) dCreatePrepare);
        map.put("D_UPS_Pre_Request", (double) dUpsPreRequest);
        map.put("D_Ups_parseAd_Seg", (double) dUpsParseAdSeg);
        map.put("D_ups_toMainThread", (double) dUpsToMainThread);
        map.put("D_UPS_PreAd", (double) dUpsPreAd);
        map.put("D_Activity_Create_time", (double) dActivityCreateTime);
        if(upsStats != null){
            map.put("ckeyCost", (double)upsStats.ckeyCost);
            map.put("netCost", (double)upsStats.netCost);
            map.put("jsonParserCost", (double)upsStats.jsonParserCost);
        }
        AppLog.log("PlayTimeTrack", "toMap ----> " + map.toString());
        return  map;
    }

    private long nowMs() {
        return System.nanoTime() / 1000000L;
    }

    public void markEnd(){
        endTime = nowMs();
        // Total start-up time from the play request to this mark, e.g. request 1000 and end 3200
        // give 2200; the summary is logged right away.
        totalPlayTime = endTime - startPlayRequest;
        AppLog.log("PlayTimeTrack","getPlayTimeContent="+getPlayTimeContent());
    }

    /**
     * The core timing fields are strings set from outside; if never set, string concatenation
     * appends them as "null".
     */
    public String getPlayTimeContent(){
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("启播总耗时:").append(totalPlayTime);
        sBuilder.append("\n\t\tapp总耗时:" + appTotalTime);
        sBuilder.append("\n\t\t\t\t播放数据接口（ups）请求及解析耗时=").append(upsUrlReqTimes);
        sBuilder.append("\n\t\t\t\tups请求结束到调用start耗时=").append(dBeforeVideoGetted);
        sBuilder.append("\n\t\t\t\t构造m3u8耗时=").append(dMakeM3u8);
        sBuilder.append("\n\t\t\t\t创建内核到调用prepare耗时=").append(dCreatePrepare);
        sBuilder.append("\n\t\t播放内核总耗时:"+coreTotalTime);
        sBuilder.append("\n\t\t\t\tonprepare总时间="+onPrepareTotal);
        sBuilder.append("\n\t\t\t\t打开url建联探测流分片头耗时="+urlProbeTime);
        sBuilder.append("\n\t\t\t\t查找流找到解码器获取参数耗时="+decoderParamTime);
        sBuilder.append("\n\t\t\t\t读第一帧数据耗时="+firstFrameReadTime);
        sBuilder.append("\n\t\t\t\t渲染第一帧耗时="+firstFrameRenderTime);
        return sBuilder.toString();
    }

    public void setPlayerTime(long time){
        playerTime = time;
    }

    public void setOnPrepareTotal(String time){
        this.onPrepareTotal = time;
    }

    public void setUrlProbeTime(String time){
        this.urlProbeTime = time;
    }

    public void setDecoderParamTime(String time){
        this.decoderParamTime = time;
    }

    public void setFirstFrameReadTime(String time){
        this.firstFrameReadTime = time;
    }

    public void setFirstFrameRenderTime(String time){
        this.firstFrameRenderTime = time;
    }

    public void setCoreTotalTime(String time){
        this.coreTotalTime = time;
    }

    // The callers' names for the marks above.

    public void markRequestStart() {
        onStartReqUps();
    }

    public void markRequestEnd() {
        onEndReqUps();
    }

    /**
     * startTrack marks the video request, while begin and end mark the video-info arrival and the
     * end of its handling.
     */
    public void startTrack() {
        onRequestVideo();
    }

    public void begin() {
        onBeforeVideoInfoGetted();
    }

    public void end() {
        onVideoInfoGettedDone();
    }

    /** Marks the creation of the media player. */
    public void stop() {
        onPreparePlayerStart();
    }

    /** Marks the call to prepare, right after the media player was set up. */
    public void start() {
        onPreparePlayerDone();
    }

    /**
     * finish closes the timeline and logs the summary; getStageCostMap exports the same durations
     * as toMap.
     */
    public void finish() {
        markEnd();
    }

    public HashMap<String, Double> getStageCostMap() {
        return toMap();
    }

    /**
     * These five setters fill the core timing strings shown by getPlayTimeContent; none of them
     * feeds toMap.
     */
    public void setCdnOnPrepare(String time) {
        setOnPrepareTotal(time);
    }

    public void setCdnOnPrepareOpen(String time) {
        setUrlProbeTime(time);
    }

    public void setCdnFindStreamInfo(String time) {
        setDecoderParamTime(time);
    }

    public void setCdnReadFirstFrame(String time) {
        setFirstFrameReadTime(time);
    }

    public void setDecodeFirstFrame(String time) {
        setFirstFrameRenderTime(time);
    }

    /** Not part of the start-up report. */
    public void setCdnUrlReqDuration(String time) {
    }

    /**
     * The native main-thread time is stored only in playerTime.
     */
    public void setNativeMainThread(long time) {
        setPlayerTime(time);
    }
}
