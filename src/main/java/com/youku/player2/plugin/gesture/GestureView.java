/*
 * A lazily inflated touch layer that routes single-finger touches to a GestureDetector and handles
 * two-finger pinches itself. The pinch start distance and the touchActive flag are kept between
 * events. After a pinch ends, later events skip the detector until the next ACTION_DOWN.
 * GestureListener writes scrollMode, and this view reads it to end a scroll on finger-up.
 */
package com.youku.player2.plugin.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class GestureView extends LazyInflatedView implements View.OnTouchListener {
  GesturePlugin listener;
  int scrollMode;
  private double initialDistance;
  private GestureDetector gestureDetector;
  private boolean touchActive;

  public GestureView(Activity activity, ILMLayerManager<ViewGroup> layerManager, String layerId) {
    super(activity, layerManager, layerId);
  }

  @Override
  public ViewPlaceholder onCreateView(Context context) {
    return new ViewPlaceholder(context, R.layout.player_gesture_view);
  }

  public void setListener(GesturePlugin listener) {
    this.listener = listener;
  }

  @Override
  protected void onInflate(View view) {
    // The detector and the touch listener exist only after inflation, so no gestures are seen
    // before then.
    gestureDetector = new GestureDetector(getContext(), new GestureListener(GestureView.this));
    view.setOnTouchListener(this);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getPointerCount() >= 3) {//三指及以上不处理
      return false;
    } else {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        touchActive = true;
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        // Ends the scroll before the detector sees the up event; -1 means no scroll began since
        // the last down.
        if (scrollMode != -1) listener.onScrollEnd(scrollMode);
      }
      //第二根手指按下时记录两指间的距离
      if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
          && 2 == event.getPointerCount()) {
        // Two-finger events are consumed here and never reach the detector, so a pinch does not
        // also scroll.
        initialDistance = getPointerSpacing(event);
        return true;
      } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
          && 2 == event.getPointerCount()) {
        // Clearing the flag makes the remaining finger's events bypass the detector.
        touchActive = false;
        //检测双指手势为放大，还是缩小
        listener.onScaleEnd(getPointerSpacing(event) > initialDistance);
        return true;
      } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE
          && 2 == event.getPointerCount())
        return true;
      if ( !touchActive ) return false;
      return gestureDetector.onTouchEvent(event);
    }
  }

  private double getPointerSpacing(MotionEvent event) {
    float x = Math.abs(event.getX(0) - event.getX(1));
    float y = Math.abs(event.getY(0) - event.getY(1));
    return Math.sqrt(x * x + y * y);
  }
}
