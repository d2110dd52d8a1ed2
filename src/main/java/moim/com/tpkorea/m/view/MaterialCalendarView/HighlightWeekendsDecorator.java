/*
 * Decorator that colors weekend days: shouldDecorate reads the day of week from the day's midnight
 * Calendar, and decorate adds a red ForegroundColorSpan to the facade.
 */
package moim.com.tpkorea.m.view.MaterialCalendarView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;

/**
 * Shows Saturdays and Sundays in red.
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    private final int color;

    public HighlightWeekendsDecorator(Context context) {
        // The color is resolved once here and reused by every decorate call.
        color = ContextCompat.getColor(context, android.R.color.holo_red_dark);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        int weekDay = day.getCalendar().get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
