package moim.com.tpkorea.m.view.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendars cut to the start of their day, so days compare by date alone.
 */
public class CalendarUtils {

    /**
     * Today, at midnight.
     */
    public static Calendar getInstance() {
        return getInstance(new Date());
    }

    /**
     * The day of the given date, at midnight.
     */
    public static Calendar getInstance(Date date) {
        Calendar source = Calendar.getInstance();
        source.setTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }
}
