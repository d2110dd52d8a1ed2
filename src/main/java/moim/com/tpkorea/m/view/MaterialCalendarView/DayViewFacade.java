package moim.com.tpkorea.m.view.MaterialCalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators set on a day: text spans for its number. The calendar applies them to each day
 * that the decorator chooses.
 */
public class DayViewFacade {

    private final List<Object> spans = new ArrayList<>();

    /**
     * Adds a span (for example a ForegroundColorSpan) to the day's number.
     */
    public void addSpan(Object span) {
        spans.add(span);
    }

    List<Object> getSpans() {
        return spans;
    }
}
