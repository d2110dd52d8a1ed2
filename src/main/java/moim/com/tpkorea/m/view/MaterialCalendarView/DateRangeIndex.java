package moim.com.tpkorea.m.view.MaterialCalendarView;

/**
 * Interface to convert between calendar days and an integer index
 */
interface DateRangeIndex {

    /**
     * @param day CalendarDay to convert to an integer index
     * @return negative reprentation, or positive index value
     */
    int indexOf(CalendarDay day);

    /**
     * @param index integer to convert into an calendar day
     * @return calendar day for a given index
     */
    CalendarDay getItem(int index);

    /**
     * @return number of possible calendar days
     */
    int getCount();
}
