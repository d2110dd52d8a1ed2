/*
 * Shows a full-screen dimmed menu with modify and delete actions. Each action button dismisses the
 * dialog and then calls its method on an OnClickCallBack, while a tap on the background layout
 * only dismisses. The callback either comes from casting the Context or is passed in directly.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import moim.com.tpkorea.m.R;

public class BCardModifySkinDialog extends Dialog {

    private TextView btnModify, btnDelete;

    private View layout;

    private Context mContext;

    private OnClickCallBack mCallBack;

    /**
     * The cast throws ClassCastException unless the Context implements OnClickCallBack.
     */
    public BCardModifySkinDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mCallBack = (OnClickCallBack) context;
    }

    /**
     * The callback may be null, and the buttons then only dismiss.
     */
    public BCardModifySkinDialog(@NonNull Context context, OnClickCallBack callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mCallBack = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured inline before setContentView. Assigning flags replaces every
        // existing flag with FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.gravity = Gravity.CENTER; // gravity 값을 CENTER로 설정해 줍니다.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        // With ADJUST_RESIZE, the window shrinks to make room when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_skin_modify);

        init();
        setResource();
        setView();
        setListener();
    }

    /**
     * init and setView do nothing; all window setup is done in onCreate.
     */
    private void init() {

    }

    private void setResource() {
        btnModify = (TextView) findViewById(R.id.modify);
        btnDelete = (TextView) findViewById(R.id.delete);
        layout = findViewById(R.id.layout);
    }

    private void setView() {

    }

    private void setListener() {
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the menu before the host acts on the choice.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onClickModify();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onClickDelete();
                }
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnClickCallBack {
        void onClickModify();
        void onClickDelete();
    }

}
