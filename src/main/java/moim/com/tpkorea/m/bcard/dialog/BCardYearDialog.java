/*
 * Lets the user pick a year and month, starting from a given CalendarDay, and returns a
 * CalendarDay for the first of the chosen month through OnDateSetCallBack. setView copies the
 * start date into the year and month fields and both edit boxes. The plus and minus buttons step
 * those fields within fixed limits and rewrite the boxes, while confirm reads the boxes, not the
 * fields. setView reads date, which only the three-argument constructor sets, so the dialog needs
 * that constructor before it is shown.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.view.MaterialCalendarView.CalendarDay;

public class BCardYearDialog extends Dialog {
    public interface OnDateSetCallBack{void onDateSet(CalendarDay date);}

    private TextView close;
    private TextView confirm;
    private TextView title;

    private View btnPlusYear;
    private View btnPlusMonth;
    private View btnMinusYear;
    private View btnMinusMonth;

    private EditText textYear;
    private EditText textMonth;

    /**
     * Displayed year and one-based month (1 to 12). They are kept in step with button presses and
     * with edits to the month box.
     */
    private int year = 0;
    private int month = 0;

    private Context mContext;
    private CalendarDay date;
    private OnDateSetCallBack mCallback;

    public BCardYearDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    public BCardYearDialog(@NonNull Context context, CalendarDay today, OnDateSetCallBack callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        date = today;
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_year_pick);
        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
    }

    private void setResource() {
        close = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        title = (TextView) findViewById(R.id.title);

        btnPlusYear = findViewById(R.id.btn_plus_year);
        btnPlusMonth = findViewById(R.id.btn_plus_month);
        btnMinusYear = findViewById(R.id.btn_minus_year);
        btnMinusMonth = findViewById(R.id.btn_minus_month);

        textYear = (EditText) findViewById(R.id.text_year);
        textMonth = (EditText) findViewById(R.id.text_month);
    }

    private void setView() {
        year = date.getYear();
        // CalendarDay months are treated as zero-based: the +1 here is undone by the -1 on
        // confirm, so a start month of 0 displays as 1. The title is set only here and does not
        // follow later changes.
        month = date.getMonth() + 1;

        textYear.setText(String.valueOf(year));
        textMonth.setText(String.valueOf(month));
        title.setText(year + " / " + month);
    }

    private void setListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the date from the box texts with the day fixed to 1; year text 2020 and
                // month text 12 give CalendarDay.from(2020, 11, 1). Empty or non-numeric text
                // makes parseInt throw, and the exception is printed while the dialog stays open.
                // With no callback set, the dialog also stays open.
                try {
                    date = CalendarDay.from(Integer.parseInt(textYear.getText().toString()),
                            Integer.parseInt(textMonth.getText().toString()) - 1, 1);
                    if(mCallback != null){
                        dismiss();
                        mCallback.onDateSet(date);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        btnPlusYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Year steps are clamped to 1..9999 and month steps to 1..12. Text typed into the
                // year box is not read back into year, so a press steps from the value last set by
                // setView or by a button.
                year++;
                if(year > 9999){
                    year = 9999;
                }
                textYear.setText(String.valueOf(year));
            }
        });

        btnPlusMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month++;
                if(month > 12){
                    month = 12;
                }
                textMonth.setText(String.valueOf(month));
            }
        });

        btnMinusYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year--;
                if(year < 1){
                    year = 1;
                }
                textYear.setText(String.valueOf(year));
            }
        });

        btnMinusMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month--;
                if(month < 1){
                    month = 1;
                }
                textMonth.setText(String.valueOf(month));
            }
        });

        textMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before setText and adds itself back after, so writing
                // the clamped value does not call afterTextChanged again and recurse. For example,
                // typing 15 sets month and the box to 12, and typing 0 gives 1. Clearing the box
                // leaves month at its previous value.
                textMonth.removeTextChangedListener(this);
                if(!TextUtils.isEmpty(s)){
                    month = Integer.valueOf(s.toString());
                    if(month > 12){
                        month = 12;
                    }
                    else if(month < 1){
                        month = 1;
                    }
                    textMonth.setText(String.valueOf(month));
                }
                textMonth.addTextChangedListener(this);
            }
        });
    }
}
