/*
 * Routes the integer event codes that the native player posts as Android Messages to whichever
 * listener the AliMediaPlayer has registered for that code, on the thread of the Looper the
 * handler was built with. Each message is dispatched by its what code, and arg1, arg2 and obj are
 * forwarded to the listener as they are, or in part. If no listener is set for a code, the event
 * is dropped, though many codes are still logged. The handler reads and writes the player's
 * prepared flag, so whichever of several codes arrives first reports preparation. It also reads
 * static start timestamps on AliMediaPlayer to compute the elapsed times sent to the info
 * listener.
 */
package com.youku.uplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.youku.util.log.AppLog;
import com.youku.util.log.PlayerLog;

/**
 * Package-private Handler that owns no state of its own beyond two player references. Every
 * listener lookup is made on the player field at the time each message is handled, so listeners
 * set or cleared between messages take effect at once.
 */
class AliMediaPlayerEventHandler extends Handler {
    /**
     * Source of every listener and of the prepared flag read and written below; it is final and is
     * never null-checked here, so a null value fails on the first dispatched event.
     */
    final AliMediaPlayer player;
    /**
     * Checked before each dispatch, together with its native context, to decide whether events may
     * still be delivered. It is not final, so code that holds this handler can detach it by
     * setting it to null, and queued events are then only logged and dropped.
     */
    AliMediaPlayer mp = null;

    /**
     * Passing the looper to super fixes which thread runs handleMessage; listeners are called on
     * that thread, not on the thread that posted the message.
     */
    public AliMediaPlayerEventHandler(AliMediaPlayer player, AliMediaPlayer mp, Looper looper) {
        super(looper);
        this.player = player;
        this.mp = mp;
    }

    /** Dispatches native player events to the listeners registered on the player. */
    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // Either a missing mp or a zero native context ends handling before the switch, so no
        // listener sees events that were queued after the native side went away.
        if (this.mp == null || this.mp.mNativeContext == 0) {
            AppLog.d(AliMediaPlayer.TAG, "mediaplayer went away with unhandled events");
            return;
        }
        switch (message.what) {
            // Code 0 is accepted silently: it breaks out of the switch and so bypasses the
            // unknown-type log in the default branch.
            case 0:
                break;
            case 1:
                // Unlike codes 1011 and 1017, this path sets the prepared flag only when a
                // prepared listener exists. With no listener the flag stays false, so a later 1011
                // or 1017 can still mark preparation.
                if (this.player.mPreparedListener != null && !this.player.mPreparedFlag) {
                    this.player.setPreparedFlag(true);
                    this.player.mPreparedListener.onPrepared(null);
                    return;
                }
                return;
            case 3:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_BUFFERING_UPDATE: " + message.arg1);
                if (this.player.mBufferingUpdateListener != null) {
                    this.player.mBufferingUpdateListener.onBufferingUpdate(null, message.arg1);
                    return;
                }
                return;
            // The info listener is sent code 4 and the time elapsed since the static real-video
            // start time, then the seek listener is called; the two are independent, so either or
            // both may run. Example: start time 1000 and current time 1350 give 350.
            case 4:
                if (this.player.mInfoListener != null) {
                    this.player.mInfoListener.onInfo(4, message.arg1, message.arg2, message.obj, System.currentTimeMillis() - AliMediaPlayer.D_Native_MainThread_RealVideo_StartTime);
                }
                if (this.player.mSeekCompleteListener != null) {
                    this.player.mSeekCompleteListener.onSeekComplete(null);
                    return;
                }
                return;
            // Width and height, or whatever the native side packs into arg1 and arg2, are passed
            // through unchanged.
            case 5:
                if (this.player.mVideoSizeChangedListener != null) {
                    this.player.mVideoSizeChangedListener.onVideoSizeChanged(null, message.arg1, message.arg2);
                    return;
                }
                return;
            case 100:
                AppLog.d(LogTag.TAG_PLAYER, "MEDIA_ERROR Error: (arg1 = " + message.arg1 + ", arg2 = " + message.arg2 + ")");
                // onError returns a boolean; true ends handling quietly, while false or a missing
                // listener falls through to the error log, so the log line means no listener
                // claimed the error.
                if (this.player.mErrorListener != null && this.player.mErrorListener.onError(null, message.arg1, message.arg2)) {
                    return;
                } else {
                    AppLog.e(AliMediaPlayer.TAG, "error MsgID.MEDIA_ERROR 错误为处理  what:" + message.what + " msg.arg1:" + message.arg1 + " msg.arg2:" + message.arg2);
                    return;
                }
            // Code 308 carries no payload; only the callback fires.
            case 308:
                if (this.player.mOnNativeShotDownListener != null) {
                    this.player.mOnNativeShotDownListener.OnNativeShotDown();
                    return;
                }
                return;
            // Codes 503 and 1043 share the same timeout callback, so the listener cannot tell them
            // apart from the call alone.
            case 503:
                AppLog.d(AliMediaPlayer.TAG, ">>ERROR_NETWORK_CHECK_10 is received");
                if (this.player.mOnTimeoutListener != null) {
                    this.player.mOnTimeoutListener.onNotifyChangeVideoQuality();
                    return;
                }
                return;
            case 951:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_DISPLAY_SUBTITLE is received.");
                if (this.player.mOnSubtitleListener != null) {
                    // obj is cast to AssSubtitle without a type check, so a message with any other
                    // payload type throws ClassCastException, and only when a subtitle listener is
                    // set.
                    this.player.mOnSubtitleListener.onSubtitleUpdate((AssSubtitle) message.obj);
                    return;
                }
                return;
            case 1003:
                AppLog.d(LogTag.TAG_PLAYER, "Loading: (arg1 = " + message.arg1 + ", arg2 = " + message.arg2 + ", what= + " + message.what + ") / obj:" + message.obj);
                // The network-error listener hears every loading start with obj before the
                // loading-status split below; code 1004 does not notify it.
                if (this.player.mOnNetworkErrorListener != null) {
                    this.player.mOnNetworkErrorListener.onStartLoading(message.obj);
                }
                // arg1 picks the target listener: 1 goes only to the no-track listener, and any
                // other value, for example 0, goes only to the regular one. Nothing falls back if
                // the chosen listener is null.
                if (message.arg1 == 1) {
                    if (this.player.mOnLodingStatusListenerNoTrack != null) {
                        this.player.mOnLodingStatusListenerNoTrack.onStartLoading();
                        return;
                    }
                    return;
                } else if (this.player.mOnLodingStatusListener != null) {
                    this.player.mOnLodingStatusListener.onStartLoading();
                    return;
                } else {
                    return;
                }
            case 1004:
                // Same arg1 split as code 1003, but only the regular listener receives obj; the
                // no-track onEndLoading takes no argument.
                if (message.arg1 == 1) {
                    if (this.player.mOnLodingStatusListenerNoTrack != null) {
                        this.player.mOnLodingStatusListenerNoTrack.onEndLoading();
                        return;
                    }
                    return;
                } else if (this.player.mOnLodingStatusListener != null) {
                    this.player.mOnLodingStatusListener.onEndLoading(message.obj);
                    return;
                } else {
                    return;
                }
            // Eight error codes share one path. The network-error listener, if set, is always
            // notified with all fields, and then the generic error listener decides whether the
            // error counts as handled.
            case 1006:
            case 1010:
            case 1023:
            case 1110:
            case 1111:
            case 2004:
            case 2005:
            case 2205:
                AppLog.d(LogTag.TAG_PLAYER, "Error: (arg1 = " + message.arg1 + ", arg2 = " + message.arg2 + ", what= + " + message.what + ")");
                if (this.player.mOnNetworkErrorListener != null) {
                    PlayerLog.print("AliPlayer.obj ---> " + message.obj);
                    AppLog.d(LogTag.TAG_PLAYER, this.player.mOnNetworkErrorListener.toString());
                    this.player.mOnNetworkErrorListener.onError(null, message.what, message.arg1, message.arg2, message.obj);
                }
                // Here onError is called with what and arg1 only, not arg1 and arg2 as in code
                // 100, so a shared listener sees different argument meanings for the two paths.
                if (this.player.mErrorListener != null && this.player.mErrorListener.onError(null, message.what, message.arg1)) {
                    return;
                } else {
                    AppLog.e(AliMediaPlayer.TAG, "error MsgID.MEDIA_ERROR 错误为处理  what:" + message.what + " msg.arg1:" + message.arg1 + " msg.arg2:" + message.arg2);
                    return;
                }
            case 1011:
                // The prepared flag makes the prepared callback fire once even when codes 1, 1011
                // and 1017 all arrive. The flag is set before the listener runs, so a listener
                // that throws still leaves it set.
                if (!this.player.mPreparedFlag) {
                    this.player.setPreparedFlag(true);
                    if (this.player.mPreparedListener != null) {
                        this.player.mPreparedListener.onPrepared(null);
                    }
                    AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_PREPARED send by top layer");
                }
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_PREPARED event received");
                if (this.player.mInfoListener != null) {
                    if (message != null && message.obj != null) {
                        AppLog.d(AliMediaPlayer.TAG, ">>msg.obj:" + message.obj.toString());
                    }
                    AppLog.d(AliMediaPlayer.TAG, "D_Native_MainThread_PreAd_StartTime:" + AliMediaPlayer.D_Native_MainThread_PreAd_StartTime);
                    AppLog.d(AliMediaPlayer.TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
                    AppLog.d(AliMediaPlayer.TAG, "Native_MainThread:" + (System.currentTimeMillis() - AliMediaPlayer.D_Native_MainThread_PreAd_StartTime));
                    // Only this info call is wrapped in try/catch, so an exception from the info
                    // listener is logged and the ad listener below still runs. An exception from
                    // the prepared listener above is not caught here.
                    try {
                        // Elapsed time here is measured from the static pre-ad start time, not the
                        // real-video start time used by codes 4 and 1017.
                        this.player.mInfoListener.onInfo(8001, message.arg1, message.arg2, message.obj, System.currentTimeMillis() - AliMediaPlayer.D_Native_MainThread_PreAd_StartTime);
                    } catch (Exception e) {
                        AppLog.e(AliMediaPlayer.TAG, Log.getStackTraceString(e));
                    }
                }
                PlayerLog.log("YKPlayer.PlayFlow.Track", "MEDIA_INFO_PRE_AD_START  Received");
                // arg1 is forwarded as is to the ad-start callback; its meaning is defined by the
                // native sender.
                if (this.player.mOnADPlayListener != null) {
                    this.player.mOnADPlayListener.onStartPlayAD(message.arg1);
                    return;
                }
                return;
            // Codes 1012 to 1016 pair start and end callbacks for the pre, mid and post ad
            // listeners, each passing arg1.
            case 1012:
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_PRE_AD_END is received");
                if (this.player.mOnADPlayListener != null) {
                    this.player.mOnADPlayListener.onEndPlayAD(message.arg1);
                    return;
                }
                return;
            case 1013:
                if (this.player.mOnMidADPlayListener != null) {
                    this.player.mOnMidADPlayListener.onStartPlayMidAD(message.arg1);
                    return;
                }
                return;
            case 1014:
                if (this.player.mOnMidADPlayListener != null) {
                    this.player.mOnMidADPlayListener.onEndPlayMidAD(message.arg1);
                    return;
                }
                return;
            case 1015:
                if (this.player.mOnPostADPlayListener != null) {
                    this.player.mOnPostADPlayListener.onStartPlayPostAD(message.arg1);
                    return;
                }
                return;
            case 1016:
                if (this.player.mOnPostADPlayListener != null) {
                    this.player.mOnPostADPlayListener.onEndPlayPostAD(message.arg1);
                    return;
                }
                return;
            case 1017:
                // Same once-only prepared guard as code 1011. The order that follows is fixed:
                // initial state, then the info event with elapsed time since the real-video start,
                // then the real-video start callback.
                if (!this.player.mPreparedFlag) {
                    this.player.setPreparedFlag(true);
                    if (this.player.mPreparedListener != null) {
                        this.player.mPreparedListener.onPrepared(null);
                    }
                    AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_VIDEO_START send by top layer");
                }
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_VIDEO_START is received");
                if (this.player.mOnIsInitialListener != null) {
                    this.player.mOnIsInitialListener.onIsInitial(message.arg1);
                }
                if (this.player.mInfoListener != null) {
                    AppLog.d(AliMediaPlayer.TAG, "D_Native_MainThread_RealVideo_StartTime:" + AliMediaPlayer.D_Native_MainThread_RealVideo_StartTime);
                    AppLog.d(AliMediaPlayer.TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
                    AppLog.d(AliMediaPlayer.TAG, "Native_MainThread:" + (System.currentTimeMillis() - AliMediaPlayer.D_Native_MainThread_RealVideo_StartTime));
                    // Unlike code 1011, this info call is not guarded, so an exception from the
                    // info listener ends handling and skips the real-video start callback.
                    this.player.mInfoListener.onInfo(8002, message.arg1, message.arg2, message.obj, System.currentTimeMillis() - AliMediaPlayer.D_Native_MainThread_RealVideo_StartTime);
                }
                PlayerLog.log("YKPlayer.PlayFlow.Track", "MEDIA_INFO_VIDEO_START  Received");
                if (this.player.mOnRealVideoStartListener != null) {
                    this.player.mOnRealVideoStartListener.onRealVideoStart();
                    return;
                }
                return;
            case 1018:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_VIDEO_END is received");
                if (this.player.mOnRealVideoCompletionListener != null) {
                    this.player.mOnRealVideoCompletionListener.onRealVideoCompletion();
                    return;
                }
                return;
            // The player-wide completion callback fires on this code only; code 1018 reaches only
            // the real-video completion listener.
            case 1019:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_VIDEO_ALL_END is received");
                if (this.player.mCompletionListener != null) {
                    this.player.mCompletionListener.onCompletion(null);
                    return;
                }
                return;
            // Code 1020 shares the mid-ad listener with 1013 and 1014 but passes no argument.
            case 1020:
                if (this.player.mOnMidADPlayListener != null) {
                    this.player.mOnMidADPlayListener.onLoadingMidADStart();
                    return;
                }
                return;
            // Codes 1021 and 1022 report success and failure of a quality change to the same
            // listener.
            case 1021:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_SWITCH_FINISH is received");
                if (this.player.mOnQualityChangeListener != null) {
                    this.player.mOnQualityChangeListener.onQualityChangeSuccess();
                    return;
                }
                return;
            case 1022:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_SWITCH_FAILED is received");
                if (this.player.mOnQualityChangeListener != null) {
                    this.player.mOnQualityChangeListener.onQualitySmoothChangeFail();
                    return;
                }
                return;
            case 1024:
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_VIDEO_SECOND_FRAME is received");
                if (this.player.mInfoListener != null) {
                    // Fixed arguments are sent: zero for arg1 and arg2, null for obj and -1 for
                    // elapsed time, so nothing from the message reaches the listener.
                    this.player.mInfoListener.onInfo(1024, 0, 0, null, -1L);
                    return;
                }
                return;
            // The pass-through info codes (1032, 1102, 1103, 2110, 50004) forward what and all
            // three payload fields with an elapsed time of 0, unlike the -1 sent for the
            // fixed-argument codes 1024, 2012 and 3200.
            case 1032:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_BUFFERSTATE_UPDATE is received:" + message.arg1);
                if (this.player.mInfoListener != null) {
                    this.player.mInfoListener.onInfo(message.what, message.arg1, message.arg2, message.obj, 0L);
                    return;
                }
                return;
            // Listener exceptions are caught and printed so that one failing callback does not
            // propagate out of handleMessage; codes 2000, 2008, 2400 and 2500 use the same guard.
            case 1040:
                try {
                    if (this.player.mOnADCountListener != null) {
                        this.player.mOnADCountListener.onCountUpdate(message.arg1);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1043:
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_NETWORK_LOW is received");
                if (this.player.mOnTimeoutListener != null) {
                    this.player.mOnTimeoutListener.onNotifyChangeVideoQuality();
                    return;
                }
                return;
            case 1050:
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_DROP_VIDEO_FRAMES is received");
                if (this.player.mOnDropVideoFramesListener != null) {
                    this.player.mOnDropVideoFramesListener.onDropVideoFrames(message.arg1);
                    return;
                }
                return;
            // Codes 1098 and 1099 split connect delays between ad and video callbacks on one
            // listener, each passing arg1.
            case 1098:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_AD_CONNECT_DELAY is received");
                if (this.player.mOnConnectDelayListener != null) {
                    this.player.mOnConnectDelayListener.onAdConnectDelay(message.arg1);
                    return;
                }
                return;
            case 1099:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_AD_CONNECT_DELAY is received");
                if (this.player.mOnConnectDelayListener != null) {
                    this.player.mOnConnectDelayListener.onVideoConnectDelay(message.arg1);
                    return;
                }
                return;
            // Codes 1100 and 1101 likewise split redirect delays between ad and video callbacks of
            // one listener.
            case 1100:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HTTP_AD_302_DELAY is received " + message.arg1);
                if (this.player.mOnHttp302DelayListener != null) {
                    this.player.mOnHttp302DelayListener.onAd302Delay(message.arg1);
                    return;
                }
                return;
            case 1101:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HTTP_VIDEO_302_DELAY is received " + message.arg1);
                if (this.player.mOnHttp302DelayListener != null) {
                    this.player.mOnHttp302DelayListener.onVideo302Delay(message.arg1);
                    return;
                }
                return;
            case 1102:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_RENDER_FIRST_FRAME_DELAY is received:" + message.arg1);
                if (this.player.mInfoListener != null) {
                    this.player.mInfoListener.onInfo(message.what, message.arg1, message.arg2, message.obj, 0L);
                    return;
                }
                return;
            case 1103:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_REAL_CONNECT_TO_FIRST_FRAME_DELAY is received:" + message.arg1);
                if (this.player.mInfoListener != null) {
                    this.player.mInfoListener.onInfo(message.what, message.arg1, message.arg2, message.obj, 0L);
                    return;
                }
                return;
            // A throwing position listener only produces a log line without the exception itself,
            // unlike the stack traces printed for 1040, 2008, 2400 and 2500.
            case 2000:
                try {
                    if (this.player.mOnCurrentPositionUpdateListener != null) {
                        this.player.mOnCurrentPositionUpdateListener.onCurrentPositionUpdate(message.arg1, message.arg2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    PlayerLog.log(AliMediaPlayer.TAG, "MEDIA_INFO_CURRENT_POSITION_UPDATE exception:");
                    return;
                }
            case 2006:
                // The speed listener for this code is separate from the per-minute speed listener
                // used by codes 2300, 60001 and 60002.
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_NETWORK_SPEED_UPDATE is received" + message.arg1);
                if (this.player.mOnNetworkSpeedListener != null) {
                    this.player.mOnNetworkSpeedListener.onSpeedUpdate(message.arg1);
                    return;
                }
                return;
            case 2008:
                try {
                    if (this.player.mOnVideoIndexUpdateListener != null) {
                        this.player.mOnVideoIndexUpdateListener.onVideoIndexUpdate(message.arg1, message.arg2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2009:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_INDEX_AND_REAL_IP is received:" + message.arg1 + " " + message.arg2);
                if (this.player.mOnVideoRealIpUpdateListener != null) {
                    this.player.mOnVideoRealIpUpdateListener.onVideoRealIpUpdate(message.arg1, message.arg2);
                    return;
                }
                return;
            // Codes 2010 and 2011 call the slice start and end callbacks with both arg1 and arg2.
            case 2010:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_SLICE_BEGIN is received:" + message.arg1);
                if (this.player.mOnSliceUpdateListener != null) {
                    this.player.mOnSliceUpdateListener.onVideoSliceStart(message.arg1, message.arg2);
                    return;
                }
                return;
            case 2011:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_SLICE_BEGIN is received:" + message.arg1);
                if (this.player.mOnSliceUpdateListener != null) {
                    this.player.mOnSliceUpdateListener.onVideoSliceEnd(message.arg1, message.arg2);
                    return;
                }
                return;
            // Only obj is forwarded; arg1 and arg2 are replaced by zero and the elapsed time by
            // -1.
            case 2012:
                if (this.player.mInfoListener != null) {
                    AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_SEI_INFO msg=" + message.obj);
                    this.player.mInfoListener.onInfo(2012, 0, 0, message.obj, -1L);
                    return;
                }
                return;
            case 2110:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HTTP_REDIRECT_TYPE is received:" + message.arg1);
                if (this.player.mInfoListener != null) {
                    this.player.mInfoListener.onInfo(message.what, message.arg1, message.arg2, message.obj, 0L);
                    return;
                }
                return;
            // This per-minute listener is shared with codes 60001 and 60002, which call its other
            // two methods.
            case 2300:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_NETWORK_SPEED is received " + message.arg1);
                if (this.player.mOnNetworkSpeedPerMinute != null) {
                    this.player.mOnNetworkSpeedPerMinute.onSpeedUpdate(message.arg1);
                    return;
                }
                return;
            case 2301:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_BUFFER_PERCENT is received " + message.arg1);
                if (this.player.mOnBufferPercentUpdateListener != null) {
                    this.player.mOnBufferPercentUpdateListener.onPercentUpdate(message.arg1);
                    return;
                }
                return;
            case 2302:
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_CPU_USAGE is received");
                if (this.player.mOnCpuUsageListener != null) {
                    this.player.mOnCpuUsageListener.onCpuUsage(message.arg1);
                    return;
                }
                return;
            // The current-index callback takes only arg1, unlike the two-argument index update of
            // code 2008.
            case 2400:
                try {
                    if (this.player.mOnVideoCurrentIndexUpdateListener != null) {
                        this.player.mOnVideoCurrentIndexUpdateListener.onVideoCurrentIndexUpdate(message.arg1);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2500:
                try {
                    if (this.player.mOnCdnSwitchListener != null) {
                        this.player.mOnCdnSwitchListener.onCdnSwitch();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Codes 3003 to 3007 all go to the screenshot listener: finished, progress in arg1,
            // error in arg1, preview end, and preview change with obj.
            case 3003:
                if (this.player.mOnScreenShotFinishListener != null) {
                    this.player.mOnScreenShotFinishListener.onScreenShotFinished();
                    return;
                }
                return;
            case 3004:
                if (this.player.mOnScreenShotFinishListener != null) {
                    this.player.mOnScreenShotFinishListener.onScreenShotProgress(message.arg1);
                    return;
                }
                return;
            case 3005:
                if (this.player.mOnScreenShotFinishListener != null) {
                    this.player.mOnScreenShotFinishListener.onScreenShotError(message.arg1);
                    return;
                }
                return;
            case 3006:
                if (this.player.mOnScreenShotFinishListener != null) {
                    this.player.mOnScreenShotFinishListener.onPreviewEnd();
                    return;
                }
                return;
            case 3007:
                if (this.player.mOnScreenShotFinishListener != null) {
                    this.player.mOnScreenShotFinishListener.onPreviewChange(message.obj);
                    return;
                }
                return;
            case 3020:
                // For codes 3020 to 3022 the warning log is written before the null check, so it
                // appears even when no combine listener is set.
                Log.w("aabc", "handleMessage: msg = " + message);
                if (this.player.mOnCombineVideoListener != null) {
                    this.player.mOnCombineVideoListener.onCombineVideoFinish();
                    return;
                }
                return;
            case 3021:
                Log.w("aabc", "handleMessage: msg = " + message);
                if (this.player.mOnCombineVideoListener != null) {
                    this.player.mOnCombineVideoListener.onCombineProgress(message.arg1);
                    return;
                }
                return;
            case 3022:
                Log.w("aabc", "handleMessage: msg = " + message);
                if (this.player.mOnCombineVideoListener != null) {
                    this.player.mOnCombineVideoListener.onCombineError(message.arg1);
                    return;
                }
                return;
            case 3030:
                if (this.player.mOnAudioSplitProgressListener != null) {
                    // For codes 3030 to 3032 the log is written only when the audio-split listener
                    // exists; progress passes arg1 and the end and error callbacks take no
                    // argument.
                    AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_AUDIO_SPLIT_END msg=" + message.obj);
                    this.player.mOnAudioSplitProgressListener.onEnd();
                    return;
                }
                return;
            case 3031:
                if (this.player.mOnAudioSplitProgressListener != null) {
                    AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_AUDIO_SPLIT_PROGRESS msg=" + message.obj);
                    this.player.mOnAudioSplitProgressListener.onAudioSplitProgressUpdate(message.arg1);
                    return;
                }
                return;
            case 3032:
                if (this.player.mOnAudioSplitProgressListener != null) {
                    AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_AUDIO_SPLIT_ERROR msg=" + message.obj);
                    this.player.mOnAudioSplitProgressListener.onError();
                    return;
                }
                return;
            case 3200:
                AppLog.d(AliMediaPlayer.TAG, ">>MEDIA_INFO_LOOP_PLAY is received");
                if (this.player.mInfoListener != null) {
                    // The info listener receives the code with fixed empty arguments, as with code
                    // 1024.
                    this.player.mInfoListener.onInfo(3200, 0, 0, null, -1L);
                    return;
                }
                return;
            // Codes 30000 and 30001 reach two different callbacks of one hardware-decode listener,
            // neither with arguments.
            case 30000:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HW_DECODE_ERROR is received");
                if (this.player.mOnHwDecodeErrorListener != null) {
                    this.player.mOnHwDecodeErrorListener.OnHwDecodeError();
                    return;
                }
                return;
            case 30001:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HW_PLAYER_ERROR is received");
                if (this.player.mOnHwDecodeErrorListener != null) {
                    this.player.mOnHwDecodeErrorListener.onHwPlayError();
                    return;
                }
                return;
            case 50003:
                AppLog.d(AliMediaPlayer.TAG, "MSGCODE_NETCACHE_PRELOAD: enenthandler");
                if (this.player.mOnPreLoadPlayListener != null) {
                    AppLog.d(AliMediaPlayer.TAG, "mOnPreLoadPlayListener");
                    // An empty string is passed instead of any message field.
                    this.player.mOnPreLoadPlayListener.onReceivePlayByPreload("");
                    return;
                }
                return;
            case 50004:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_RELEASE_TIME is received:" + message.obj);
                if (this.player.mInfoListener != null) {
                    this.player.mInfoListener.onInfo(message.what, message.arg1, message.arg2, message.obj, 0L);
                    return;
                }
                return;
            case 60001:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HEARTBEAT_INCOMEINTERVAL is received " + message.arg1);
                if (this.player.mOnNetworkSpeedPerMinute != null) {
                    // arg1 goes to onNetWorkIncome, while code 60002 passes obj to onNetWorkSpeed
                    // on the same listener.
                    this.player.mOnNetworkSpeedPerMinute.onNetWorkIncome(message.arg1);
                    return;
                }
                return;
            case 60002:
                AppLog.d(AliMediaPlayer.TAG, "MEDIA_INFO_HEARTBEAT_DOWNLOADSPEEDS is received " + message.obj);
                if (this.player.mOnNetworkSpeedPerMinute != null) {
                    this.player.mOnNetworkSpeedPerMinute.onNetWorkSpeed(message.obj);
                    return;
                }
                return;
            default:
                // Any code without a case, including a valid one that has no matching case here,
                // is logged at error level and dropped.
                AppLog.e(AliMediaPlayer.TAG, "Unknown message type " + message.what);
                return;
        }
    }
}
