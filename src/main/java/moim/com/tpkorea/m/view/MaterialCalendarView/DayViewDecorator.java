package moim.com.tpkorea.m.view.MaterialCalendarView;

/**
 * Visually Decorate a Day
 */
public interface DayViewDecorator {

    /**
     * Determine if this decorator should decorate this day.
     *
     * @param day Day to possibly decorate
     * @return true if this decorator should decorate this day, otherwise false
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Decorate this day in any way, using a {@linkplain //DayViewFacade}
     *
     * @param view View to decorate
     */
    void decorate(DayViewFacade view);

}
