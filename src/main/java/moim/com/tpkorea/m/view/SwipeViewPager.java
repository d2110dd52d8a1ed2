/*
 * A ViewPager whose swipe paging can be switched off and on through setPagingEnabled. The flag
 * starts false, so swiping is disabled until it is set true. While disabled, both touch handlers
 * drop ACTION_MOVE and pass other actions to ViewPager.
 */
package moim.com.tpkorea.m.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {

    private boolean enabled;

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports false in every direction, even while paging is enabled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (enabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // While paging is disabled, drag moves are never passed on
            int action = MotionEventCompat.getActionMasked(event);
            if (action != MotionEvent.ACTION_MOVE) {
                // If ViewPager would intercept a non-move event, the event is fed to its touch
                // handling so its state follows down and up events. The method still returns
                // false, so children keep receiving touches.
                if (super.onInterceptTouchEvent(event)) {
                    super.onTouchEvent(event);
                }

            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onTouchEvent(event);
        } else {
            int action = MotionEventCompat.getActionMasked(event);
            // Down, up and cancel still reach ViewPager, but with moves discarded it never sees a
            // drag.
            if (action != MotionEvent.ACTION_MOVE) {
                return super.onTouchEvent(event);
            } else {
                return false;
            }

        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
