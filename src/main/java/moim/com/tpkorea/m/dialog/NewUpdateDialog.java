/*
 * Shows a translucent dialog over an 80% dimmed backdrop with confirm and cancel buttons whose
 * click behavior comes entirely from the caller. onCreate inflates the layout, finds both buttons,
 * and then attaches the listeners given to the constructor.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import moim.com.tpkorea.m.R;

public class NewUpdateDialog extends Dialog {


    /**
     * This constructor stores no listeners, so both buttons are left without handlers.
     */
    public NewUpdateDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public NewUpdateDialog(Context context, View.OnClickListener confirm, View.OnClickListener cancel) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.confirm = confirm;
        this.cancel = cancel;
    }

    private View.OnClickListener confirm;
    private View.OnClickListener cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_new_update);

        setResources();

        setListeners(confirm, cancel);
    }

    private void setResources() {
        buttonConfirm = findViewById(R.id.button_confirm);
        buttonCancel = findViewById(R.id.button_cancel);
    }

    private void setListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
        // Both listeners are required; if either is null, neither button gets a handler.
        if(confirm != null && cancel != null) {
            buttonConfirm.setOnClickListener(confirm);
            buttonCancel.setOnClickListener(cancel);
        }
    }

    /**
     * Held as plain View, because only click listeners are set on them.
     */
    private View buttonConfirm;
    private View buttonCancel;
}
