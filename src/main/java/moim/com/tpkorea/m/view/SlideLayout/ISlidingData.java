/*
 * Exposes slide start coordinates, the child's start rectangle, the parent's size and a
 * percent-change publisher.
 */
package moim.com.tpkorea.m.view.SlideLayout;

import android.graphics.Rect;

public interface ISlidingData {
    int getStartY();
    int getStartX();
    Rect getChildStartRect();
    Dimen getParentDimen();
    void publishOnSlideChanged(final float percent);
}
