/*
 * Lets the user add a career entry or edit an existing one, then returns the entry to the calling
 * activity as a result. The intent extras choose the mode ("update" or anything else), the entry
 * to edit, a letter code that picks which string resources label the screen, and the list
 * position. Unset dates show placeholder text, and a field still showing its placeholder counts as
 * empty: getDate turns it into "", and the save button's checks compare against it. Dates come
 * back from BCardCalendarDialog through onClickDate, and the work toggle and the save button both
 * read isWork and the two date texts.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.bcard.dialog.BCardCalendarDialog;
import moim.com.tpkorea.m.bcard.model.BCardCareer;

public class BCardAddCareerActivity extends BaseActivity implements BCardCalendarDialog.OnCalendarCallBack {

    private final String TAG = BCardAddCareerActivity.class.getSimpleName();
    private TextView textTitle, btnModify;
    private View btnBack, layoutJoin, layoutResign;
    private TextView textJoin, textResign;
    private EditText textCareer;
    private TextView textWork;
    /**
     * Both must be present in the intent, because setView calls equalsIgnoreCase on type and every
     * label helper calls trim on bType.
     */
    private String type, bType;
    private BCardCareer model;
    private ImageView btnWork;
    /**
     * True means the entry is still ongoing; then no resign date is needed and the resign text
     * keeps its placeholder.
     */
    private boolean isWork = false;
    /**
     * Position of the edited entry in the caller's list, -1 when the extra is absent; it is sent
     * back only in update mode.
     */
    private int pos;
    /**
     * Passed to the calendar dialog and returned through onClickDate to tell which date field was
     * picked.
     */
    private final int TYPE_JOIN = 0, TYPE_RESIGN = 1;
    private boolean isUpdate = false;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_add_career);
        // The entry animation slides in from the right, and onPause plays the reverse when the
        // screen leaves.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        init();
        setResource();
        setView();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void init() {
        ((Application) getApplicationContext()).sendScreenTracker(TAG);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            // In update mode this is the deserialized entry that is later modified and sent back.
            model = (BCardCareer) getIntent().getSerializableExtra("career");
            bType = getIntent().getStringExtra("b_type");
            pos = getIntent().getIntExtra("position", -1);
        }
    }

    private void setResource() {
        textTitle = (TextView) findViewById(R.id.textview_title);
        btnModify = (TextView) findViewById(R.id.btn_modify);
        btnBack = findViewById(R.id.button_back_linear);
        textJoin = (TextView) findViewById(R.id.text_join);
        textResign = (TextView) findViewById(R.id.text_resign);
        textWork =  (TextView) findViewById(R.id.text_work);
        textCareer = (EditText) findViewById(R.id.text_career);
        layoutJoin = findViewById(R.id.layout_join);
        layoutResign = findViewById(R.id.layout_resign);
        btnWork = (ImageView) findViewById(R.id.btn_work);
    }

    private void setView() {
        textTitle.setText(getHeaderTitle());
        btnModify.setText(type.equalsIgnoreCase("update") ? getString(R.string.modify) : getString(R.string.add));
        textCareer.setHint(getHint());
        textWork.setText(getWorkStr());

        // Editing starts from the stored values: workState "1" turns the toggle on and keeps the
        // resign placeholder, and any other value shows the stored resign date. Stored dates are
        // drawn in #999999, the same grey as the placeholders.
        if (type.equalsIgnoreCase("update") && model != null) {
            textJoin.setTextColor(Color.parseColor("#999999"));
            textJoin.setText(model.getJoinDate());
            if (model.getWorkState().equalsIgnoreCase("1")) {
                isWork = true;
                btnWork.setImageResource(R.drawable.img_bc_toggle_on);
                textResign.setText(getResignStr());
            } else {
                isWork = false;
                btnWork.setImageResource(R.drawable.img_bc_toggle_off);
                textResign.setTextColor(Color.parseColor("#999999"));
                textResign.setText(model.getResignDate());
            }
            textCareer.setText(model.getCareerSubject());
        } else {
            // Add mode shows the placeholders, which the save checks treat as unset.
            textJoin.setText(getJoinStr());
            textResign.setText(getResignStr());
        }
    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layoutJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog(TYPE_JOIN);
            }
        });
        layoutResign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog(TYPE_RESIGN);
            }
        });
        btnWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any toggle change reveals the save button, as picking a date does in
                // onClickDate.
                btnModify.setVisibility(View.VISIBLE);
                // Both branches reset the resign text to its placeholder, so toggling in either
                // direction drops a picked resign date.
                if (isWork) {
                    isWork = false;
                    btnWork.setImageResource(R.drawable.img_bc_toggle_off);
                    textResign.setText(getResignStr());
                    textResign.setTextColor(Color.parseColor("#999999"));
                } else {
                    isWork = true;
                    btnWork.setImageResource(R.drawable.img_bc_toggle_on);
                    textResign.setText(getResignStr());
                    textResign.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: the join date is still
                // its placeholder, then the resign date is still its placeholder while not
                // working, then the description is empty.
                if (textJoin.getText().toString().equalsIgnoreCase(getJoinStr())) {
                    showAlertDialog(getJoinStr() + getString(R.string.setting_for));
                } else if (!isWork && textResign.getText().toString().equalsIgnoreCase(getResignStr())) {
                    showAlertDialog(getString(R.string.setting_for) + getString(R.string.bcard_date_state_modify) + getResignStr() + getString(R.string.or) + getWorkStr());
                } else if (TextUtils.isEmpty(textCareer.getText().toString())) {
                    showAlertDialog(getHint());
                } else {
                    if (type.equalsIgnoreCase("update")) {
                        model.setJoinDate(textJoin.getText().toString());
                        // getDate maps the placeholder to "", so an ongoing entry comes back with
                        // an empty resign date and workState "1".
                        model.setResignDate(getDate(textResign.getText().toString(), TYPE_RESIGN));
                        model.setCheck(1);
                        model.setWorkState(isWork ? "1" : "0");
                        model.setCareerSubject(textCareer.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("career", model);
                        intent.putExtra("type", type);
                        // The position lets the caller replace the right item; the add branch
                        // below sends none.
                        intent.putExtra("position", pos);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A fresh model shadows the field, which stays null in add mode.
                        BCardCareer model = new BCardCareer();
                        model.setJoinDate(textJoin.getText().toString());
                        model.setResignDate(getDate(textResign.getText().toString(), TYPE_RESIGN));
                        model.setCheck(1);
                        model.setWorkState(isWork ? "1" : "0");
                        model.setCareerSubject(textCareer.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("career", model);
                        intent.putExtra("type", type);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    private String getHeaderTitle() {
        String title = "";
        // Every label helper switches on the same trimmed code; a value other than S, B, M or E
        // leaves the label as "".
        switch (bType.trim()) {
            case "S":
                title = getString(R.string.b_experience);
                break;
            case "B":
                title = getString(R.string.b_career);
                break;
            case "M":
                title = getString(R.string.b_experience);
                break;
            case "E":
                title = getString(R.string.b_experience_awards);
                break;
        }

        return title;
    }

    private String getHint() {
        String str = "";
        switch (bType.trim()) {
            case "S":
                str = getString(R.string.input_for) + getString(R.string.b_experience);
                break;
            case "B":
                str = getString(R.string.input_for) + getString(R.string.b_career);
                break;
            case "M":
                str = getString(R.string.input_for) + getString(R.string.b_experience);
                break;
            case "E":
                str = getString(R.string.input_for) + getString(R.string.b_experience_awards);
                break;
        }

        return str;
    }

    private String getJoinStr() {
        String str = "";
        switch (bType.trim()) {
            case "S":
                str = getString(R.string.day_start_school);
                break;
            case "B":
                str = getString(R.string.day_start_company);
                break;
            case "M":
                str = getString(R.string.day_start_army);
                break;
            case "E":
                str = getString(R.string.day_start);
                break;
        }

        return str;
    }

    private String getResignStr() {
        String str = "";
        switch (bType.trim()) {
            case "S":
                str = getString(R.string.day_end_school);
                break;
            case "B":
                str = getString(R.string.day_end_company);
                break;
            case "M":
                str = getString(R.string.day_end_army);
                break;
            case "E":
                str = getString(R.string.day_end);
                break;
        }

        return str;
    }

    private String getWorkStr() {
        String str = "";
        switch (bType.trim()) {
            case "S":
                str = getString(R.string.ing_school);
                break;
            case "B":
                str = getString(R.string.ing_company);
                break;
            case "M":
                str = getString(R.string.ing_army);
                break;
            case "E":
                str = getString(R.string.ing_career);
                break;
        }

        return str;
    }

    @Override
    public void onClickDate(String date, int type) {
        // An empty date from the dialog changes nothing.
        if (!TextUtils.isEmpty(date)) {
            btnModify.setVisibility(View.VISIBLE);
            Log.d(TAG, "date " + date);
            if (type == TYPE_JOIN) {
                textJoin.setText(date);
                textJoin.setTextColor(Color.parseColor("#222222"));
            } else {
                // Choosing a resign date means the entry has ended, so the work toggle is switched
                // off.
                textResign.setText(date);
                textResign.setTextColor(Color.parseColor("#222222"));
                isWork = false;
                btnWork.setImageResource(R.drawable.img_bc_toggle_off);
            }
        }
    }

    private void showCalendarDialog(int type) {
        // The dialog gets the current dates, with placeholders turned into "", along with the code
        // and the work state.
        BCardCalendarDialog dialog = new BCardCalendarDialog(this, type, getDate(textJoin.getText().toString(), TYPE_JOIN)
                , getDate(textResign.getText().toString(), TYPE_RESIGN), bType, isWork);
        Log.d(TAG, "join date :::::: " + getDate(textJoin.getText().toString(), TYPE_JOIN));
        Log.d(TAG, "resign date :::::: " + getDate(textResign.getText().toString(), TYPE_RESIGN));
        dialog.show();
    }

    /**
     * Returns "" when the text equals the placeholder for that field, ignoring case, and otherwise
     * the text itself; for example, the join placeholder gives "" while a picked date comes back
     * unchanged.
     */
    private String getDate(String date, int type) {
        if (type == TYPE_JOIN) {
            if (date.equalsIgnoreCase(getJoinStr())) date = "";
        } else {
            if (date.equalsIgnoreCase(getResignStr())) date = "";
        }

        return date;
    }

    /**
     * A single OK button that only closes the dialog; every validation message uses it.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
