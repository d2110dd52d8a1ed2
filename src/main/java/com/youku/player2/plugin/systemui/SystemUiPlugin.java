/*
 * Hides or restores the system bars in response to player event-bus notifications. The constructor
 * looks up the plugin's layer container through the layer manager and wraps it in a SystemUiView.
 * A layer lookup failure is only printed, and no view is created if the manager or the container
 * is null. Each subscriber then chooses postHide or postShow from the event data or from the
 * current ModeManager state.
 */
package com.youku.player2.plugin.systemui;

import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.LayersConfigLoader.PluginConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class SystemUiPlugin extends AbsPlugin implements SystemUiPresenter {
  private SystemUiView systemUiView;

  public SystemUiPlugin(PlayerContext playerContext, PluginConfig config) {
    super(playerContext, config);

    ILMLayerManager layerManager = playerContext.getLayerManager();
    if (layerManager != null) {
      try {
        mLayerContainer = (ViewGroup) layerManager.getLayerById(mLayerId, mContext).getUIContainer();
        if (mLayerContainer != null) {
          systemUiView = new SystemUiView(mLayerContainer);
          mAttachToParent = true;
        }
      } catch (LMLayerDataSourceException e) {
        e.printStackTrace();
      }
    }
    playerContext.getEventBus().register(this);
  }

  @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
  public void onScreenModeChange(Event event) {
    Integer integer = (Integer) event.data;
    if (integer != null) {
      // Screen mode 0 restores the bars and modes 1 and 2 hide them; any other value, or null
      // data, changes nothing.
      switch (integer) {
        case 0:
          systemUiView.postShow();
          break;
        case 1:
          // fall through
        case 2:
          systemUiView.postHide();
          break;
        default:
          break;
      }
    }
  }

  @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 1, threadMode = ThreadMode.POSTING)
  public void onControlHide(Event event) {
    // The event data is not read; the bars are hidden on any control visibility change while in
    // either full-screen mode.
    if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
      systemUiView.postHide();
    }
  }

  @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", priority = 1, threadMode = ThreadMode.POSTING)
  public void onResume(Event event) {
    // Only vertical full screen re-hides the bars on resume.
    if (ModeManager.isVerticalFullScreen(mPlayerContext)) {
      systemUiView.postHide();
    }
  }

  @Subscribe(eventType = "kubus://systemui/notification/system_ui_hide", priority = 1, threadMode = ThreadMode.POSTING)
  public void hideSystemUi(Event event){
    if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
      systemUiView.postHide();
    }
  }
}
