/*
 * Shows a translucent, dimmed dialog from the dialog_review_reply layout with reply, go-to-page
 * and cancel areas, and passes their clicks to caller-supplied listeners. The four-argument
 * constructor stores the listeners. onCreate then inflates the layout, setResources finds the
 * three views and setListeners attaches the listeners, in that order because the lookups need the
 * inflated content. The one-argument constructor leaves all listeners null, so nothing is
 * attached.
 */
package moim.com.tpkorea.m.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import moim.com.tpkorea.m.R;

public class ReviewReplyDialog extends Dialog {

    private View.OnClickListener reply;
    private View.OnClickListener gotoPage;
    private View.OnClickListener cancel;

    public ReviewReplyDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public ReviewReplyDialog(Context context,
                             View.OnClickListener replyListener,
                             View.OnClickListener pageListener,
                             View.OnClickListener cancelListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        reply = replyListener;
        gotoPage = pageListener;
        cancel = cancelListener;
    }

    private View buttonReply;
    private View buttonGotoPage;
    private View buttonCancel;

    ////////////////////////////////////////////////////////////////////////////////
    // override methods

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.8 strongly darkens the content behind the dialog, on a scale where 0 is no dimming and
        // 1 is fully dark.
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_review_reply);

        setResources();
        setListeners(reply, gotoPage, cancel);
    }

    private void setResources() {
        buttonReply     = findViewById(R.id.layout_reply);
        buttonGotoPage  = findViewById(R.id.layout_goto_page);
        buttonCancel    = findViewById(R.id.layout_cancel);
    }

    private void setListeners(final View.OnClickListener reply, final View.OnClickListener page, final View.OnClickListener cancel) {
        // Attaches nothing unless all three listeners are non-null; one missing listener leaves
        // every area without a listener.
        if (reply == null || cancel == null || page == null) return;

        buttonReply.setOnClickListener(reply);
        buttonGotoPage.setOnClickListener(page);
        buttonCancel.setOnClickListener(cancel);
    }
}
