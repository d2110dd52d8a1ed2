package moim.com.tpkorea.m.view.MaterialCalendarView;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators set on a day: text spans for its number and a background behind it. The
 * calendar applies them to each day that the decorator chooses.
 */
public class DayViewFacade {

    private final List<Object> spans = new ArrayList<>();
    private Drawable backgroundDrawable;

    /**
     * Adds a span (for example a ForegroundColorSpan) to the day's number.
     */
    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    List<Object> getSpans() {
        return spans;
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }
}
