/*
 * Lets the user edit the name, company, department and position of a card and send them to the
 * server. onCreate fills the four fields from the "data" card and then attaches one shared
 * watcher, so the first real edit sets isUpdate and reveals the hidden modify button. updateData
 * copies the trimmed texts into the card and sends it with an image flag and isUpdate. The
 * callback then either confirms and finishes with RESULT_OK or shows a failure message, and back
 * checks isUpdate to warn about unsaved edits.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

/**
 * Edits a card's basic info (name, company, department, position) from BCardModifyMainActivity,
 * which passes the card as the BCardDetail "data" extra and reloads it on RESULT_OK. Saved with
 * WebService.BCARD_UPDATE_INFO.
 */
public class BCardUpdateInfoActivity extends BaseActivity implements BCardUpdateTask.BCardUpdateTaskCallback {

    private EditText textName, textCompany, textPart, textPosition;
    private TextView btnModify;
    private BCardDetail data;
    /**
     * Becomes true on the first edit and is never reset, even if the text is typed back to its old
     * value.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcard_update_info);
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);
        // The "data" extra is required; it is read right away to fill the fields.
        data = (BCardDetail) getIntent().getSerializableExtra("data");

        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.b_edit_info));
        textName = (EditText) findViewById(R.id.text_name);
        textCompany = (EditText) findViewById(R.id.company);
        textPart = (EditText) findViewById(R.id.part);
        textPosition = (EditText) findViewById(R.id.position);
        btnModify = (TextView) findViewById(R.id.btn_modify);

        // The fields are filled before the watcher is attached, so these setText calls do not
        // count as edits.
        textName.setText(data.getBName());
        textCompany.setText(data.getBCompany());
        textPart.setText(data.getBPart());
        textPosition.setText(data.getBPosition());
        // Hidden until something is edited, so an unchanged card cannot be sent.
        btnModify.setVisibility(View.GONE);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                isUpdate = true;
                btnModify.setVisibility(View.VISIBLE);
            }
        };
        textName.addTextChangedListener(watcher);
        textCompany.addTextChangedListener(watcher);
        textPart.addTextChangedListener(watcher);
        textPosition.addTextChangedListener(watcher);

        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData();
            }
        });
    }

    /**
     * The name is required; blank optional fields are sent as "".
     */
    private void updateData() {
        if (TextUtils.isEmpty(textName.getText().toString().trim())) {
            showDialog(getString(R.string.init_user_name_empty));
            return;
        }
        // The card is changed in memory before the request, so after a failure it keeps the edited
        // values.
        data.setBName(textName.getText().toString().trim());
        data.setBCompany(textCompany.getText().toString().trim());
        data.setBPart(textPart.getText().toString().trim());
        data.setBPosition(textPosition.getText().toString().trim());
        // 1 when the card already has an image URL, 0 when it is empty or null; for example ""
        // gives 0.
        int isImage = TextUtils.isEmpty(data.getBImage()) ? 0 : 1;
        new BCardUpdateTask(this).makeRequest(new WebService().BCARD_UPDATE_INFO(new SharedData(this).getSpecID(), data, isImage, isUpdate));
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {
        // A positive code counts as saved; zero or a negative code shows the generic failure
        // message.
        if (success > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.word_modify_default_info));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // RESULT_OK is set only after the user confirms the dialog, and it tells the
                    // caller to reload the card.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            builder.create().show();
        } else {
            showDialog(getString(R.string.word_modify_fail));
        }
    }

    @Override
    public void onBCardUpdateTaskCallbackError(boolean error) {
        // Shown for any error the task reports, whatever the boolean says.
        showDialog(getString(R.string.word_info_modify_fail_network));
    }

    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the slide-in in onCreate: the page leaves by sliding out to the right.
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }

    /**
     * With unsaved changes, back asks before leaving without saving.
     */
    @Override
    public void onBackPressed() {
        if (isUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.word_no_save));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }
}
