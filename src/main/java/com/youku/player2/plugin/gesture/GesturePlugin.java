/*
 * Connects the gesture view to the player's event bus. The plugin builds a GestureView, registers
 * itself as its listener and inflate listener, and creates a SeekHelper once the view is inflated.
 * Horizontal scrolls (mode 1) drive seeking through SeekHelper. Other scroll modes, taps and
 * pinches are posted as kubus gesture notifications. All scroll handling is skipped while
 * ModeManager reports DLNA mode.
 */
package com.youku.player2.plugin.gesture;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.LayersConfigLoader.PluginConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;
import java.util.Map;

public class GesturePlugin extends AbsPlugin implements OnInflateListener {

  // 是否检测缩放手势
  private boolean scaleEnabled = true;
  private GestureView gestureView;

  private SeekHelper seekHelper;

  public GesturePlugin(PlayerContext playerContext, PluginConfig config) {
    super(playerContext, config);
    gestureView = new GestureView(getPlayerContext().getActivity(), mPlayerContext.getLayerManager(), mLayerId);
    gestureView.setListener(this);
    gestureView.setOnInflateListener(this);

    mAttachToParent = true;
    // Registration lets onRealVideoStart receive the video-start notification that shows the
    // gesture view.
    getPlayerContext().getEventBus().register(this);
  }

  public void onSingleTap() {
    mPlayerContext.getEventBus().post(new Event("kubus://gesture/notification/on_gesture_single_tap"));
  }

  /**
   * Returns false, so after posting, GestureListener still falls back to the default double-tap
   * result.
   */
  public boolean onDoubleTap() {
    getPlayerContext().getEventBus().post(
        new Event("kubus://gesture/notification/on_gesture_double_tap"));
    return false;
  }

  public void onScrollStart(int what) {
    if( !ModeManager.isDlna(mPlayerContext) ) {
      // 横向滑动用于调整进度
      if (what == 1) {
        seekHelper.startSeek();
      } else {
        Event event = new Event("kubus://gesture/notification/on_gesture_scroll_start");
        // The payload map carries the scroll mode under "what" so subscribers can tell the
        // left-half and right-half vertical drags apart.
        Map map = new HashMap<>(2);
        map.put("what", what);
        event.data = map;
        mPlayerContext.getEventBus().post(event);
      }
    }
  }

  public void onScaleEnd(boolean isZoomin) {
    if( scaleEnabled) {
      Event event = new Event("kubus://gesture/notification/on_gesture_scale_end");
      // The data is true when the fingers ended farther apart than they started.
      event.data = isZoomin;
      getPlayerContext().getEventBus().post(event);
    }
  }

  public void onScrollEnd(int what) {
    if( !ModeManager.isDlna(mPlayerContext) ) {
      if (what == 1) {
        seekHelper.endSeek();
      } else if( !ModeManager.isDlna(mPlayerContext)) {
        Event event = new Event("kubus://gesture/notification/on_gesture_scroll_end");
        Map map = new HashMap<>(2);
        map.put("what", what);
        event.data = map;
        mPlayerContext.getEventBus().post(event);
      }
    }
  }

  public void onScroll(int what, float value) {
    if( !ModeManager.isDlna(mPlayerContext) ) {
      if (what == 1) {
        // The value is the per-event pixel distance from GestureListener, already truncated to an
        // int there.
        seekHelper.scrollSeek(value);
      } else {
        Event event = new Event("kubus://gesture/notification/on_gesture_scroll");
        Map map = new HashMap<>(2);
        map.put("what", what);
        map.put("value", value);
        event.data = map;
        mPlayerContext.getEventBus().post(event);
      }
    }
  }

  @Override
  public void onInflate() {
    // SeekHelper needs the inflated view for its width, so it can only be built here, after
    // inflation.
    seekHelper = new SeekHelper(this, gestureView.getInflatedView());
  }

  @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
  public void onRealVideoStart(Event event) {
    gestureView.show();
  }
}
