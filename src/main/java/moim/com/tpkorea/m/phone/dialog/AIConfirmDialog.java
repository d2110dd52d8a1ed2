/*
 * Shows a dimmed, centered confirmation popup for a phone number, using one of two layouts chosen
 * by type 1 or 2. onCreate must keep its order: the layout is set first so that the lookups can
 * find the number text and confirm button, then the number is filled in and the button wired.
 * Pressing confirm closes the dialog and then notifies the context, but only if that context
 * implements AIConfirmDialogCallBack.
 */
package moim.com.tpkorea.m.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import moim.com.tpkorea.m.R;

public class AIConfirmDialog extends Dialog {

    private int type;
    private TextView textNumber;
    private Button confirm;
    private String call_number;
    private boolean isClick = false;
    private AIConfirmDialogCallBack mCallback;

    public interface AIConfirmDialogCallBack{
        void onClick();
    }
    public AIConfirmDialog(@NonNull Context context, String phone_number, int type) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        call_number = phone_number;
        // The callback is optional: a context that does not implement the interface leaves
        // mCallback null, and confirm then only dismisses.
        if ( context instanceof AIConfirmDialogCallBack){
            mCallback = (AIConfirmDialogCallBack) context;
        }
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        getWindow().setGravity(Gravity.CENTER);
        init();
        setResource();
        setView();
        setListener();
    }

    private void init(){
        if (type == 1){
            setContentView(R.layout.dialog_ai_safe_confirm);
        }else if (type == 2){
            setContentView(R.layout.dialog_ai_deny_confirm);
        }
    }

    private void setResource(){
        textNumber = (TextView)findViewById(R.id.call_number);
        confirm = (Button)findViewById(R.id.confirm);
    }

    private void setView(){
        // A null or empty number leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(call_number)){
            textNumber.setText(call_number);
        }
    }

    private void setListener(){
        confirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null){
                    isClick = true;
                    mCallback.onClick();
                }
            }
        });
    }
}
