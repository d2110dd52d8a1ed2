/*
 * Converts horizontal drag distances into a seek position and announces it on the player event
 * bus. startSeek captures the starting progress and the duration from the video request.
 * scrollSeek moves and clamps progress, and endSeek posts the final position and resets progress
 * to -1. The calls must therefore come in start, scroll, end order.
 */
package com.youku.player2.plugin.gesture;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class SeekHelper {

  private int stepSize = 5 * 1000;
  private View view;
  private boolean enabled = true;
  private int duration, progress = -1;

  private GesturePlugin plugin;

  public SeekHelper( GesturePlugin gesturePlugin, View view) {
    this.plugin = gesturePlugin;
    this.view = view;
  }

  public void scrollSeek(float distance) {
    if (enabled) {
      // This is integer division: duration 600000 over width 1200 gives 500, and dividing by 4
      // gives 125 per pixel. A duration/width quotient under 4 gives 0, and then scrolling does
      // not move the position.
      stepSize = duration / view.getWidth() / 4;//设定一次滑动对于视频的进度为多少

      // Detector distances are previous minus current, so dragging right gives a negative distance
      // and moves progress forward; for example, -10 px at step 125 adds 1250.
      progress -= distance * stepSize;

      if (progress > duration) {
        progress = duration;
      } else if (progress < 0) {
        progress = 0;
      }
      postSeekChanged(getPlayerContext().getEventBus(), progress, true);
    }

  }

  public void endSeek() {
    if (enabled) {
      postSeekStop(getPlayerContext().getEventBus(), progress, true);// seek点拖动到了新位置，触发seek
      progress = -1;
    }
  }

  public void startSeek() {
    if (enabled) {
      progress = getPlayerContext().getVideoRequest().getProgress();
      duration = getPlayerContext().getVideoRequest().getState();
      postSeekStart(getPlayerContext().getEventBus(), progress, true);// 开始拖动seek点
    }
  }

  public static void postSeekChanged(EventBus eventBus, int progress, boolean isGesture) {
    Event event = new Event("kubus://player/notification/on_seek_changed");
    Map map = new HashMap<>(4);
    map.put("progress", progress);
    map.put("is_gesture", isGesture);// from gesture of progress-seekbar
    event.data = map;
    eventBus.post(event);
  }

  public static void postSeekStop(EventBus eventBus, int progress, boolean isGesture) {
    Event event = new Event("kubus://player/notification/on_seek_stop");
    Map map = new HashMap<>(4);
    map.put("progress", progress);
    map.put("is_gesture", isGesture);// from gesture of progress-seekbar
    event.data = map;
    eventBus.post(event);
  }

  public static void postSeekStart(EventBus eventBus, int progress, boolean isGesture) {
    Event event = new Event("kubus://player/notification/on_seek_start");
    Map map = new HashMap<>(4);
    map.put("progress", progress);
    map.put("is_gesture", isGesture);// from gesture of progress-seekbar
    event.data = map;
    eventBus.post(event);
  }

  public PlayerContext getPlayerContext() {
    return plugin.getPlayerContext();
  }

}
