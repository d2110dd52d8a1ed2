package moim.com.tpkorea.m.view.MaterialCalendarView.format;

import android.support.annotation.NonNull;

import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarDay;

/**
 * Format a CalendarDay into a string
 */
public interface DayFormatter {

    /**
     * Default formatter
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();
    
    /**
     * Format a day for display
     * @param day day to format, not null
     * @return string representation. null is not permitted.
     */
    @NonNull
    String format(@NonNull CalendarDay day);

}
