/*
 * Translates GestureDetector callbacks for the gesture view into calls on its GesturePlugin. Each
 * drag is classified once, on its first scroll event after onDown resets scrollMode to -1. The
 * chosen mode is kept in the view's shared scrollMode field, so GestureView can end that same
 * scroll on finger-up.
 */
package com.youku.player2.plugin.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.youku.util.log.AppLog;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
  final GestureView gestureView;

  GestureListener(GestureView gestureView) {
    this.gestureView = gestureView;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    AppLog.log("GestureView", "GestureListener.onSingleTapUp()");
    return super.onSingleTapUp(e);
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    AppLog.log("GestureView", "GestureListener.onSingleTapConfirmed()");
    gestureView.listener.onSingleTap();
    return super.onSingleTapConfirmed(e);
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    // 处理双击事件
    AppLog.log("GestureView", "GestureListener.onDoubleTap");
    if (gestureView.listener.onDoubleTap()) {
      return true;
    }
    return super.onDoubleTap(e);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Mode 1 is horizontal. A vertical drag that starts right of half the width is mode 3,
    // otherwise mode 2; for example, width 1080 splits at 540, so x 600 gives 3.
    if (gestureView.scrollMode == -1) {//首次滑动时判断是横向滑动，还是在右半边或左半边纵向滑动
      if (Math.abs(distanceX) > Math.abs(distanceY)) {
        gestureView.scrollMode = 1;
        gestureView.listener.onScrollStart(gestureView.scrollMode);
      } else {
        if (e1.getX() > gestureView.getInflatedView().getWidth() / 2) {
          gestureView.scrollMode = 3;
          gestureView.listener.onScrollStart(gestureView.scrollMode);
        } else {
          gestureView.scrollMode = 2;
          gestureView.listener.onScrollStart(gestureView.scrollMode);
        }
      }
    }
    //滑动时通知滑动类型及滑动距离
    gestureView.listener.onScroll(gestureView.scrollMode, (int) (gestureView.scrollMode == 1 ? distanceX : distanceY));
    return true;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    //按下时重置滑动类型
    gestureView.scrollMode = -1;
    // Returning true keeps the detector delivering the rest of the gesture.
    return true;
  }
}
