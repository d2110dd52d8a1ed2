/*
 * Month calendar widget built entirely in code: the constructor creates a top bar, seven weekday
 * labels, a 6×7 grid of day TextViews and a selected-dates line, then shows today's month. Every
 * state change (month, selection mode, selection, decorators) ends in refresh, which rewrites the
 * title, all 42 cells and the selected-dates line from currentMonth and selectedDates. Each cell
 * carries its CalendarDay as a tag. A tap reads that tag and runs onDayClick, which updates
 * selectedDates by mode, refreshes, then tells the OnDateSelectedListener. Month moves go through
 * setCurrentDate, which also calls the callback's onUpdateMonth.
 */
package moim.com.tpkorea.m.view.MaterialCalendarView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import moim.com.tpkorea.m.view.MaterialCalendarView.format.DateFormatTitleFormatter;
import moim.com.tpkorea.m.view.MaterialCalendarView.format.DayFormatter;
import moim.com.tpkorea.m.view.MaterialCalendarView.format.TitleFormatter;
import moim.com.tpkorea.m.view.MaterialCalendarView.format.WeekDayFormatter;

/**
 * Month calendar. From the top: a bar with the previous-month arrow, the month title and the
 * next-month arrow; the day-of-week names from Sunday; six weeks of days of the shown month; a
 * line with the selected dates. Tapping a day selects it as the selection mode says and tells the
 * OnDateSelectedListener.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private static final int TEXT_COLOR = 0xDE000000;
    private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;
    private static final int SELECTION_COLOR = 0xFF1E88E5;

    public interface OnMaterialCalendarCallBack {
        void onTitleClick(CalendarDay calday);

        void onUpdateMonth(CalendarDay date);
    }

    private final LinearLayout topBar;
    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView title;
    private final TextView checkText;
    /**
     * The 42 day cells in row order, Sunday first: index i is week i / 7 and column i % 7, which
     * refresh relies on to map an index to a day of month.
     */
    private final List<TextView> dayViews = new ArrayList<>();

    private final TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    /**
     * Selected days in the order they were chosen, never duplicated, because every add first
     * checks, removes or clears. They are kept across month changes, so days outside the shown
     * month still appear in the selected-dates line.
     */
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    /** First day of the shown month. */
    private CalendarDay currentMonth;

    private OnDateSelectedListener listener;
    private OnMaterialCalendarCallBack callBack;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Cells are 40dp tall: density turns dp into pixels, so a density of 2.0 gives 80 px. The
        // arrows are squares of the same size.
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        leftArrow.setImageResource(android.R.drawable.ic_media_previous);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(TEXT_COLOR);
        rightArrow = new ImageView(context);
        rightArrow.setImageResource(android.R.drawable.ic_media_next);
        topBar.addView(leftArrow, new LayoutParams(cellHeight, cellHeight));
        // Width 0 with weight 1 gives the title all the width left after the two arrows.
        topBar.addView(title, new LayoutParams(0, cellHeight, 1f));
        topBar.addView(rightArrow, new LayoutParams(cellHeight, cellHeight));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView weekDay = new TextView(context);
            weekDay.setGravity(Gravity.CENTER);
            weekDay.setTextColor(TEXT_COLOR);
            // Calendar.SUNDAY is 1, so the columns run through Calendar's day numbers 1 to 7,
            // Sunday to Saturday, matching the offset that refresh computes from SUNDAY.
            weekDay.setText(WeekDayFormatter.DEFAULT.format(Calendar.SUNDAY + i));
            weekDays.addView(weekDay, new LayoutParams(0, cellHeight, 1f));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank cells outside the month have a null tag, which fails this check, so
                // tapping them does nothing.
                if (v.getTag() instanceof CalendarDay) {
                    onDayClick((CalendarDay) v.getTag());
                }
            }
        };
        // Six weeks always fit: at most 6 blank leading cells plus 31 days is 37 of 42 cells.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                day.setOnClickListener(dayClick);
                row.addView(day, new LayoutParams(0, cellHeight, 1f));
                dayViews.add(day);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        checkText = new TextView(context);
        checkText.setGravity(Gravity.CENTER);
        checkText.setTextColor(TEXT_COLOR);
        addView(checkText, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows pass the exact strings that changeMonth accepts.
                changeMonth("previous");
            }
        });
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth("next");
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onTitleClick(currentMonth);
                }
            }
        });

        CalendarDay today = CalendarDay.today();
        // Always the 1st, so refresh can read the weekday of the month's first day straight from
        // currentMonth; the refresh fills the cells before the first draw.
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        refresh();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setCallBack(OnMaterialCalendarCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * One of SELECTION_MODE_NONE, SELECTION_MODE_SINGLE or SELECTION_MODE_MULTIPLE. NONE clears
     * the selection.
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        // The cleared selection and the unclickable cells take effect through the refresh below.
        if (mode == SELECTION_MODE_NONE) {
            selectedDates.clear();
        }
        refresh();
    }

    public void setLeftArrowMask(int resId) {
        leftArrow.setImageResource(resId);
    }

    public void setRightArrowMask(int resId) {
        rightArrow.setImageResource(resId);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the two month arrows.
     */
    public void setTopMovelayoutVisiable(boolean visible) {
        // INVISIBLE keeps the arrows' space, so the title keeps its width and position.
        leftArrow.setVisibility(visible ? VISIBLE : INVISIBLE);
        rightArrow.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows or hides the month title.
     */
    public void setTopKeylayoutVisiable(boolean visible) {
        title.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows or hides the line with the selected dates.
     */
    public void setCheckLayoutVisiable(boolean visible) {
        checkText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The first day of the shown month.
     */
    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public void setCurrentDate(Date date) {
        // A null Date gives a null day, which the next method ignores.
        setCurrentDate(CalendarDay.from(date));
    }

    /**
     * Shows the month of the given day and tells the callback's onUpdateMonth.
     */
    public void setCurrentDate(CalendarDay day) {
        if (day == null) {
            return;
        }
        // Only year and month are kept: (2024, 4, 17) becomes (2024, 4, 1).
        currentMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        refresh();
        // Runs after the refresh and on every non-null call, even when the month has not changed.
        if (callBack != null) {
            callBack.onUpdateMonth(currentMonth);
        }
    }

    /**
     * "previous" shows the month before, "next" the month after.
     */
    public void changeMonth(String direction) {
        // getCalendar returns a new Calendar, so adding to it leaves currentMonth unchanged.
        // Because the day is the 1st, no month end is clamped: (2024, 0, 1) minus one month is
        // (2023, 11, 1).
        Calendar calendar = currentMonth.getCalendar();
        if ("previous".equals(direction)) {
            calendar.add(Calendar.MONTH, -1);
        } else if ("next".equals(direction)) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            // Any other string, null included, changes nothing and calls no callback.
            return;
        }
        setCurrentDate(CalendarDay.from(calendar));
    }

    /**
     * Selects or unselects a day without telling the listener.
     */
    public void setDateSelected(Date date, boolean selected) {
        // The Date is cut to its day, so any time on that day matches the same cell.
        CalendarDay day = CalendarDay.from(date);
        if (day == null) {
            return;
        }
        if (selected) {
            // Only SINGLE replaces the selection; in every other mode the day is added to the days
            // already selected.
            if (selectionMode == SELECTION_MODE_SINGLE) {
                selectedDates.clear();
            }
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
            }
        } else {
            selectedDates.remove(day);
        }
        refresh();
    }

    private void onDayClick(CalendarDay day) {
        boolean selected;
        // Tapping the selected day again keeps it selected and still reports selected as true.
        if (selectionMode == SELECTION_MODE_SINGLE) {
            selectedDates.clear();
            selectedDates.add(day);
            selected = true;
        } else if (selectionMode == SELECTION_MODE_MULTIPLE) {
            // remove returns true when the day was already selected, so that tap unselects it and
            // reports false; a tap on any other day adds it.
            selected = !selectedDates.remove(day);
            if (selected) {
                selectedDates.add(day);
            }
        } else {
            // In NONE the selection stays as it is and the listener is not told.
            return;
        }
        // The refresh runs before the listener, so the listener sees the view already updated.
        refresh();
        if (listener != null) {
            listener.onDateSelected(this, day, selected);
        }
    }

    private void refresh() {
        title.setText(titleFormatter.format(currentMonth));
        Calendar calendar = currentMonth.getCalendar();
        // Blank cells before day 1: a month starting on Wednesday (4) gets offset 3, so day 1
        // lands at index 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // 28 to 31; for example 29 for February 2024.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarDay today = CalendarDay.today();

        for (int i = 0; i < dayViews.size(); i++) {
            TextView view = dayViews.get(i);
            // With offset 3 in a 31-day month, index 0 gives day -2 and index 34 gives day 32,
            // both blank; index 33 gives day 31.
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                // Cells are reused on every refresh, so a blank cell must lose the tag, background
                // and clickability a day may have left on it.
                view.setTag(null);
                view.setText("");
                view.setBackground(null);
                view.setClickable(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), dayOfMonth);
            view.setTag(day);
            view.setClickable(selectionMode != SELECTION_MODE_NONE);
            // Today is found by comparing year, month and day with today's CalendarDay, so only
            // the cell for today shows bold.
            view.setTypeface(null, day.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            SpannableString text = new SpannableString(DayFormatter.DEFAULT.format(day));
            // A selected day shows a filled circle with white text, and the decorators are skipped
            // for it.
            if (selectedDates.contains(day)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SELECTION_COLOR);
                view.setBackground(circle);
                view.setTextColor(SELECTED_TEXT_COLOR);
            } else {
                // A new facade for each day keeps spans from carrying over between days. Every
                // decorator whose shouldDecorate accepts the day adds to it, in the order the
                // decorators were added.
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(day)) {
                        decorator.decorate(facade);
                    }
                }
                for (Object span : facade.getSpans()) {
                    // Each span covers the whole day number.
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Resets what a previous refresh may have set when this cell was selected.
                view.setBackground(null);
                view.setTextColor(TEXT_COLOR);
            }
            view.setText(text);
        }

        // Dates are printed with 1-based months, so CalendarDay(2024, 4, 1) shows as 2024.05.01.
        // Days are joined with ", ", and the line is empty when nothing is selected.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        StringBuilder checked = new StringBuilder();
        for (CalendarDay day : selectedDates) {
            if (checked.length() > 0) {
                checked.append(", ");
            }
            checked.append(format.format(day.getDate()));
        }
        checkText.setText(checked);
    }
}
