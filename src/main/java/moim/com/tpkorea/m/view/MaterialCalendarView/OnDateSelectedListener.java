package moim.com.tpkorea.m.view.MaterialCalendarView;

import android.support.annotation.NonNull;

/**
 * Generic listener that notifies any changes in date selection.
 * Made up one single method. Just like {@linkplain //java.lang.Runnable}
 */
public interface OnDateSelectedListener {

    /**
     * Called when the selected date changes. This may be from the user tapping on a day in the
     * calendar, or from another API call.
     *
     * @param widget     the MaterialCalendarView who owns this listener
     * @param date       date that was selected or unselected
     * @param selected   true if the date was selected, false if deselected
     */
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
