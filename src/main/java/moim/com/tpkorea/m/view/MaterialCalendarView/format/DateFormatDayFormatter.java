package moim.com.tpkorea.m.view.MaterialCalendarView.format;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarDay;

/**
 * Formats a day as its day of month ("d"), so the 5th shows as "5".
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    @NonNull
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
