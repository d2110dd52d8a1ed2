package moim.com.tpkorea.m.view.MaterialCalendarView;

/**
 * Generic interface notifying changes in a MonthView
 */
public interface OnMonthChangedListener{

    /**
     * Called when the current month shown by any calendar widget changes
     *
     * @param widget the MaterialCalendarView who owns this listener
     * @param date   date marking the first moment of the new month shown
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);

}
