package moim.com.tpkorea.m.view.MaterialCalendarView.format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarDay;

/**
 * Produce title strings for calendar from {@linkplain DateFormat}
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    /**
     * Shared by every call to format; a DateFormat instance is not thread-safe, so use it from one
     * thread.
     */
    private final DateFormat dateFormat;

    /**
     * Create a new formatter using {@linkplain SimpleDateFormat} with "yyyy.LL"
     */
    public DateFormatTitleFormatter() {
        // Four-digit year, a dot, then the two-digit stand-alone month, so March shows as the year
        // followed by ".03"; the locale is fixed at construction.
        this.dateFormat = new SimpleDateFormat("yyyy.LL", Locale.getDefault());
    }

    /**
     * Create a new formatter using a configured {@linkplain DateFormat}
     *
     * @param format date format to use for titles
     */
    public DateFormatTitleFormatter(DateFormat format) {
        this.dateFormat = format;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
