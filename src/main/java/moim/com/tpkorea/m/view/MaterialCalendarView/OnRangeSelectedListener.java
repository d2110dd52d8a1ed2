package moim.com.tpkorea.m.view.MaterialCalendarView;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Generic interface notifying changes of ranges being selected.
 */
public interface OnRangeSelectedListener{

    /**
     * Called when the current range shown by any calendar widget changes
     *
     * @param widget   the MaterialCalendarView who owns this listener
     * @param dates    dates taken from the calendar range selected
     */
    void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);
}
