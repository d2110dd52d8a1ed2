/*
 * A ViewPager whose pages slide vertically and can turn on their own on a timer. Vertical movement
 * comes from two parts: a page transformer that cancels the horizontal offset and moves each page
 * vertically, and touch events whose x and y are swapped before ViewPager reads them. Auto paging
 * is a Runnable on a main-thread Handler that turns one page and re-posts itself while autoScroll
 * is true; touch, detaching and reattaching stop and restart it. The animation length is scaled by
 * a Scroller placed into ViewPager's private field through reflection.
 */
package moim.com.tpkorea.m.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that pages up and down and, after startAutoScroll, moves to the next page every
 * interval.
 */
public class VerticalAutoViewPager extends ViewPager {

    /** At the last page auto scrolling stops there. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** At the last page auto scrolling goes back to the first. */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private long interval = 1500;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean borderAnimation = true;
    private boolean autoScroll;
    private boolean stoppedByTouch;
    private DurationScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run turns at most one page and then schedules the next run after interval ms, so a
     * changed interval applies from the following wait.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public VerticalAutoViewPager(Context context) {
        this(context, null);
    }

    public VerticalAutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undo the horizontal slide and move the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // At position 1, the page after the current one, translationX of -width cancels
                // its place to the right and translationY of +height puts it directly below.
                page.setTranslationY(position * page.getHeight());
            }
        });
        // Replaces ViewPager's own scroller with a DurationScroller that uses the same
        // interpolator; if a field cannot be reached, the trace is printed, scroller stays null
        // and setScrollDurationFactor does nothing.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new DurationScroller(context, (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Multiplies how long a page change takes.
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Whether the jump from the last page back to the first is animated.
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one pending task, so repeated starts do not make paging
        // faster.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    private void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page there is nothing to turn to, but the task keeps
        // re-posting while autoScroll is true.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending task is dropped; autoScroll stays true, so onAttachedToWindow resumes
        // paging.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // stoppedByTouch records that this touch stopped paging, so only that touch's release
            // restarts it; a touch while paging is already off restarts nothing.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is swapped for ViewPager's check and then swapped back, because swapping twice
        // restores it and the same event object goes on to the child views.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Turns a vertical drag into the horizontal one ViewPager reads.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // In a 400 by 800 view a touch at (100, 400) becomes (200, 200), and swapping that again
        // gives back (100, 400).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A 200 ms scroll with factor 3 runs 600 ms; the product is truncated to an int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
