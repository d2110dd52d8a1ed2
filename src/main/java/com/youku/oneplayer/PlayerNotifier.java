package com.youku.oneplayer;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.api.ActivityCallback;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerEventListener;
import com.youku.playerservice.PlayerListener2;
import com.youku.playerservice.PlayerStatusListener;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.error.PlayerError;
import com.youku.uplayer.AssSubtitle;

import java.util.HashMap;
import java.util.Map;

/**
 * 将各种回调消息发送到 EventBus 中的工具类, 用于使用订阅者对各种事件进行监听处理
 *
 * @see com.youku.kubus.EventBus
 */
public class PlayerNotifier implements ActivityCallback, PlayerStatusListener,
    PlayerListener2,
    PlayerEventListener {

  /**
   * Every event from this notifier goes to this bus; it is set once in the constructor.
   */
  private EventBus eventBus;

  public PlayerNotifier(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  /**
   * Plain state callbacks such as this one post an event with no payload.
   */
  @Override public void onPlayerStart() {
    eventBus.post(new Event("kubus://player/notification/on_player_start"));
  }

  @Override public void onPlayerReplay() {
    eventBus.post(new Event("kubus://player/notification/on_player_replay"));
  }

  @Override public void onPlayerPause() {
    eventBus.post(new Event("kubus://player/notification/on_player_pause"));
  }

  @Override public void onPlayerRelease() {
    eventBus.post(new Event("kubus://player/notification/on_player_release"));
  }

  @Override public void onPlayerSeekTo() {
    eventBus.post(new Event("kubus://player/notification/on_player_seek_to"));
  }

  /**
   * Posts no event, so subscribers cannot observe index updates through this notifier.
   */
  @Override public void onVideoIndexUpdate(int currentIndex, int ip) {

  }

  /**
   * PlayerContext.onDestroy subscribes to this event type, so posting it releases the layers and
   * unregisters the context.
   */
  @Override public void onPlayerDestroy() {
    eventBus.post(new Event("kubus://player/notification/on_player_destroy"));
  }

  /**
   * The percentage is boxed and stored under "percent".
   */
  @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
    Event event = new Event("kubus://player/notification/on_buffering_change");
    HashMap<String, Object> data = new HashMap<>();
    data.put("percent", percent);
    event.data = data;
    eventBus.post(event);
  }

  /**
   * The payload is the MediaPlayer itself, not a map, so subscribers must cast event.data
   * accordingly.
   */
  @Override public void onCompletion(MediaPlayer mp) {
    Event event = new Event("kubus://player/notification/on_player_completion");
    HashMap<String, Object> data = new HashMap<>();
    event.data = mp;
    eventBus.post(event);
  }

  /**
   * Reports true to the caller whatever subscribers do. Its event type on_player_error is distinct
   * from the on_error type posted by the five-argument overload below.
   */
  @Override public boolean onError(MediaPlayer MediaPlayer, int what, int extra) {
    Event event = new Event("kubus://player/notification/on_player_error");
    HashMap<String, Object> data = new HashMap<>();
    data.put("what", what);
    data.put("extra", extra);
    event.data = data;
    eventBus.post(event);
    return true;
  }

  /**
   * showType is stored under "msg", and the extra object under "object".
   */
  @Override public void onError(MediaPlayer mp, int what, int extra, int showType, Object object) {
    Event event = new Event("kubus://player/notification/on_error");
    HashMap<String, Object> data = new HashMap<>();
    data.put("object",object);
    data.put("what", what);
    data.put("extra", extra);
    data.put("msg", showType);
    event.data = data;
    eventBus.post(event);
  }

  /**
   * The payload is an empty map rather than null, so subscribers that cast it to a map get no
   * values.
   */
  @Override public void onPrepared(MediaPlayer mp) {
    Event event = new Event("kubus://player/notification/on_player_prepared");
    event.data = new HashMap<String, Object>();
    eventBus.post(event);
  }

  /**
   * Like onCompletion, the payload is the MediaPlayer itself.
   */
  @Override public void onSeekComplete(MediaPlayer mp) {
    Event event = new Event("kubus://player/notification/on_player_seek_complete");
    HashMap<String, Object> data = new HashMap<>();
    event.data = mp;
    eventBus.post(event);
  }

  /**
   * Width and height are stored as separate boxed values.
   */
  @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    Event event = new Event("kubus://player/notification/on_video_size_change");
    HashMap<String, Object> data = new HashMap<>();
    data.put("width", width);
    data.put("height", height);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onPreparing() {
    Event event = new Event("kubus://player/notification/on_player_preparing");
    eventBus.post(event);
  }

  @Override public void onQualityChangeSuccess() {
    Event event = new Event("kubus://player/notification/on_quality_change_success");
    eventBus.post(event);
  }

  @Override public void onQualitySmoothChangeFail() {
    Event event = new Event("kubus://player/notification/on_quality_smooth_change_fail");
    eventBus.post(event);
  }

  /**
   * Returns false whatever subscribers do; the same holds for the other ad start and end
   * callbacks.
   */
  @Override public boolean onStartPlayMidAD(int index) {
    Event event = new Event("kubus://player/notification/on_mid_ad_play_start");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", index);
    event.data = data;
    eventBus.post(event);
    return false;
  }

  @Override public boolean onEndPlayMidAD(int index) {
    Event event = new Event("kubus://player/notification/on_mid_ad_play_end");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", index);
    event.data = data;
    eventBus.post(event);
    return false;
  }

  @Override public void onLoadingMidADStart() {
    Event event = new Event("kubus://player/notification/on_mid_ad_loading_start");
    eventBus.post(event);
  }

  @Override public void onRealVideoStart() {
    eventBus.post(new Event("kubus://player/notification/on_real_video_start"));
  }

  /**
   * Posts no event; only the start of the real video is reported.
   */
  @Override public void onRealVideoCompletion() {

  }

  /**
   * onPlayerLoadingStart posts this same event type, so subscribers cannot tell the two sources
   * apart.
   */
  @Override public void onStartLoading() {
    Event event = new Event("kubus://player/notification/on_loading_start");
    eventBus.post(event);
  }

  /**
   * The player object is not forwarded; onPlayerLoadingEnd posts the same on_loading_end type.
   */
  @Override public void onEndLoading(Object libMediaPlayer) {
    Event event = new Event("kubus://player/notification/on_loading_end");
    eventBus.post(event);
  }

  /**
   * The count is stored under "count".
   */
  @Override public void onCountUpdate(int conut) {
    Event event = new Event("kubus://player/notification/on_ad_count_change");
    HashMap<String, Object> data = new HashMap<>();
    data.put("count", conut);
    event.data = data;
    eventBus.post(event);
  }

  @Override public boolean onStartPlayAD(int index) {
    Event event = new Event("kubus://player/notification/on_ad_play_start");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", index);
    event.data = data;
    eventBus.post(event);
    return false;
  }

  @Override public boolean onEndPlayAD(int index) {
    Event event = new Event("kubus://player/notification/on_ad_play_end");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", index);
    event.data = data;
    eventBus.post(event);
    return false;
  }

  /**
   * The play position goes under "currentPosition" and the buffer position under "buffer".
   */
  @Override public void onCurrentPositionUpdate(int currentPosition, int libBufferPosition) {
    Event event = new Event("kubus://player/notification/on_current_position_change");
    HashMap<String, Object> data = new HashMap<>();
    data.put("currentPosition", currentPosition);
    data.put("buffer", libBufferPosition);
    event.data = data;
    eventBus.post(event);
  }

  /**
   * The sticky copy lasts until PlayerContext.onDestroy clears sticky events on player destroy.
   */
  @Override public void onNewRequest(PlayVideoInfo mPlayVideoInfo) {
    Event event = new Event("kubus://player/notification/on_new_request");
    HashMap<String, Object> data = new HashMap<>();
    data.put("play_video_info", mPlayVideoInfo);
    event.data = data;
    // 请求相关的事件要写入到 sticky 队列中缓存起来
    eventBus.postSticky(event);
  }

  /**
   * The VideoData is stored under "video_url_info".
   */
  @Override public void onGetVideoInfoSuccess(VideoData videoData) {
    Event event = new Event("kubus://player/notification/on_get_video_info_success");
    HashMap<String, Object> data = new HashMap<>();
    data.put("video_url_info", videoData);
    event.data = data;
    eventBus.post(event);
  }

  /**
   * The error is stored under "go_play_exception".
   */
  @Override public void onGetVideoInfoFailed(PlayerError playerError) {
    Event event = new Event("kubus://player/notification/on_get_video_info_failed");
    HashMap<String, Object> data = new HashMap<>();
    data.put("go_play_exception", playerError);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onPlayHeartSixtyInterval() {
    Event event = new Event("kubus://player/notification/on_play_heart_sixty_interval");
    eventBus.post(event);
  }

  @Override public void onPlayHeartTwentyInterval() {
    Event event = new Event("kubus://player/notification/on_play_heart_twenty_interval");
    eventBus.post(event);
  }

  /**
   * The speed is stored under "count", the same key the ad count uses in another event type.
   */
  @Override public void onSpeedUpdate(int speed) {
    Event event = new Event("kubus://player/notification/on_player_speed_change");
    HashMap<String, Object> data = new HashMap<>();
    data.put("count", speed);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onTimeOut() {

  }

  @Override public void onNotifyChangeVideoQuality() {
    Event event = new Event("kubus://player/notification/on_notify_change_video_quality");
    eventBus.post(event);
  }

  /**
   * This overload posts nothing; only the no-argument onStartLoading posts on_loading_start.
   */
  @Override public void onStartLoading(Object libMediaPlayer) {

  }

  /**
   * This and the three delay callbacks after it store the delay under "time", each with its own
   * event type.
   */
  @Override public void onVideoConnectDelay(int delayTime) {
    Event event = new Event("kubus://player/notification/on_video_connect_delay");
    HashMap<String, Object> data = new HashMap<>();
    data.put("time", delayTime);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onAdConnectDelay(int delayTime) {
    Event event = new Event("kubus://player/notification/on_ad_connect_delay");
    HashMap<String, Object> data = new HashMap<>();
    data.put("time", delayTime);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onVideo302Delay(int delayTime) {
    Event event = new Event("kubus://player/notification/on_video302_delay");
    HashMap<String, Object> data = new HashMap<>();
    data.put("time", delayTime);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onAd302Delay(int delayTime) {
    Event event = new Event("kubus://player/notification/on_ad302_delay");
    HashMap<String, Object> data = new HashMap<>();
    data.put("time", delayTime);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onIsInitial(int isInitial) {

  }

  /**
   * The dropped-frame value is stored under "index".
   */
  @Override public void onDropVideoFrames(int value) {
    Event event = new Event("kubus://player/notification/on_drop_video_frames");
    Map<String, Object> data = new HashMap<>();
    data.put("index", value);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onVideoRealIpUpdate(int type, int value) {

  }

  @Override public void onVideoCurrentIndexUpdate(int segment) {

  }

  /**
   * All five arguments are forwarded, with the long value boxed under "value".
   */
  @Override public void onInfo(int what, int arg1, int arg2, Object object, long value) {
    Event event = new Event("kubus://player/notification/on_player_info");
    Map<String, Object> data = new HashMap<>();
    data.put("what", what);
    data.put("arg1", arg1);
    data.put("arg2", arg2);
    data.put("object", object);
    data.put("value", value);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onReceivePlayByPreload(String value) {

  }

  @Override public void onCdnSwitch() {

  }

  @Override public void onCpuUsage(int value) {

  }

  /**
   * The mode and the two qualities are stored under "quality_mode", "from_quality" and
   * "to_quality".
   */
  @Override public void onChangeQuality(int changeQualityType, int from, int to) {
    Event event = new Event("kubus://player/notification/on_change_quality");
    Map<String, Object> data = new HashMap<>();
    data.put("quality_mode", changeQualityType);
    data.put("from_quality", from);
    data.put("to_quality", to);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onActivityCreate() {
    Event event = new Event("kubus://activity/notification/on_activity_create");
    eventBus.post(event);
  }

  @Override public void onActivityPause() {
    Event event = new Event("kubus://activity/notification/on_activity_pause");
    eventBus.post(event);
  }

  @Override public void onActivityResume() {
    Event event = new Event("kubus://activity/notification/on_activity_resume");
    eventBus.post(event);
  }

  @Override public void onActivityStart() {
    Event event = new Event("kubus://activity/notification/on_activity_start");
    eventBus.post(event);
  }

  @Override public void onActivityStop() {
    Event event = new Event("kubus://activity/notification/on_activity_stop");
    eventBus.post(event);
  }

  @Override public void onActivityDestroy() {
    Event event = new Event("kubus://activity/notification/on_activity_destroy");
    eventBus.post(event);
  }

  @Override public void onPlayerLoadingStart() {
    Event event = new Event("kubus://player/notification/on_loading_start");
    eventBus.post(event);
  }

  @Override public void onPlayerLoadingEnd() {
    Event event = new Event("kubus://player/notification/on_loading_end");
    eventBus.post(event);
  }

  /**
   * isConsumed is read right after post returns, so only a consumed mark set on the event by then
   * is reported to the activity.
   */
  @Override public boolean onActivityBackPress() {
    Event event = new Event("kubus://activity/notification/on_activity_back_press");
    eventBus.post(event);
    return event.isConsumed();
  }

  /**
   * Key code and KeyEvent are both forwarded, and the return value follows the same rule as
   * back-press.
   */
  @Override public boolean onActivityKeyDown(int keyCode, KeyEvent keyEvent) {
    Event event = new Event("kubus://activity/notification/on_activity_key_down");
    Map<String, Object> data = new HashMap<>();
    data.put("key_code", keyCode);
    data.put("key_event", keyEvent);
    event.data = data;
    eventBus.post(event);
    return event.isConsumed();
  }

  /**
   * The boolean is stored under "value".
   */
  @Override public void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode) {
    Event event = new Event("kubus://activity/notification/on_activity_multi_window_mode_changed");
    Map<String, Object> data = new HashMap<>();
    data.put("value", isInMultiWindowMode);
    event.data = data;
    eventBus.post(event);
  }

  /**
   * Post-roll ad callbacks use the on_after_ad event types and also return false.
   */
  @Override public boolean onStartPlayPostAD(int index) {
    Event event = new Event("kubus://player/notification/on_after_ad_play_start");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", index);
    event.data = data;
    eventBus.post(event);
    return false;
  }

  @Override public boolean onEndPlayPostAD(int index) {
    Event event = new Event("kubus://player/notification/on_after_ad_play_end");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", index);
    event.data = data;
    eventBus.post(event);
    return false;
  }

  /**
   * The slice index goes under "index" and the position under "currentPosition"; onVideoSliceEnd
   * uses the same keys.
   */
  @Override public void onVideoSliceStart(int i, int position) {
    Event event = new Event("kubus://player/notification/on_video_slice_start");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", i);
    data.put("currentPosition", position);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onVideoSliceEnd(int i, int position) {
    Event event = new Event("kubus://player/notification/on_video_slice_end");
    HashMap<String, Object> data = new HashMap<>();
    data.put("index", i);
    data.put("currentPosition", position);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onScreenShotFinished() {
    Event event = new Event("kubus://player/notification/on_screenshot_finished");
    eventBus.post(event);
  }

  /**
   * The progress value is stored under "progress".
   */
  @Override public void onScreenShotProgress(int progress) {
    Event event = new Event("kubus://player/notification/on_screenshot_progress_update");
    HashMap<String, Object> data = new HashMap<>();
    data.put("progress", progress);
    event.data = data;
    eventBus.post(event);
  }

  /**
   * The error code is stored under "what".
   */
  @Override public void onScreenShotError(int errorCode) {
    Event event = new Event("kubus://player/notification/on_screenshot_error");
    HashMap<String, Object> data = new HashMap<>();
    data.put("what", errorCode);
    event.data = data;
    eventBus.post(event);
  }

  @Override public void onPreviewChange(Object previewVO) {

  }

  @Override public void onPreviewEnd() {

  }

  /**
   * The subtitle object itself is the payload.
   */
  @Override public void onSubtitleUpdate(AssSubtitle assSubtitle) {
    Event event = new Event("kubus://player/notification/on_subtitle_update");
    event.data = assSubtitle;
    eventBus.post(event);
  }

  /**
   * The three combine callbacks post nothing.
   */
  @Override public void onCombineVideoFinish() {
  }

  @Override public void onCombineProgress(int progress) {
  }

  @Override public void onCombineError(int errorCode) {
  }

}
