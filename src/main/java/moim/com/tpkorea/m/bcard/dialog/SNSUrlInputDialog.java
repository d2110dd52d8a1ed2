/*
 * Shows a full-screen, dimmed dialog that asks for one address under a title the caller supplies,
 * and hands the typed text back through OnUrlInputCallBack. The title labels the dialog and is
 * also passed back unchanged with the text, so one callback can tell several titles apart. A tap
 * on the backdrop closes the dialog without a callback. Confirm passes the text on only when the
 * field is non-empty and shows a toast otherwise.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import moim.com.tpkorea.m.R;

public class SNSUrlInputDialog extends Dialog
{
    private Context mContext;

    private View layout;

    private TextView btnConfirm;
    private TextView textTitle;

    private EditText textUrl;

    private String title;

    private OnUrlInputCallBack mCallBack;


    /**
     * This constructor sets no callback, so confirming only dismisses the dialog.
     */
    public SNSUrlInputDialog(@NonNull Context context, String title)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.title = title;

        mContext = context;
    }

    public SNSUrlInputDialog(@NonNull Context context, String title, OnUrlInputCallBack callBack)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mContext = context;

        this.title = title;

        mCallBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Edits the existing window attributes in place, so other window settings are kept.
        // MATCH_PARENT makes the root layout, whose click dismisses, cover the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;

        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;

        getWindow().setAttributes(params);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the field and the confirm
        // button stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.dialog_sns_url_input);

        init();
        setResources();
        setView();
        setListener();
    }

    private void init()
    {

    }

    private void setResources()
    {
        layout = findViewById(R.id.layout);

        textUrl       = (EditText) findViewById(R.id.text_url);
        textTitle    = (TextView) findViewById(R.id.text_title);

        btnConfirm = (TextView) findViewById(R.id.confirm);
    }

    private void setView()
    {
        // For a title "X", the label reads "X " followed by the input_address string.
        textTitle.setText(title + " " + mContext.getString(R.string.input_address));
    }

    private void setListener()
    {
        // A tap on the outer layout closes the dialog without calling back.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty counts only null or zero-length text as empty, so text made only of
                // spaces passes and is sent as it is.
                if (!TextUtils.isEmpty(textUrl.getText())) {
                    dismiss();

                    if (mCallBack != null) {
                        // The text is read after dismiss(), and the EditText still holds what was
                        // typed.
                        mCallBack.onInput(title, textUrl.getText().toString());
                    }
                }
                else {
                    Toast.makeText(mContext, mContext.getString(R.string.input_address), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface OnUrlInputCallBack
    {
        void onInput(String title, String url);
    }

}
