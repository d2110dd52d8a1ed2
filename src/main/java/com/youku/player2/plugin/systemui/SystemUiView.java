/*
 * Sets system UI visibility flags on the layer container view passed in. postHide and postShow run
 * their runnables directly on the calling thread, and the InflatableView methods do nothing.
 */
package com.youku.player2.plugin.systemui;

import android.os.Handler;
import android.view.View;

import com.youku.oneplayer.view.BasePresenter;

public class SystemUiView implements InflatableView {

  View view;

  private Handler handler = new Handler();

  /**
   * Immersive sticky lets a swipe reveal the bars briefly before they hide again.
   */
  private Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      //All off
      view.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      );
    }
  };
  /**
   * Passing 0 clears every flag, returning the bars to normal.
   */
  private Runnable showRunnable = new Runnable() {
    @Override
    public void run() {
      //SystemUi clean
      view.setSystemUiVisibility(
          0
      );
    }
  };

  @Override
  public void show() {

  }

  @Override
  public void hide() {

  }

  @Override
  public boolean isInflated() {
    return false;
  }

  @Override
  public void inflate() {

  }

  @Override
  public View getView() {
    return null;
  }

  @Override
  public void setPresenter(BasePresenter presenter) {
    bindPresenter((SystemUiPresenter) presenter);
  }


  public SystemUiView( View view) {
    this.view = view;
    // Makes the container's layout account for system bar insets.
    this.view.setFitsSystemWindows(true);
  }

  public void bindPresenter(SystemUiPresenter presenter) {

  }

  public void postHide() {
    hideRunnable.run();
  }

  public void postShow() {
    showRunnable.run();
  }

}
