/*
 * Records how long each step of a playback flow takes, using static state shared by all callers.
 * start must run first: it creates the log and sets the reference time. Each record then appends
 * the milliseconds since the previous record and moves that reference forward.
 */
package com.youku.playerservice;

import com.youku.player.base.AppLog;

/**
 * 视频播放流程跟踪器
 */
@Deprecated
public class PlayFlowTrace {
    
    public static boolean debugEnabled = true;
    private static boolean started;
    public static long startTimestamp;
    public static long lastTimestamp;
    private static boolean finished;
    private static StringBuffer log;

    public static long pausedTime = 0;

    public static long delegateOffset = 0;
    public static long delegateStartCost;
    public static long totalElapsed = 0;

    public static void start() {
        started = true;
        finished = false;
        log = new StringBuffer();
        lastTimestamp = System.currentTimeMillis();
        startTimestamp = lastTimestamp = System.currentTimeMillis();
        delegateStartCost = 0;
        AppLog.debug("PlayFlow_TRACE","start trace");
    }
    
    
    public static void record(String event) {
        if (started) {
            long now = System.currentTimeMillis();
            long elapsed = now - lastTimestamp;
            // For this event, the time held in delegateStartCost is not counted; start sets that
            // cost to 0.
            if ("DelegateStartDone".equals(event)) {
                elapsed -= delegateStartCost;
            }
            log.append(event + ":");
            log.append(elapsed + ";");            
            totalElapsed += elapsed; 
            AppLog.debug("PlayFlow_TRACE",event + " : " + elapsed);
            lastTimestamp = now;
        } else {
            AppLog.debug("PlayFlow_TRACE",event + " unstarted ");
        }
    }

    public static void log(String event) {
        record(event);
    }
}
