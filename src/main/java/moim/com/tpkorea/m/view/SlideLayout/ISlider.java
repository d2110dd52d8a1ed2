/*
 * Maps touch coordinates to a slide percentage and position, and decides whether a slide may
 * start.
 */
package moim.com.tpkorea.m.view.SlideLayout;

import android.graphics.Point;

public interface ISlider {
    float getPercentage(ISlidingData slidingData, int touchX, int touchY);
    boolean allowStart(ISlidingData slidingData);
    Point getTransformedPosition(ISlidingData slidingData, float percentage, int touchX, int touchY);
}
