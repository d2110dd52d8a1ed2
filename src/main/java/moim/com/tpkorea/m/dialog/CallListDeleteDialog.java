/*
 * Full-screen translucent dialog with four clickable areas: cancel, delete selected, delete all
 * and delete all total. The caller passes one click listener per area. A null listener leaves that
 * area without a handler, and the one-argument constructor leaves all four without one. The dialog
 * never dismisses itself, so closing it is left to the supplied listeners.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import moim.com.tpkorea.m.R;

public class CallListDeleteDialog extends Dialog {

    private View.OnClickListener cancel;
    private View.OnClickListener one;
    private View.OnClickListener all;
    private View.OnClickListener totalAll;


    private View buttonCancel;
    private View buttonOne;
    private View buttonAll;
    private View buttonTotalAll;


    public CallListDeleteDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

    }

    public CallListDeleteDialog(Context context, View.OnClickListener Cancel, View.OnClickListener One, View.OnClickListener All, View.OnClickListener TotalAll) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        cancel = Cancel;
        one = One;
        all = All;
        totalAll = TotalAll;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes with default values plus the 0.8
        // dim. Existing attributes are not modified in place.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        this.setContentView(R.layout.dialog_call_list_delete);

        // The lookups depend on the layout set just above. Calling them before setContentView
        // would return null views.
        setResources();
        setListeners(cancel, one, all, totalAll);
    }

    private void setResources() {
        buttonCancel = findViewById(R.id.layout_cancel);
        buttonOne = findViewById(R.id.layout_delete_selector);
        buttonAll = findViewById(R.id.layout_delete_all);
        buttonTotalAll = findViewById(R.id.layout_delete_all_total);
    }

    private void setListeners(View.OnClickListener Cancel, View.OnClickListener One, View.OnClickListener All, View.OnClickListener TotalAll) {
        if(Cancel != null) {
            buttonCancel.setOnClickListener(Cancel);
        }
        if(One != null) {
            buttonOne.setOnClickListener(One);
        }
        if(All != null) {
            buttonAll.setOnClickListener(All);
        }
        if(TotalAll != null) {
            buttonTotalAll.setOnClickListener(TotalAll);
        }
    }
}
