/*
 * Builds the homepage-link editing section of a business-card profile screen, with one editable
 * row per homepage entry. init copies the card's media entries whose type is "homepage" into list,
 * and setView draws a row for each one. The add button creates blank rows, and delete hides a row
 * and sets its media check to 0. Any text change or delete sets isUpdate and calls the host's
 * modifyShow, so the host must be a BCardUpdateProfileActivity. updateHomepage checks every shown
 * row, copies the text into its model, and sends list through BCardUpdateTask. The task callback
 * shows success or failure, and success finishes the Activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateProfileActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

public class DrawHomepageView implements BCardUpdateTask.BCardUpdateTaskCallback{
    private LinearLayout rootView;
    private BCardDetail data;
    private Context mContext;
    private View mainView;

    private EditText textHomepage;
    private LinearLayout layoutContents;
    private View layoutAddHomepage;

    private boolean isUpdate=false;

    /**
     * The homepage entries that updateHomepage will send. It starts with the filtered entries from
     * init and grows when new rows are saved.
     */
    private ArrayList<BCardMedia> list = new ArrayList<>();

    private BCardUpdateTask.BCardUpdateTaskCallback mCallBack = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            if(success > 0){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.word5));
                builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(mContext instanceof Activity){
                            ((Activity)mContext).setResult(Activity.RESULT_OK);
                            ((Activity)mContext).finish();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.word_modify_fail));
                builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean result) {
            onBCardUpdateTaskCallback(0);
        }
    };

    public DrawHomepageView(Context context, BCardDetail data, LinearLayout rootView){
        this.mContext = context;
        this.data = data;
        this.rootView = rootView;
    }

    public void onDraw(){
        init();
        setResources();
        setView();
        setListener();
        rootView.addView(mainView);
    }

    /**
     * Same confirmation flow as the other section views: it prompts only if isUpdate is set, then
     * calls the Activity's onBackPressed.
     */
    public void onBackPress() {
        if(isUpdate){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word_no_save));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((Activity)mContext).onBackPressed();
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
        }else{
            ((Activity)mContext).onBackPressed();
        }
    }

    /**
     * Walks the shown rows in display order and reads each row's model from its tag. Deleted rows
     * are no longer children, so their models keep the media check of 0 set by delete and their
     * old URL.
     */
    public void updateHomepage() {
        if(layoutContents.getChildCount() > 0){
            for(int i=0; i<layoutContents.getChildCount(); i++){
                View view = layoutContents.getChildAt(i);
                EditText textHomepage = (EditText) view.findViewById(R.id.text_homepage);
                String homepage = textHomepage.getText().toString().trim();

                BCardMedia model = (BCardMedia) view.getTag();
                // One empty row, after trimming, stops the whole save with an alert before any
                // request is sent. URLs already copied into earlier rows' models in this pass stay
                // copied.
                if(TextUtils.isEmpty(homepage)){
                    showAlertDialog(mContext.getString(R.string.word4));
                    return;
                }else{
                    // Rows loaded in init are already in list, so only their URL is updated. Rows
                    // from the add button are appended the first time they are saved; on a retry
                    // they are found and updated instead of added twice.
                    if(!list.contains(model)){
                        model.setMediaUrl(homepage);
                        list.add(model);
                    }else{
                        int pos = list.indexOf(model);
                        list.get(pos).setMediaUrl(homepage);
                    }
                }
            }
        }
        if(list != null){
            // Reached only after every shown row has passed the check. The request carries the
            // card code and the whole list.
            new BCardUpdateTask(mContext, this).makeRequest(new WebService().BCARD_UPDATE_HOMEPAGE(data.getBcardCode(), list));
        }
    }

    private void init() {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.layout_bc_update_homepage,null,false);

        // Keeps only media entries whose type, trimmed and compared without case, is "homepage".
        // Entries with an empty or null type are skipped.
        if(data != null && data.getBCardMediaList() != null && data.getBCardMediaList().size() > 0){
            for(int i=0; i<data.getBCardMediaList().size(); i++){
                if(!TextUtils.isEmpty(data.getBCardMediaList().get(i).getMediaType()) &&
                        data.getBCardMediaList().get(i).getMediaType().trim().equalsIgnoreCase("homepage")){
                    list.add(data.getBCardMediaList().get(i));
                }
            }
        }
    }

    private void setResources() {
        textHomepage = (EditText) mainView.findViewById(R.id.text_homepage);
        layoutContents = (LinearLayout) mainView.findViewById(R.id.layout_contents);
        layoutAddHomepage = mainView.findViewById(R.id.layout_add_view);
    }

    private void setView() {
        mainView.setBackgroundColor(Color.parseColor("#ffffff"));

        if(list != null && list.size() > 0){
            for(int i=0; i<list.size(); i++){
                createHomepageView(list.get(i));
            }
        }
    }

    private void setListener() {

        layoutAddHomepage.setOnClickListener(new View.OnClickListener() {
            // A new row starts with empty URL, title and account, media check 1 and type
            // "homepage". Its model joins list only when updateHomepage runs.
            public void onClick(View v) {
                BCardMedia model = new BCardMedia();
                model.setMediaTitle("");
                model.setMediaCheck(1);
                model.setMediaAccount("");
                model.setMediaUrl("");
                model.setMediaType("homepage");
                createHomepageView(model);
            }
        });
    }


    private void createHomepageView(final BCardMedia model) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_add,null,false);
        view.setTag(model);
        final ImageView delete = (ImageView) view.findViewById(R.id.delete);

        final EditText textHomepage = (EditText) view.findViewById(R.id.text_homepage);
        // The text is set before the watcher is attached, so filling in an existing URL does not
        // mark the screen as changed.
        if(!TextUtils.isEmpty(model.getMediaUrl())){
            textHomepage.setText(model.getMediaUrl());
        }
        textHomepage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every keystroke marks the screen as changed and asks the host to show its modify
                // control.
                isUpdate = true;
                ((BCardUpdateProfileActivity)mContext).modifyShow();

                if(!TextUtils.isEmpty(s)){

                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdate = true;
                ((BCardUpdateProfileActivity)mContext).modifyShow();
                layoutContents.removeView(view);
                // Setting the check to 0 marks the entry as deleted while keeping it in list, so
                // the request still carries it.
                model.setMediaCheck(0);
            }
        });

        // Rows are appended, so the display order matches the order of list and of later
        // additions.
        layoutContents.addView(view);

    }

    private void showAlertDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {

        if(success > 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word5));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(mContext instanceof Activity){
                        ((Activity)mContext).setResult(Activity.RESULT_OK);
                        ((Activity)mContext).finish();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word_modify_fail));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onBCardUpdateTaskCallbackError(boolean result) {
        // Errors are shown with the same failure dialog as a non-positive result.
        onBCardUpdateTaskCallback(0);
    }
}
