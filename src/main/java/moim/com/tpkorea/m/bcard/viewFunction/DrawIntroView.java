/*
 * Shows an editor for a card's introduction text inside a given layout and saves it. onDraw
 * inflates the layout, fills in the stored text, attaches the watcher and adds the view to
 * rootView; after that, any edit sets isUpdate and asks the activity to show its modify control.
 * updateIntro sends the trimmed text, and the task's answer arrives in onBCardUpdateTaskCallback.
 * On success it copies the text into data and finishes the activity with RESULT_OK; otherwise it
 * shows a failure message. isUpdate decides whether onBackPress asks for confirmation first.
 */
package moim.com.tpkorea.m.bcard.viewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateProfileActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

/**
 * Edits the introduction text of a card and saves it with WS.BCARD_UPDATE_INTRO. The context must
 * be a BCardUpdateProfileActivity for the modify calls and an Activity for back handling.
 */
public class DrawIntroView implements BCardUpdateTask.BCardUpdateTaskCallback {
    private LinearLayout rootView;
    private BCardDetail data;
    private Context mContext;
    private View mainView;

    private EditText textIntro;

    /**
     * Becomes true on the first text change after onDraw.
     */
    private boolean isUpdate = false;

    public DrawIntroView(Context context, BCardDetail data, LinearLayout rootView) {
        this.mContext = context;
        this.data = data;
        this.rootView = rootView;
    }

    /**
     * Each step needs the one before it: setResources looks inside the view that init inflates,
     * and setView and setListener use the EditText found there.
     */
    public void onDraw() {
        init();
        setResources();
        setView();
        setListener();
        rootView.addView(mainView);
    }

    /**
     * With unsaved changes the user must confirm before the back press is passed to the activity.
     */
    public void onBackPress() {
        // With no edits the press goes straight to the activity.
        if (isUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word_no_save));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity's own back handling then runs, and the edited text is not sent.
                    dialog.dismiss();
                    ((Activity) mContext).onBackPressed();
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            ((Activity) mContext).onBackPressed();
        }
    }

    /**
     * An empty text is sent too, which clears the introduction.
     */
    public void updateIntro() {
        // Leading and trailing spaces are removed, so "  hi " is sent as "hi".
        String intro = textIntro.getText().toString().trim();
        // The answer comes back through this object's two callback methods.
        new BCardUpdateTask(mContext, this).makeRequest(new WebService().BCARD_UPDATE_INTRO(data.getBcardCode(), intro));
    }

    private void init() {
        // Inflated with no parent; onDraw adds it to rootView.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.layout_bc_update_intro, null, false);
    }

    private void setResources() {
        textIntro = (EditText) mainView.findViewById(R.id.text_intro);
    }

    private void setView() {
        mainView.setBackgroundColor(Color.parseColor("#ffffff"));

        // The text is set before the watcher is attached, so loading the stored text does not mark
        // the screen modified.
        if (data != null && !TextUtils.isEmpty(data.getBIntro())) {
            textIntro.setText(data.getBIntro());
        }
    }

    private void setListener() {
        textIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isUpdate = true;
                ((BCardUpdateProfileActivity) mContext).modifyShow();
            }
        });
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Any positive value counts as success; zero or less shows the failure message.
        if (success > 0) {
            // The same trimmed text that updateIntro sent is stored in data, so the card object
            // handed in holds what was saved.
            data.setBIntro(textIntro.getText().toString().trim());
            builder.setMessage(mContext.getString(R.string.word3));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // With a context that is not an Activity, the dialog only closes.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).setResult(Activity.RESULT_OK);
                        ((Activity) mContext).finish();
                    }
                }
            });
        } else {
            builder.setMessage(mContext.getString(R.string.word_modify_fail));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBCardUpdateTaskCallbackError(boolean result) {
        // Errors reuse the failure branch by passing 0, so the user sees the same message in both
        // cases.
        onBCardUpdateTaskCallback(0);
    }
}
