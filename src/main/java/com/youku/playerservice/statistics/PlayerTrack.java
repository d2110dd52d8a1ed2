/*
 * Attaches a tracking listener to a Player and routes quit and video-switch events to the shared
 * PlayerStatistics. The constructor starts a dedicated HandlerThread whose handler runs posted
 * tasks in order, registers the listener and, unless configuration turns it off, creates a
 * heartbeat reporter that receives network income and speed. onQuit and onVideoSwitch pick a
 * negative session id from the playback state and pass it to the error tracker, which reports it
 * as the error code. They then end or finish the statistics session. The statistics and tracker
 * fields are package-visible and are not assigned in this class.
 */
package com.youku.playerservice.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.youku.player.base.AppLog;
import com.youku.player.base.ConfigCenter;
import com.youku.playerservice.Player;
import com.youku.playerservice.PlayerEventAdapter;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.VideoData;

public class PlayerTrack {

    /**
     * Null until assigned from outside this class; onQuit does nothing while it is null.
     */
    PlayerStatistics statistics;

    PlayerEventAdapter listener = new PlayerTrackListener(this);

    Player player;

    Context context;

    private Activity activity;

    final HandlerThread thread = new HandlerThread("PlayerTrack-Thread");

    private final Handler handler;

    HeartBeatReporter heartBeatReporter;

    boolean ready;

    boolean trackEnabled;

    public PlayerTrack(Activity activity, Player player) {
        // The thread must be started before its looper is taken for the handler; posted tasks then
        // run one at a time on this thread.
        thread.start();
        handler = new Handler(thread.getLooper());
        this.player = player;
        this.activity = activity;
        context = activity.getApplicationContext();
        this.player.removeListener(listener);
        this.player.addListener(listener);
        // Heartbeats are on by default: only a configured value other than "true" leaves
        // heartBeatReporter null, which the network setters check.
        if (ConfigCenter.getInstance().getString("player_common_config", "enable_heartbeat", "true").equals("true")) {
            heartBeatReporter = new HeartBeatReporter(player);
        }
    }

    /**
     * True when the event type is one of five codes and the extra lies in 30000 to 39999 or 11010
     * to 11017, or equals 14000. For example, what 1006 with extra 30500 is reportable, but with
     * extra 14001 it is not.
     */
    final boolean isReportable(int what, int extra) {
        return (what == 1006 
                || what == 1010
                || what == 2004 
                || what == 1023
                || what == 1111)
                && ((extra >= 30000 && extra < 40000) || (extra >= 11010 && extra <= 11017) 
                        || extra == 14000);
    }

    /**
     * Phases 0 and 1 count as quitting before prepare and report -998, then call endSession(0).
     * Later phases report -995 while the session reporter is active and -997 when no upload is
     * pending, both then calling endSession(1). Otherwise effectivePlayTime 1 or 2 gives -993 or
     * -994, anything else gives -991, and the report is finished instead. With a null info,
     * handleError sends the id itself as the code, so -998 and -997 count as errors while -995,
     * -993, -994 and -991 are reported as successful.
     */
    public void onQuit(boolean onBackStack, int atQuitPhase, int effectivePlayTime, PlayVideoInfo playInfo, VideoData vodData) {
        if (statistics != null) {
            // Stored before reporting, because reportError reads quitType from these extras.
            playInfo.getExtras().putString("quitType", (onBackStack ? "返回" : "切集"));
            boolean isBeforePrepared = atQuitPhase == 0 
                    || atQuitPhase == 1;
            // Stops the loading timer first, so the report carries the elapsed time as
            // loading2backtime.
            statistics.errorReporter.stopTimer();
            if (isBeforePrepared) {
                statistics.errorReporter.handleError(activity, "-998", playInfo, vodData, null);
                statistics.endSession(0, vodData);
            } else {
                if (statistics.sessionReporter.isActive()) {
                    statistics.errorReporter.handleError(activity, "-995", playInfo, vodData, null);
                    statistics.endSession(1, vodData);
                } else if (!statistics.isUploadPending) {
                    statistics.errorReporter.handleError(activity, "-997", playInfo, vodData, null);
                    statistics.endSession(1, vodData);
                } else {
                    String sessionId;
                    if (effectivePlayTime == 1 
                            || effectivePlayTime == 2) {
                        if (effectivePlayTime == 1) {
                            sessionId = "-993";
                        } else if (effectivePlayTime == 2) {
                            sessionId = "-994";
                        } else 
                            sessionId = "-998";
                    } else sessionId = "-991";
                    statistics.errorReporter.handleError(activity, sessionId, playInfo, vodData, null);
                    statistics.finishReport(vodData);
                }
            }
        }
    }

    final void onNetWorkIncome(int income) {
        if (heartBeatReporter != null)
            heartBeatReporter.setNetWorkIncome(income);
    }

    final void onNetWorkSpeed(Object speed) {
        if (heartBeatReporter != null)
            heartBeatReporter.setNetWorkSpeed(speed);
    }

    /**
     * Makes the same decision as onQuit without an effective play time: a null vodData counts as
     * before prepare, and the last case always reports -991. The playback info comes from the
     * statistics when vodData is null and from the video's source config otherwise.
     */
    final void onVideoSwitch(PlayerStatistics statistics, VideoData vodData) {
        AppLog.log("NewPlayerTrack", "trackVideoSwitch ");
        if (statistics != null) {
            statistics.getVideoInfo().getExtras().putString("quitType", "切集");
            if (vodData == null) {
                statistics.errorReporter.handleError(activity, "-998", statistics.getVideoInfo(), null, null);
                statistics.endSession(0, vodData);
            } else {
                if (statistics.sessionReporter.isActive()) {
                    statistics.errorReporter.handleError(activity, "-995", vodData.getSourceConfig(), vodData, null);
                    statistics.endSession(1, vodData);
                } else if (!statistics.isUploadPending) {
                    statistics.errorReporter.handleError(activity, "-997", vodData.getSourceConfig(), vodData, null);
                    statistics.endSession(1, vodData);
                } else {
                    statistics.errorReporter.handleError(activity, "-991", vodData.getSourceConfig(), vodData, null);
                    statistics.finishReport(vodData);
                }
            }
        }
    }

    /**
     * Runs the task later on PlayerTrack-Thread, in posting order, not on the caller's thread.
     */
    final void postTask(Runnable task) {
        handler.post(task);
    }

    public Activity getActivity() {
        return activity;
    }

    public Player getPlayer() {
        return player;
    }
    

    // Trackers of the monitoring service, each null until one is attached; the listener skips a
    // null tracker.
    HandlerThread handlerThread = thread;
    long nativeThreadID;
    VVTrack vvTrack;
    Object firstFrameTracker;
    ImpairmentTrack impairmentTrack;
    DoubleClient doubleClient;
    StageTime stageTimeTrack;
    QualityTrack qualityTrack;
    DolbyVisionTrack dolbyVisionTrack;
    AverageFpsTrack averageFpsTrack;

    void post(Runnable task) {
        postTask(task);
    }

    Context getContext() {
        return context;
    }

    /** Page view, playback statistics and traffic reports go to the monitoring service; none here. */
    void reportPV(VideoData videoData, int videoWidth, int position, PlayVideoInfo videoInfo) {
    }

    void reportStat(int position, int bufferPosition, int state) {
    }

    void reportUserTrafficInfo() {
    }

    /**
     * Finishes the statistics report for one video when run; track.statistics is read at run time,
     * so it must be set by then.
     */
    private static class FinishReportTask implements Runnable {
        final PlayerTrack track;
        final VideoData videoInfo;

        FinishReportTask(PlayerTrack track, VideoData videoData) {
            this.track = track;
            this.videoInfo = videoData;
        }

        public void run() {
            this.track.statistics.finishReport(this.videoInfo);
        }
    }
}
