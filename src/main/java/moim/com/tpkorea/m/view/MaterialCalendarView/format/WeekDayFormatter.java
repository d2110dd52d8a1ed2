package moim.com.tpkorea.m.view.MaterialCalendarView.format;

import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarUtils;

/**
 * Formatting of days of week
 */
public interface WeekDayFormatter {

    /**
     * Format days of week based upon their integer value (based on {@linkplain java.util.Calendar#SUNDAY})
     * @param dayOfWeek value of day of week to format
     * @return String for the day of week
     */
    CharSequence format(int dayOfWeek);

    /**
     * Built once when this interface is first used and shared by every caller.
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());
    
}
