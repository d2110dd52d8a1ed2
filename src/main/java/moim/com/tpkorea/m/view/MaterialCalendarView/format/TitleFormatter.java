package moim.com.tpkorea.m.view.MaterialCalendarView.format;

import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarDay;

/**
 * Create formatted strings for month titles
 */
public interface TitleFormatter {

    /**
     * Format a day into a title string
     * @param day day to format
     * @return string to use as title
     */
    CharSequence format(CalendarDay day);

}
