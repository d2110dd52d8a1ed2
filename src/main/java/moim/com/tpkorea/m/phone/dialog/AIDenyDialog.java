/*
 * Asks how to deny a call from a given number, offering plain deny, deny with a spam report, or
 * cancel, in a dimmed, centered window. The number is shown formatted with Korean rules. Deny and
 * report first dismiss the dialog and then call the matching OnClickCallBack method on the
 * context; cancel only dismisses. View setup depends on onCreate's order: layout, then view
 * lookups, then text, then listeners.
 */
package moim.com.tpkorea.m.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import moim.com.tpkorea.m.R;

public class AIDenyDialog extends Dialog {

    private String call_number;
    private TextView textNumber;
    private Button deny, denySpam, cancle;
    private OnClickCallBack mCallBack;

    public interface OnClickCallBack{
        void onDenyClick();
        void onDenyReportClick();
    }

    public AIDenyDialog(@NonNull Context context, String number) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        call_number = number;
        // The context must implement OnClickCallBack; any other context makes this cast throw
        // ClassCastException while the dialog is being constructed.
        mCallBack = (OnClickCallBack)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_ai_call_deny);
        setResource();
        setView();
        setListener();
    }

    private void setResource(){
        textNumber = (TextView)findViewById(R.id.call_number);
        deny = (Button)findViewById(R.id.deny);
        denySpam = (Button)findViewById(R.id.deny_spam);
        cancle = (Button)findViewById(R.id.button_cancel);
    }

    private void setView(){
        if (!TextUtils.isEmpty(call_number)){
            // The two-argument formatNumber exists from API 21 and here always formats for KR,
            // unlike AISafeDialog, which uses the device locale; older devices get the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, "KR"));
            }
            else {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
            }
        }
    }

    private void setListener(){
        deny.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null){
                    mCallBack.onDenyClick();
                }
            }
        });
        denySpam.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null){
                    mCallBack.onDenyReportClick();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
