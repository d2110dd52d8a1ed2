/*
 * Works like the deny dialog but marks a caller as safe. It shows the number formatted for the
 * device's country and offers safe, safe-and-share, or cancel in a dimmed, centered window. Safe
 * and share each dismiss first and then call their OnClickCallBack method on the context; cancel
 * only dismisses. onCreate sets the layout before looking up views, because the lookups need it.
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

import java.util.Locale;

import moim.com.tpkorea.m.R;

public class AISafeDialog extends Dialog {

    private String call_number;
    private TextView textNumber;
    private Button safe, safeShare, cancle;
    private OnClickCallBack mCallBack;

    public interface OnClickCallBack{
        void onSafeClick();
        void onSafeShareClick();
    }

    public AISafeDialog(@NonNull Context context, String number) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        call_number = number;
        // The constructor requires the context to implement OnClickCallBack; otherwise this cast
        // throws ClassCastException before the dialog can be shown.
        mCallBack = (OnClickCallBack)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new LayoutParams replaces the window attributes to dim what lies behind by 0.8 on the
        // 0-to-1 scale, and the gravity call then centers the window.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_ai_call_safe);
        setResource();
        setView();
        setListener();
    }

    private void setResource(){
        textNumber = (TextView)findViewById(R.id.call_number);
        safe = (Button)findViewById(R.id.safe);
        safeShare = (Button)findViewById(R.id.safe_share);
        cancle = (Button)findViewById(R.id.button_cancel);
    }

    private void setView(){
        if (!TextUtils.isEmpty(call_number)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Formats with the default locale's country, so the same number may be grouped
                // differently on devices set to other regions; this overload needs API 21.
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, Locale.getDefault().getCountry()));
            }
            else {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
            }
        }
    }

    private void setListener(){
        safe.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null){
                    mCallBack.onSafeClick();
                }
            }
        });
        safeShare.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null){
                    mCallBack.onSafeShareClick();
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
