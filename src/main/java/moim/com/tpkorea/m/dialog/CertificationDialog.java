/*
 * Shows a translucent full-screen dialog over a dimmed backdrop that displays a number string and
 * two buttons whose click behavior comes from the caller. The four-argument constructor stores the
 * listeners and the number. onCreate then inflates the layout, finds the views, writes the number
 * into the text view and attaches the listeners, in that order, since each step needs the views
 * found before it.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import moim.com.tpkorea.m.R;

public class CertificationDialog extends Dialog {


    public CertificationDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Both listeners must be non-null for either button to respond; one null listener leaves both
     * buttons without handlers.
     */
    public CertificationDialog(Context context, View.OnClickListener confirm, View.OnClickListener cancel, String number) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.confirm = confirm;
        this.cancel = cancel;
        this.number = number;
    }

    private View.OnClickListener confirm;
    private View.OnClickListener cancel;
    private String number;
    private TextView tetViewInputNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The 0.8f dim amount darkens the content behind the dialog to 80%.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_cerification_phone);

        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        setResources();

        setViews();

        setListeners(confirm, cancel);
    }

    private void setResources() {
        textView = (TextView) findViewById(R.id.textView_input_number);
        buttonConfirm = (Button) findViewById(R.id.button_confirm);
        buttonCancel = (Button) findViewById(R.id.button_cancel);

    }

    private void setViews() {
       textView.setText(number);
    }

    /**
     * These parameters shadow the fields of the same names, and onCreate passes those fields in.
     */
    private void setListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
        if(cancel != null && confirm != null) {
            buttonCancel.setOnClickListener(cancel);
            buttonConfirm.setOnClickListener(confirm);
        }
    }

    private Button buttonConfirm;
    private Button buttonCancel;
    private TextView textView;
}
