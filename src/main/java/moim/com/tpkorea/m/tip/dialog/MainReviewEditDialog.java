/*
 * Shows a translucent, dimmed dialog built from the dialog_review_fix layout and passes its clicks
 * to listeners the caller supplies. The five-argument constructor only stores the three listeners
 * and the admin flag. The work happens in onCreate: it inflates the layout, then setResources
 * looks up the views and sets whether the delete area is visible, then setListeners attaches the
 * stored listeners. The one-argument constructor leaves every listener null, so this class
 * attaches no listener in that case.
 */
package moim.com.tpkorea.m.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import moim.com.tpkorea.m.R;

public class MainReviewEditDialog extends Dialog {

    private View.OnClickListener siren;
    private View.OnClickListener delete;
    private View.OnClickListener cancel;
    /**
     * Read in setResources: true shows the delete area and its divider, and false removes both
     * from the layout with GONE.
     */
    private boolean isAdmin = false;

    public MainReviewEditDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public MainReviewEditDialog(Context context,
                                View.OnClickListener sirenListener,
                                View.OnClickListener deleteListener,
                                View.OnClickListener cancelListener,
                                boolean isAdmin) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        siren = sirenListener;
        delete = deleteListener;
        cancel = cancelListener;
        this.isAdmin = isAdmin;
    }

    private View buttonSiren;
    private View buttonDelete;
    private View buttonCancel;
    private View line;

    ////////////////////////////////////////////////////////////////////////////////
    // override methods

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.8 strongly darkens whatever lies behind the dialog, on a scale where 0 is no dimming
        // and 1 is fully dark.
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_review_fix);

        // Order matters here: the views exist only after setContentView, and setListeners uses the
        // button fields that setResources fills.
        setResources();
        setListeners(siren, delete, cancel);
    }

    private void setResources() {
        buttonSiren = findViewById(R.id.layout_siren);
        buttonDelete = findViewById(R.id.layout_delete);
        buttonCancel = findViewById(R.id.layout_cancel);
        line = findViewById(R.id.layout_line);
        if (isAdmin) {
            line.setVisibility(View.VISIBLE);
            buttonDelete.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            buttonDelete.setVisibility(View.GONE);
        }
    }

    private void setListeners(final View.OnClickListener siren, final View.OnClickListener delete, final View.OnClickListener cancel) {
        // All or nothing: a single null listener leaves all three areas without listeners. The
        // delete listener is still attached when non-admins have that area hidden.
        if (siren == null || cancel == null || delete == null) return;

        buttonSiren.setOnClickListener(siren);
        buttonDelete.setOnClickListener(delete);
        buttonCancel.setOnClickListener(cancel);
    }
}
