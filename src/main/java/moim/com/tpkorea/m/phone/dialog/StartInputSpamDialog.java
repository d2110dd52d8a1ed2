/*
 * Shows a dimmed, bottom-anchored dialog where the user types a number to block incoming calls,
 * either as an exact input number (type above 0) or as a starting prefix (otherwise). onCreate
 * sets up the window, then binds the views, sets the texts for the mode and wires the listeners,
 * in that order, because the later steps use the fields that setResources fills. In prefix mode
 * the dialog itself adds the number to a comma-separated list kept in SharedData and rejects
 * duplicates. In input mode it only reports the number. Each accepted number is passed to
 * DialogCallback after the dialog is dismissed.
 */
package moim.com.tpkorea.m.phone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;

public class StartInputSpamDialog extends Dialog {

    private TextView textTitle;
    private TextView textSub;
    private EditText editAddNumber;
    private TextView addDeny;
    private TextView cancel;
    /**
     * Any value of 0 or below, including a negative one, selects prefix mode, since the code only
     * tests type > 0.
     */
    private int type; // > 0 : 입력번호 차단 , 0 : 시작번호 차단
    private Context mContext;
    private DialogCallback mCallback;

    /**
     * An Activity context must implement DialogCallback, or the cast throws. A context that is not
     * an Activity leaves type at 0, mContext unset and no callback.
     */
    public StartInputSpamDialog(@NonNull Context context, int action) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        if (context instanceof Activity) {
            mCallback = (DialogCallback) context;
            type = action;
            mContext = context;
        }
    }

    /**
     * The fragment, not the activity, must implement DialogCallback. Fields are still set only
     * when the context is an Activity.
     */
    public StartInputSpamDialog(@NonNull Context context, Fragment fragment,int action) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        if (context instanceof Activity) {
            mCallback = (DialogCallback) fragment;
            type = action;
            mContext = context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams object replaces the window attributes: the area behind is dimmed at
        // 0.8 and the dialog sits at the bottom.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        lpWindow.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_start_number_spam);
        setResources();
        setView();
        setListeners();
    }

    private void setResources() {
        textTitle = (TextView)findViewById(R.id.title);
        textSub = (TextView)findViewById(R.id.text_sub);
        editAddNumber = (EditText)findViewById(R.id.add_number);
        addDeny = (TextView)findViewById(R.id.add_deny);
        cancel = (TextView)findViewById(R.id.cancel);
    }

    private void setView() {
        if (type > 0) {
            textTitle.setText("입력번호 차단 설정");
            textSub.setText("설정하신 입력번호의 모든 수신전화를 차단합니다.\n(문자는 차단되지 않습니다.)");
        } else {
            textTitle.setText("시작번호 차단 설정");
            textSub.setText("설정하신 시작번호의 모든 수신전화를 차단합니다.\n(문자는 차단되지 않습니다.)");
        }
    }

    private void setListeners() {
        // Tapping the view with id layout closes the dialog without adding anything.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input shorter than two characters shows a toast and leaves the dialog open for
                // another try.
                if (!TextUtils.isEmpty(editAddNumber.getText()) && editAddNumber.getText().length() > 1) {
                    String number = editAddNumber.getText().toString().trim();
                    // Input mode stores nothing here. Only the callback receives the number.
                    if (type > 0) {
                        dismiss();
                        if (mCallback != null) {
                            mCallback.onAddNumber(type,number);
                        }
                    } else {
                        // The stored prefix list is read again on each click, so it reflects
                        // earlier saves.
                        String input_num = new SharedData(mContext).getStartNumberSpam();
                        ArrayList<String> inputList = new ArrayList<>();
                        if (TextUtils.isEmpty(input_num)) {
                            new SharedData(mContext).setStartNumberSpam(number);
                            dismiss();
                            if (mCallback != null) {
                                mCallback.onAddNumber(type,number);
                            }
                        } else {
                            // stored start numbers are comma separated
                            String [] temp = input_num.split(",");
                            inputList.addAll(Arrays.asList(temp));
                            // Matching is by exact string. With "010,070" stored, entering "070"
                            // shows a toast and dismisses without calling the callback.
                            if (inputList.contains(number)) {
                                Toast.makeText(mContext,"이미 차단된 번호 입니다",Toast.LENGTH_SHORT).show();
                                dismiss();
                                return;
                            }
                            // For example, "010" plus the new entry "02" is saved as "010,02".
                            input_num += ("," + number);
                            new SharedData(mContext).setStartNumberSpam(input_num);
                            dismiss();
                            if (mCallback != null) {
                                mCallback.onAddNumber(type,number);
                            }
                        }
                    }
                } else {
                    Toast.makeText(mContext,"최소 두자리 이상 입력해주세요.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * action echoes the dialog's type, and mNumber is the trimmed text that was entered.
     */
    public interface DialogCallback {
        public void onAddNumber(int action, String mNumber);
    }

}
