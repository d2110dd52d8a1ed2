/*
 * Collects a spam report in a full-screen, dimmed dialog with a title, a note capped at 50 bytes,
 * a public toggle that starts on, and cancel and report buttons. Cancel, report, a tap on the
 * outer layout and back each dismiss the dialog and then call DialogCallback.onDismiss. isReport
 * is true, and the typed note is passed, only for the report button. The title and callback are
 * taken only when the context is an Activity.
 */
package moim.com.tpkorea.m.phone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import moim.com.tpkorea.m.R;

public class ReportSpamDialog extends Dialog {

    private String title;
    private TextView textTitle;
    private ImageView explain, check;
    private TextView cancel, report;
    private EditText textInfo;
    private boolean isCheck = true;

    private DialogCallback mCallback;
    public interface DialogCallback{
        void onDismiss(boolean isReport, boolean isPublic, String text);
    }

    public ReportSpamDialog(@NonNull Context context, String title) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // An Activity passed here must implement DialogCallback, or the cast throws
        // ClassCastException. A non-Activity context skips both assignments, leaving the title
        // unset and the callback null.
        if (context instanceof Activity) {
            mCallback = (DialogCallback) context;
            this.title = title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the note field and buttons
        // stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_report_spam);
        setResources();
        setView();
        setListeners();
    }

    // Keeps the input within 50 bytes in KSC5601 encoding
    TextWatcher byteLimit = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Measures the whole field, not just the new input, in KSC5601, where a Hangul syllable
        // takes two bytes and an ASCII character one. Over 50 bytes it removes the final character
        // even if the new text went in earlier; that edit calls this method again, so trimming
        // repeats until the text fits. For example, a 26th syllable makes 52 bytes, which drops
        // back to 25 syllables and 50 bytes.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                byte[] byteText = textInfo.getText().toString().getBytes("KSC5601");
                if (byteText.length > 50){
                    s.delete(s.length() - 1, s.length());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };

    private void setResources(){
        textTitle = (TextView)findViewById(R.id.title);
        textInfo = (EditText)findViewById(R.id.spam_info);
        explain = (ImageView)findViewById(R.id.explain);
        check = (ImageView)findViewById(R.id.check);
        cancel = (TextView)findViewById(R.id.cancel);
        report = (TextView)findViewById(R.id.report);
    }

    private void setView(){
        if (!TextUtils.isEmpty(title)){
            textTitle.setText(title);
        }
    }

    private void setListeners(){
        explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "욕설, 허위정보 등록으로 발생하는 모든 피해에 대한 법적 책임은 작성자에게 있습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheck is sent as isPublic. It starts true, and each tap flips it and swaps the
                // icon to match.
                if (isCheck){
                    check.setImageResource(R.drawable.ic_image_select_off);
                }else {
                    check.setImageResource(R.drawable.ic_image_select_on);
                }
                isCheck = !isCheck;
            }
        });

        // Cancel reports isReport false with an empty note, whatever was typed.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null){
                    mCallback.onDismiss(false, isCheck, "");
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null){
                    mCallback.onDismiss(true, isCheck, textInfo.getText().toString());
                }
            }
        });

        // A tap on the full-screen background layout acts like cancel.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null){
                    mCallback.onDismiss(false, isCheck, "");
                }
            }
        });
        textInfo.addTextChangedListener(byteLimit);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the dialog, and the callback then gets the same values as
        // cancel.
        super.onBackPressed();
        if (mCallback != null){
            mCallback.onDismiss(false, isCheck, "");
        }
    }
}
