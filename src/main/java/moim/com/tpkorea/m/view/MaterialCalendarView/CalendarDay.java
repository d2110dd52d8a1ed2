/*
 * Immutable value for one calendar day, built from explicit fields, a Calendar or a Date, and
 * turned back into a Calendar or Date at midnight of the default time zone. The Date path goes
 * through CalendarUtils, which drops the time of day before the fields are read. A null Calendar
 * or Date yields null instead of throwing.
 */
package moim.com.tpkorea.m.view.MaterialCalendarView;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar: year, month (0-based, as in {@link Calendar}) and day of month.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @NonNull
    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    /**
     * @param month 0-based month
     */
    @NonNull
    public static CalendarDay from(int year, int month, int day) {
        // Fields are stored unchecked, and getCalendar hands them to a lenient Calendar, so
        // from(2023, 12, 1) comes out there as January 1, 2024.
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        return from(CalendarUtils.getInstance(date));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * A new Calendar at the start of this day.
     */
    @NonNull
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, so the result is exactly midnight and equal days give
        // equal Dates.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @NonNull
    public Date getDate() {
        return getCalendar().getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay that = (CalendarDay) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal days hash alike; for example (2024, 4, 1)
        // hashes to 20240401.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
