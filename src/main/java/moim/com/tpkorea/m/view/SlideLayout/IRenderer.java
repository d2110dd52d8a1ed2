/*
 * Renders a sliding child view from a slide percentage and touch point; the reset, done and
 * cancelled callbacks each return an int.
 */
package moim.com.tpkorea.m.view.SlideLayout;

import android.graphics.Point;
import android.view.View;

public interface IRenderer {
    void renderChanges(ISlidingData slidingData, View childView, float percentage, Point touchPoint);

    int onSlideReset(ISlidingData slidingData, View childView);
    int onSlideDone(ISlidingData slidingData, View childView);
    int onSlideCancelled(ISlidingData slidingData, View childView, float percentage);

    void cancel();
}
