/*
 * Shows a full-screen dimmed calendar for picking a start date (type 0) or an end date (any other
 * type), and checks each pick against the opposite date so a start stays before the end and an end
 * stays after the start. onCreate sets up the window, finds the views, preselects the stored date
 * and then registers listeners, in that order. onDateSelected keeps the accepted pick in strDate
 * as yyyy-MM-dd, and the confirm button sends it with the type to the OnCalendarCallBack that the
 * host Context implements. Tapping the title opens BCardYearDialog, and its onDateSet moves the
 * shown month, while month changes refresh the year and month labels through setTitleDate.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarDay;
import moim.com.tpkorea.m.view.MaterialCalendarView.HighlightWeekendsDecorator;
import moim.com.tpkorea.m.view.MaterialCalendarView.MaterialCalendarView;
import moim.com.tpkorea.m.view.MaterialCalendarView.OnDateSelectedListener;

public class BCardCalendarDialog extends Dialog implements OnDateSelectedListener, BCardYearDialog.OnDateSetCallBack {

    private final String TAG = "BCardCalendarDialog";

    private View layout;
    private TextView btnCancel;
    private TextView btnConfirm;
    private MaterialCalendarView calendarView;

    private Context mContext;
    private OnCalendarCallBack mCallBack;

    /**
     * Holds the last accepted pick as yyyy-MM-dd. It stays null until a valid tap, and a pick that
     * breaks the order rule sets it back to null, which blocks confirm unless isWork is true.
     */
    private String strDate;

    private int type = 0; // 0:입사 1:퇴사
    /**
     * join and resign are parsed as yyyy-MM-dd strings, and an empty value means that side sets no
     * bound.
     */
    private String join;
    private String resign;
    /**
     * Trimmed and matched against S, B, M and E to choose the toast label, so it must not be null.
     */
    private String bType;
    private boolean isWork;

    private View layoutTitle;
    private TextView textYear;
    private TextView textMonth;
    private ImageView btnLeft;
    private ImageView btnRight;

    public BCardCalendarDialog(@NonNull Context context, int type, String join, String resign, String bType, boolean isWork) {
        // The translucent, no-title theme lets the full-window dim set up in init show through
        // around the layout.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        this.type = type;
        // The cast throws ClassCastException unless the Context implements OnCalendarCallBack, so
        // only such a host can open this dialog.
        mCallBack = (OnCalendarCallBack) context;
        this.join = join;
        this.resign = resign;
        this.bType = bType;
        this.isWork = isWork;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setResource calls findViewById, and setView needs
        // those views (textYear, calendarView) before it runs.
        setContentView(R.layout.dialog_calendar);

        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.gravity = Gravity.CENTER; // gravity 값을 CENTER로 설정해 줍니다.
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, which
        // dims the screen behind at dimAmount 0.8.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
    }

    private void setResource() {
        btnCancel = (TextView) findViewById(R.id.cancel);
        btnConfirm = (TextView) findViewById(R.id.confirm);
        btnLeft = (ImageView) findViewById(R.id.arrow_left);
        btnRight = (ImageView) findViewById(R.id.arrow_right);
        layoutTitle = findViewById(R.id.layout_title);
        textYear = (TextView) findViewById(R.id.text_year);
        textMonth = (TextView) findViewById(R.id.text_month);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendar_view);
        layout = findViewById(R.id.layout);
    }

    private void setView() {
        calendarView.setSelectionMode(2);
        calendarView.setLeftArrowMask(R.drawable.img_calendar_arrow_left);
        calendarView.setRightArrowMask(R.drawable.img_calendar_arrow_right);
        calendarView.addDecorator(new HighlightWeekendsDecorator(mContext));
        calendarView.setCheckLayoutVisiable(false);

        // The widget's own top bars are hidden, and layoutTitle with btnLeft and btnRight takes
        // their place, driven by setTitleDate and changeMonth.
        calendarView.setTopMovelayoutVisiable(false);
        calendarView.setTopKeylayoutVisiable(false);
        calendarView.setTopbarVisible(false);

        // Preselects the stored date for the side being edited. The date listener is only
        // registered later in setListener, so this preselection never fills strDate, and
        // confirming without a new tap takes the empty-strDate path. If parsing fails, the title
        // labels are left unset.
        if (type == 0) {
            if (!TextUtils.isEmpty(join)) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d = df.parse(join);

                    setTitleDate(CalendarDay.from(d));

                    calendarView.setCurrentDate(d);
                    calendarView.setDateSelected(d, true);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                setTitleDate(CalendarDay.today());
            }
        } else {
            if (!TextUtils.isEmpty(resign)) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date d = df.parse(resign);

                    setTitleDate(CalendarDay.from(d));

                    calendarView.setCurrentDate(d);
                    calendarView.setDateSelected(d, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                setTitleDate(CalendarDay.today());
            }
        }
    }

    private void setListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Registered after setView, so only user picks reach onDateSelected.
        calendarView.setOnDateChangedListener(this);
        calendarView.setCallBack(new MaterialCalendarView.OnMaterialCalendarCallBack() {
            @Override
            public void onTitleClick(CalendarDay calday) {

            }

            @Override
            public void onUpdateMonth(CalendarDay date) {
                // Keeps the year and month labels in step with the month that arrows, swipes or
                // onDateSet bring into view.
                setTitleDate(date);
            }
        });

        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onTitleClick");
                // Starts the year picker at the month now shown. The result comes back through
                // onDateSet because this dialog is passed as the OnDateSetCallBack.
                BCardYearDialog dialog = new BCardYearDialog(mContext, calendarView.getCurrentDate(), BCardCalendarDialog.this);
                dialog.show();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty strDate always confirms. With no valid pick, isWork still lets
                // confirm through and reports strDate as null, and otherwise a toast repeats the
                // order rule for the side being edited.
                if (!TextUtils.isEmpty(strDate)) {
                    // The dialog dismisses before the callback runs, so the host acts with the
                    // calendar already closed.
                    dismiss();
                    mCallBack.onClickDate(strDate, type);
                } else {
                    if (isWork) {
                        dismiss();
                        mCallBack.onClickDate(strDate, type);
                    } else {
                        if (type == 0) {
                            Toast.makeText(mContext, getResignStr() + " " + mContext.getString(R.string.word_choose_before), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, getJoinStr() + " " + mContext.getString(R.string.word_choose_after), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeMonth takes the literal keys "previous" and "next".
                if (calendarView != null) calendarView.changeMonth("previous");
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarView != null) calendarView.changeMonth("next");
            }
        });
    }

    /**
     * For type 0 a pick must fall strictly before resign, and for other types strictly after join.
     * For example, with resign set, tapping that same day or any later day shows the toast and
     * clears strDate. The selected flag is not read, so a tap that deselects a day is handled like
     * one that selects it.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay calendar, boolean selected) {
        if (mCallBack != null) {

            if (type == 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar join = Calendar.getInstance();
                join.setTime(calendar.getDate());
                String d = df.format(calendar.getDate()).toString();

                if (!TextUtils.isEmpty(resign)) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(df.parse(resign));

                        // after() or equals rejects a start on the end day or later. The equals
                        // check compares the two Calendars as whole objects, which both come from
                        // getInstance.
                        if (join.after(cal) || cal.equals(join)) {
                            Toast.makeText(mContext, getResignStr() + " " + mContext.getString(R.string.word_choose_before), Toast.LENGTH_SHORT).show();
                            strDate = null;
                        } else {
                            strDate = d;
                        }

                    } catch (ParseException e) {
                        Log.d(TAG, "parse exception");
                        e.printStackTrace();
                    }
                } else {
                    strDate = d;
                }
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar resign = Calendar.getInstance();
                resign.setTime(calendar.getDate());
                String d = df.format(calendar.getDate()).toString();

                if (!TextUtils.isEmpty(join)) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(df.parse(join));

                        // Mirrors the start check: an end before the start day, or on it, is
                        // rejected.
                        if (resign.before(cal) || cal.equals(resign)) {
                            strDate = null;
                            Toast.makeText(mContext, getJoinStr() + " " + mContext.getString(R.string.word_choose_after), Toast.LENGTH_SHORT).show();
                        } else {
                            strDate = d;
                        }

                    } catch (ParseException e) {
                        Log.d(TAG, "parse exception");
                        e.printStackTrace();
                    }
                } else {
                    strDate = d;
                }
            }
        }
    }

    /**
     * Returns the start-side label for bType. An unknown code returns an empty string, so the
     * toast then begins with a space.
     */
    private String getJoinStr() {
        String value = "";

        switch (bType.trim()) {
            case "S":
                value = mContext.getString(R.string.day_start_school);
                break;
            case "B":
                value = mContext.getString(R.string.day_start_company);
                break;
            case "M":
                value = mContext.getString(R.string.day_start_army);
                break;
            case "E":
                value = mContext.getString(R.string.day_start);
                break;
        }

        return value;
    }

    /**
     * Same mapping as getJoinStr, but for the end-side label shown when a start pick is rejected.
     */
    private String getResignStr() {
        String value = "";

        switch (bType.trim()) {
            case "S":
                value = mContext.getString(R.string.day_end_school);
                break;
            case "B":
                value = mContext.getString(R.string.day_end_company);
                break;
            case "M":
                value = mContext.getString(R.string.day_end_army);
                break;
            case "E":
                value = mContext.getString(R.string.day_end);
                break;
        }

        return value;
    }

    /**
     * date is yyyy-MM-dd, or null when isWork let an empty pick through, and type echoes the value
     * given to the constructor.
     */
    public interface OnCalendarCallBack {
        void onClickDate(String date, int type);
    }

    @Override
    public void onDateSet(CalendarDay day) {
        Log.d(TAG, "on Date set :::::: " + day.toString());
        // Only moves the visible month and selects nothing, so strDate is unchanged.
        calendarView.setCurrentDate(day);
    }

    private void setTitleDate(CalendarDay day) {
        int y = day.getYear();
        // getMonth() is treated as zero-based, so a value of 0 shows as "1".
        int m = day.getMonth() + 1;

        textYear.setText(String.valueOf(y));
        textMonth.setText(String.valueOf(m));
    }
}
