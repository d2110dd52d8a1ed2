/*
 * Turns player events into statistics work for the trackers held by a shared PlayerTrack. Most
 * callbacks read what they need from the player on the calling thread, then queue a Runnable
 * through playerCore.post. That Runnable checks each tracker for null and forwards the event to
 * it. Play-view sessions follow a fixed order on VVTrack. Preparing resets the start time, real
 * start or seek end opens a play interval, and a request update sends a begin report. Stop,
 * completion or any error closes the interval where needed and sends an end report. onPlayStop
 * also stops the handler thread after queuing its final report.
 */
package com.youku.playerservice.statistics;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.common.log.AppLog;
import com.youku.playerservice.PlayerEventAdapter;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;
import com.youku.playerservice.statistics.monitor.MotuReporter;

class PlayerTrackListener extends PlayerEventAdapter {
    /**
     * Shared owner of every tracker (vvTrack, impairmentTrack, firstFrameTracker and others); any
     * of them may be null, so each task tests the one it uses before calling it.
     */
    final PlayerTrack playerCore;

    PlayerTrackListener(final PlayerTrack playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public void onRealVideoStart() {
        // Reads the request now, while the event is current; the posted task may run later, after
        // the player has moved to another request.
        final VideoData currentRequest = playerCore.player.getRequest();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null && currentRequest != null) {
                    // Opens a play-time interval; markPlaying does nothing to the interval if one
                    // is already open, so repeated start events do not reset it.
                    playerCore.vvTrack.markPlaying(currentRequest);
                }
            }
        });
    }

    @Override
    public void onBufferingStart() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onPreparing() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null) {
                    // Resets VVTrack.startTime, the base that recordFirstFrame later subtracts to
                    // get the first-frame delay.
                    playerCore.vvTrack.markStart();
                }
            }
        });
    }

    @Override
    public void onSeekStart() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore != null && playerCore.impairmentTrack != null) {
                    // Opens a seek buffering span; onSeekComplete, onBufferingEnd and
                    // onRequestUpdate close it by passing false with the same reason.
                    playerCore.impairmentTrack.buffer(true, ImpairmentTrack.REASON_SEEK, "-1");
                }
            }
        });
    }

    @Override
    public void onError(final MediaPlayer mp, final int what, final int extra, final int hardwareDecode, final Object framePayload) {
        // Request and play info are captured before posting so the error is reported against the
        // video that failed, not a later one.
        final VideoData currentRequest = playerCore.player.getRequest();
        final PlayVideoInfo videoInfo = playerCore.player.getPlayVideoInfo();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                String videoReason = "0";
                // Integer.MAX_VALUE means no code was derived; with no current request it stays so
                // and nothing is logged or ended.
                int errorCode = Integer.MAX_VALUE;
                if (currentRequest != null) {
                    PlayerError error = currentRequest.getError();
                    String platformType = AppLog.getPlatformType(error);
                    errorCode = ErrorCodes.getVVErrorCode(error, what, extra);
                    MotuReporter.reportError("player", "Indicator", "player_error_onError", String.format("%s(hd=%s)", videoInfo.getPlayReason(), hardwareDecode));

                    videoReason = getErrorCode(currentRequest.getVideoReason(), error);
                    String desc = "";
                    // Only codes of 100 and above get a text description from the raw what/extra
                    // pair; smaller codes keep an empty desc.
                    if (errorCode >= 100) {
                        String info = null;
                        // Code 1010 also carries the business error item, formatted as
                        // "1010:<item>", into the description.
                        if (errorCode == 1010) {
                            info = errorCode + ":" + ErrorCodes.getBusinessErrorValueItem(error);
                        }
                        desc = ErrorCodes.getErrorDesc(what, extra, info);
                    }
                    // A sub-code of 2380 replaces the derived code, but only when a code was
                    // actually derived.
                    if (errorCode != Integer.MAX_VALUE && error.getSubCode() == 2380) {
                        errorCode = error.getSubCode();
                    }
                    desc = desc + "(reason=" + videoReason + ";hardwareDecode=" + hardwareDecode + ")";
                    // For platform type "2" the description records whether AppInfo.versionCode is
                    // zero or negative.
                    if (platformType.equals("2")) {
                        desc = desc + ";LF=" + (AppInfo.versionCode <= 0);
                    }
                    AppLog.debug("NewPlayerTrack", "VV error " + errorCode + "/" + desc);
                    if (playerCore.vvTrack != null) {
                        // Sends the VV end report, so an error closes the play view just as a stop
                        // or completion does.
                        playerCore.vvTrack.end(playerCore.player.getContext(), currentRequest);
                    }
                }
            }
        });
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        final VideoData currentRequest = playerCore.player.getRequest();
        final PlayVideoInfo videoInfo = playerCore.player.getPlayVideoInfo();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                // Seed code from the session table. When a request exists it is overwritten below
                // by ErrorCodes.getVVErrorCode.
                int errorCode = AppLog.getVVSessionErrorCode(Integer.valueOf(what), Integer.valueOf(extra));
                String videoReason = "0";
                if (currentRequest != null) {
                    PlayerError error = currentRequest.getError();
                    String platformType = AppLog.getPlatformType(error);
                    errorCode = ErrorCodes.getVVErrorCode(error, what, extra);

                    videoReason = getErrorCode(currentRequest.getVideoReason(), error);
                    String desc = "";
                    if (errorCode >= 100) {
                        String info = null;
                        if (errorCode == 1010) {
                            info = errorCode + ":" + ErrorCodes.getBusinessErrorValueItem(error);
                        }
                        desc = ErrorCodes.getErrorDesc(what, extra, info);
                    }
                    if (errorCode != Integer.MAX_VALUE && error.getSubCode() == 2380) {
                        errorCode = error.getSubCode();
                    }
                    desc += "(reason=" + videoReason + ")";
                    if (platformType.equals("2")) {
                        desc += ";LF=" + (AppInfo.versionCode <= 0);
                    }
                    // While the request is flagged as switching (set by VVTrack.parseStatistics
                    // from videoHW=1), the codec info is appended as HW=[...].
                    if (currentRequest.isSwitching()) {
                        desc += ";HW=[" + currentRequest.getCodecInfo() + "]";
                    }
                    AppLog.debug("NewPlayerTrack", "VV error " + errorCode + "/" + desc);
                    if (playerCore.vvTrack != null) {
                        playerCore.vvTrack.end(playerCore.player.getContext(), currentRequest);
                    }
                }
            }
        });
        // Returns false, so this listener does not claim the error as handled.
        return false;
    }

    @Override
    public void onPlayStop() {
        final VideoData currentRequest = playerCore.player.getRequest();
        final PlayVideoInfo videoInfo = playerCore.player.getPlayVideoInfo();
        // Position and width are sampled now because the page-view report must reflect the moment
        // playback stopped.
        final int currentPosition = playerCore.player.getCurrentPosition();
        final int videoWidth = playerCore.player.getVideoWidth();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                playerCore.reportPV(currentRequest, videoWidth, currentPosition, videoInfo);
                playerCore.reportUserTrafficInfo();
                if (playerCore.doubleClient != null) {
                    // Uses "-1" as the video id when no request is current.
                    playerCore.doubleClient.postPVSessionEx(currentRequest != null ? currentRequest.getVid() : "-1", "2235", null);
                }

                if (playerCore.vvTrack != null) {
                        // pause folds the still-open play interval into pausedPlayTime; it must
                        // run before end, or the last stretch of play is missing from the reported
                        // duration.
                        playerCore.vvTrack.pause(currentRequest);
                    playerCore.vvTrack.end(playerCore.player.getContext(), currentRequest);
                }

                // The instanceof test lets the field hold other tracker types; only a
                // FirstFrameTracker gets these callbacks.
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker) {
                            ((FirstFrameTracker) playerCore.firstFrameTracker).onPlayComplete(currentRequest, videoInfo);
                }
                if (playerCore.impairmentTrack != null) {
                        playerCore.impairmentTrack.end(currentRequest);
                }

                if(playerCore.dolbyVisionTrack != null){
                    playerCore.dolbyVisionTrack.end(currentRequest);
                }

                if(playerCore.averageFpsTrack != null){
                    playerCore.averageFpsTrack.end(currentRequest);
                }
            }
        });
        // Stops the statistics thread once the final report has been queued.
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                // On API 18 and later, quitSafely lets messages already due in the queue finish
                // before the looper stops; older releases only offer quit, which drops anything
                // still pending.
                playerCore.handlerThread.quitSafely();
            } else {
                playerCore.handlerThread.quit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestUpdate(final VideoData videoData) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.impairmentTrack != null) {
                    // A new request closes any seek buffering span still open from the previous
                    // source.
                    playerCore.impairmentTrack.buffer(false, ImpairmentTrack.REASON_SEEK, "-1");
                }
                if (playerCore.vvTrack != null) {
                        // Sends the VV begin report with stage 0 for the new request.
                        playerCore.vvTrack.begin(playerCore.player.getContext(), 0, videoData);
                }
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker) {
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onSourceChanged(videoData);
                }
            }
        });
    }

    @Override
    public void onPlayError(final PlayerError error) {
        final VideoData currentRequest = playerCore.player.getRequest();
        final PlayVideoInfo videoInfo = playerCore.player.getPlayVideoInfo();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null) {
                    playerCore.vvTrack.end(playerCore.player.getContext(), currentRequest);
                }
            }
        });
    }

    /**
     * Returns the code derived from the PlayerError when getError yields one; otherwise it falls
     * back to the given video reason, which may be null.
     */
    final String getErrorCode(String errorCode, PlayerError error) {
        AppLog.debug("NewPlayerTrack", "getErrorCode code=" + (errorCode != null ? errorCode : ""));

        String ucErrorCode = getError(error);
        if (ucErrorCode != null) {
            return ucErrorCode;
        }
        return errorCode;
    }

    // Codes in 40000-49999 are reported as they are, other positive codes are offset by 20000.
    private String getError(PlayerError error) {
        String code = null;
        if (error != null) {
            int bCode = error.getCode();
            AppLog.debug("NewPlayerTrack", "getError code=" + bCode);
            // Errors with these codes produce no derived code, so getErrorCode returns the
            // caller's video reason instead.
            if (bCode != 1010 && bCode != 2004
                    && bCode != 1002 && bCode != 1006
                    && bCode != 1007 && bCode != 1009
                    && bCode != 1111 && bCode != 3001
                    && bCode != 1023 && bCode != 30000) {
                if (bCode >= 40000 && bCode < 50000) {
                    code = String.valueOf(bCode);
                } else if (bCode > 0) {
                    // For example, 1001 becomes "21001", while 45000 stays "45000"; zero and
                    // negative codes produce null.
                    code = String.valueOf(bCode + 20000);
                }
            }
        }
        return code;
    }

    @Override
    public void onDropVideoFrames(final int totalFrames) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.impairmentTrack != null) {
                    // totalFrames is passed on as it arrives; ImpairmentTrack decides how to
                    // accumulate it.
                    playerCore.impairmentTrack.addFrameCount(totalFrames);
                }
            }
        });
    }

    @Override
    public void onStartLoading(final Object payload) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.stageTimeTrack != null) {
                    playerCore.stageTimeTrack.onStartLoading(payload);
                }
            }
        });
    }

    @Override
    public void onStartLoading() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.stageTimeTrack != null) {
                    // The payload-less variant forwards null, so StageTime trackers must accept a
                    // missing payload.
                    playerCore.stageTimeTrack.onStartLoading(null);
                }
            }
        });
    }

    @Override
    public void onEndLoading(final Object payload) {
        final VideoData currentRequest = playerCore.player.getRequest();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.stageTimeTrack != null) {
                    playerCore.stageTimeTrack.onEndLoading(payload, currentRequest);
                }
                if (playerCore.vvTrack != null) {
                    if (currentRequest != null && currentRequest.getSourceConfig() != null && currentRequest.getSourceConfig().getExtras() != null && payload instanceof Bundle) {
                        String cdnIp = ((Bundle) payload).getString("cdnIp");
                        if (TextUtils.isEmpty(cdnIp)) {
                            currentRequest.getSourceConfig().getExtras().putString("cdnIp", "0.0.0.0");
                        } else {
                            currentRequest.getSourceConfig().getExtras().putString("cdnIp", cdnIp);
                        }
                    }

                    if (currentRequest != null && currentRequest.getSourceConfig() != null && currentRequest.getSourceConfig().getExtras() != null && payload instanceof StageTime) {
                        String cdnIp = ((StageTime) payload).getCdnIP();
                        if (TextUtils.isEmpty(cdnIp)) {
                            currentRequest.getSourceConfig().getExtras().putString("cdnIp", "0.0.0.0");
                        } else {
                            currentRequest.getSourceConfig().getExtras().putString("cdnIp", cdnIp);
                        }
                    }

                    // Runs after every load end, with or without a payload. It also sets
                    // VVTrack.currentIndex to 1, and getUrl uses that index to pick a segment.
                    playerCore.vvTrack.addIp(1, 0, currentRequest);
                }
            }
        });
    }

    @Override
    public void onTimeOut() {
        final VideoData currentRequest = playerCore.player.getRequest();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.stageTimeTrack != null) {
                    playerCore.stageTimeTrack.onTimeOut(currentRequest);
                }
            }
        });
    }

    @Override
    public void onVideoRealIpUpdate(int index, int ip) {
        final int indexPart = index;
        final int ipPart = ip;
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null) {
                    // The request is read when the task runs, not when the event fired, unlike
                    // most handlers here.
                    playerCore.vvTrack.addIp(indexPart, ipPart, playerCore.player.getRequest());
                }
            }
        });
    }

    @Override
    public void onReceivePlayByPreload(String videoReason) {
        final PlayVideoInfo videoInfo = playerCore.player.getPlayVideoInfo();
        final VideoData currentRequest = playerCore.player.getRequest();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (videoInfo != null) {
                    // VVTrack.report later reads isPlayFromCache from the video info extras into
                    // its isPlayFromCache field.
                    videoInfo.getExtras().putString("isPlayFromCache", "1");
                }
                if (currentRequest != null && currentRequest.getSourceConfig() != null) {
                    currentRequest.getSourceConfig().getExtras().putString("isPlayFromCache", "1");
                }
            }
        });
    }

    @Override
    public void onVideoCurrentIndexUpdate(int currentIndex) {
        final int currentIndexThis = currentIndex;
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null) {
                    playerCore.vvTrack.setIndex(currentIndexThis);
                }
            }
        });
    }

    @Override
    public void onCdnSwitch() {
        // Runs directly on the caller's thread, not through post; VVTrack.report copies this
        // shiftCDN flag into its report.
        playerCore.player.getPlayVideoInfo().getExtras().putString("shiftCDN", "1");
        AppLog.debug("NewPlayerTrack", "setOnCdnSwitchListener ------> onCdnSwitch");
    }

    @Override
    public void onPlayInfoUpdate(PlayVideoInfo videoInfo) {
        AppLog.debug("NewPlayerTrack", "onNewRequest");
        final VideoData currentRequest = playerCore.player.getRequest();
        final PlayVideoInfo currentVideoInfo = videoInfo;
        final int currentPosition = playerCore.player.getCurrentPosition();
        final int videoWidth = playerCore.player.getVideoWidth();
        final PlayTimeTrack playTimeTrack = playerCore.player.getStatistics();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                // Both the play info and the request are needed for every report below; if either
                // is missing, nothing is sent.
                if (currentVideoInfo == null || currentRequest == null) {
                    return;
                }

                if (playerCore.doubleClient != null) {
                    playerCore.doubleClient.updateErrorInfo(currentRequest.getVid(), String.valueOf(currentRequest.getShowId()), AppInfo.content_playlist, currentRequest.getDomainType(), currentRequest.getVideoTags());

                    // The reportRePlay extra makes these SDK events fire once per play info; later
                    // calls with the same info skip them.
                    if (!currentVideoInfo.getExtras().getBoolean("reportRePlay", false)) {
                        playerCore.doubleClient.postSDKEx(currentRequest.getVid(), "2007", null);
                        currentVideoInfo.getExtras().putBoolean("reportRePlay", true);
                        if (!currentVideoInfo.isDlna()) {
                            // A non-DLNA play sends 2228 only when segments exist and the video
                            // type is not 6. A DLNA play always sends it.
                            if (currentRequest.getSegments() != null  && currentRequest.getVideoCtype() != null && 6 != Integer.parseInt(currentRequest.getVideoCtype())) {
                                playerCore.doubleClient.postSDKEx(currentRequest.getVid(), "2228", null);
                            }
                        } else {
                            playerCore.doubleClient.postSDKEx(currentRequest.getVid(), "2228", null);
                        }
                    }
                }
                if(playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker){
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onCreview(currentRequest, currentVideoInfo);
                }

            }
        });
    }

    @Override
    public void onPlayStart() {
        AppLog.debug("NewPlayerTrack", "onRePlay");
        final VideoData currentRequest = playerCore.player.getRequest();
        final PlayVideoInfo currentVideoInfo = playerCore.player.getPlayVideoInfo();
        final int currentPosition = playerCore.player.getCurrentPosition();
        final int videoWidth = playerCore.player.getVideoWidth();
        final PlayTimeTrack playTimeTrack = playerCore.player.getStatistics();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                // The first-frame tracker is told about the play even when the info or request is
                // null, before the null guard below.
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker)
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onPlay(currentRequest, currentVideoInfo);
                if (currentVideoInfo == null || currentRequest == null) {
                    return;
                }

                // Reads the flag that onPlayInfoUpdate sets. This method never sets it, so these
                // posts repeat on each start until that happens.
                if (!currentVideoInfo.getExtras().getBoolean("reportRePlay", false)) {
                    if (playerCore.doubleClient != null) {
                        playerCore.doubleClient.postSDKOnClick();
                        playerCore.doubleClient.postSDKCustomDimension(String.valueOf(currentRequest.getShowId()), currentVideoInfo.getCurrentVideo().title, String.valueOf(currentVideoInfo.getVideo().getTitle()));

                        playerCore.doubleClient.postDataEx(currentRequest.getVid(), "2001", null);

                        playerCore.doubleClient.bindPVSessionEx(currentRequest.getVid(), currentVideoInfo != null ? currentVideoInfo.getPlayReason() : "-1");
                        if (currentVideoInfo.isDlna()) {
                                            // A DLNA play that is live sends no 2013 event; a
                                            // non-live DLNA play is tagged "doublecast".
                                            if (!currentVideoInfo.live) {
                                           playerCore.doubleClient.postDataEx(currentRequest.getVid(), "2013", "doublecast");
                            }
                        } else {
                            playerCore.doubleClient.postDataEx(currentRequest.getVid(), "2013", "normal");
                        }
                        playerCore.doubleClient.postDataEx(currentRequest.getVid(), "2223", null);
                    }
                }
            }
        });
    }

    @Override
    public void onInfo(final int what, final int extra, final int extra2, Object info, final long threadID) {
        final PlayVideoInfo videoInfo = playerCore.player.getPlayVideoInfo();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                // Info code 913 carries the native thread id. It is stored on the PlayerTrack, in
                // the video info extras and, below, on vvTrack.
                if (what == 913) {
                    playerCore.nativeThreadID = threadID;
                    if (videoInfo != null) {
                        AppLog.debug("NewPlayerTrack", "on_info " + threadID);
                        videoInfo.getExtras().putLong("nativeThreadID", threadID);
                    }
                }
                if (videoInfo != null) {
                    // Every info event is forwarded to the indicator report while play info
                    // exists, not only code 913.
                    MotuReporter.reportIndicator(videoInfo.getPlayReason(), null, what, extra);
                }
                if (what == 913) {
                        if (playerCore.vvTrack != null)
                            playerCore.vvTrack.nativeMainThread = threadID;
                }
            }
        });
    }

    @Override
    public void onCurrentPositionUpdate(final int currentPosition, final int pos) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                // Video width is read when the task runs, while the position values come from the
                // event.
                playerCore.reportStat(currentPosition, pos, playerCore.player.getVideoWidth());
                if (playerCore.doubleClient != null && playerCore.doubleClient.getHB() != null) {
                    playerCore.doubleClient.getHB().onPlayerTimeUpdate(currentPosition);
                }
            }
        });
    }

    @Override
    public void onBufferingEnd() {
        final VideoData currentRequest = playerCore.player.getRequest();
        playerCore.post(new Runnable() {
            @Override
            public void run() {

                if (playerCore != null && playerCore.impairmentTrack != null) {
                    playerCore.impairmentTrack.buffer(false, ImpairmentTrack.REASON_SEEK, "-1");
                }
                // A buffering end also counts as a play for the first-frame tracker, with no play
                // info.
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker)
                ((FirstFrameTracker) playerCore.firstFrameTracker).onPlay(currentRequest, null);
            }
        });
    }

    @Override
    public void onRealVideoCompletion() {
        final VideoData currentRequest = playerCore.player.getRequest();
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null) {
                    // Same pause-then-end order as onPlayStop, so completion also closes the final
                    // play interval before reporting.
                    playerCore.vvTrack.pause(currentRequest);
                    playerCore.vvTrack.end(playerCore.player.getContext(), currentRequest);
                }
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker){
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onPlayComplete(currentRequest, null);
                }

                if (playerCore.impairmentTrack != null) {
                    playerCore.impairmentTrack.end(currentRequest);
                }

                if(playerCore.dolbyVisionTrack != null){
                    playerCore.dolbyVisionTrack.end(currentRequest);
                }

                if(playerCore.averageFpsTrack != null){
                    playerCore.averageFpsTrack.end(currentRequest);
                }

                // Only natural completion ends the quality tracker; onPlayStop does not.
                if(playerCore.qualityTrack != null){
                    playerCore.qualityTrack.end(currentRequest);
                }



            }
        });
    }

    @Override
    public void onSeekEnd() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.vvTrack != null) {
                    playerCore.vvTrack.markPlaying(null);
                }
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.impairmentTrack != null) {
                    playerCore.impairmentTrack.buffer(false, playerCore.impairmentTrack.REASON_SEEK, "-1");
                }

            }
        });
    }

    @Override
    public void onQualityChangeSuccess() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.impairmentTrack != null) {
                    // One successful quality change counts once on each of the three trackers;
                    // VVTrack reports its count as switchCount.
                    playerCore.impairmentTrack.countSwitch();
                }

                if (playerCore.vvTrack != null) {
                    playerCore.vvTrack.countSwitch();
                }

                if (playerCore.qualityTrack != null) {
                    playerCore.qualityTrack.countSwitch();
                }

            }

        });
    }

    @Override
    public void onQualitySmoothChangeFail() {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.impairmentTrack != null) {
                    // Smooth-switch failures are counted only by the impairment tracker.
                    playerCore.impairmentTrack.countSwitchFrame();
                }
            }
        });
    }


    @Override
    public void onProgressUpdate(final int duration, final int currentPosition, final int entirePos) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean onStartPlayAD(int adType) {

        playerCore.post(new Runnable() {
            @Override
            public void run() {
                // The ad callbacks only notify the first-frame tracker and return false.
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker){
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onStartPlayAD(adType);
                }

            }
        });
        return false;
    }

    @Override
    public boolean onEndPlayAD(int adType) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker){
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onEndPlayAD(adType);
                }

            }
        });
        return false;
    }

    @Override
    public boolean onStartPlayMidAD(int i) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker){
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onStartPlayMidAD(i);
                }

            }
        });
        return false;
    }

    @Override
    public boolean onEndPlayMidAD(int i) {
        playerCore.post(new Runnable() {
            @Override
            public void run() {
                if (playerCore.firstFrameTracker!=null&&playerCore.firstFrameTracker instanceof FirstFrameTracker){
                    ((FirstFrameTracker) playerCore.firstFrameTracker).onEndPlayMidAD(i);
                }

            }
        });
        return false;
    }

    @Override
    public void onLoadingMidADStart(){
        super.onLoadingMidADStart();
    }

    @Override
    public void onCpuUsage(int num){
        // CPU samples are added at once on the calling thread, with no post and no null check.
        playerCore.statistics.playbackReporter.addCost(num);
    }
}
