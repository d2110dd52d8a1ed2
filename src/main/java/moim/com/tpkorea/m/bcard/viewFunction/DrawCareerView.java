/*
 * Builds the career-list editing section of a business-card profile screen and keeps it in step
 * with the card's career list. The host must be a BCardUpdateProfileActivity, because the code
 * casts the Activity to that class. onDraw inflates the layout, adds one row per BCardCareer and
 * wires the add button. The add button and each row's update button open BCardAddCareerActivity
 * with request code REQUSET_CAREER, and the host must pass the result back through
 * onActivityResult. Every edit changes the card's list in place and sets isUpdate, which makes
 * onBackPress ask for confirmation. updateCareer sends the whole list through BCardUpdateTask, and
 * the callbacks report the outcome.
 */
package moim.com.tpkorea.m.bcard.viewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardAddCareerActivity;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateProfileActivity;
import moim.com.tpkorea.m.bcard.model.BCardCareer;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

public class DrawCareerView implements BCardUpdateTask.BCardUpdateTaskCallback{

    private LinearLayout rootView;
    /**
     * The card whose career list is both drawn and edited in place. Its getBType code picks the
     * labels in getAddString, getWorkStr and getHeaderTitle.
     */
    private BCardDetail data;
    private Activity mContext;
    private View mainView;

    /**
     * Holds one row per career, and each row's tag is its BCardCareer. Rows are inserted at index
     * 0, so the newest row appears first.
     */
    private LinearLayout layoutContents;
    private View layoutAdd;
    private TextView textAdd;
    //액티비티 호출 구분자
    public final static int REQUSET_CAREER = 104;

    public DrawCareerView(Activity context, BCardDetail data, LinearLayout rootView){
        this.mContext = context;
        this.data = data;
        this.rootView = rootView;
    }

    /**
     * Call this once, before updateCareer or onActivityResult, since both rely on views set up
     * here. The order matters: setResources needs mainView from init, and setView and setListener
     * need the views that setResources finds.
     */
    public void onDraw(){
        init();
        setResources();
        setView();
        setListener();
        rootView.addView(mainView);
    }

    /**
     * Set only through dataSetChange and never cleared here, so after the first edit, delete or
     * returned result, leaving always asks for confirmation.
     */
    private boolean isUpdate = false;

    /**
     * Confirming or skipping the prompt calls the Activity's own onBackPressed directly. Cancel
     * only closes the dialog.
     */
    public void onBackPress() {
        if(isUpdate){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word_no_save));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mContext.onBackPressed();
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
            mContext.onBackPressed();
        }
    }

    /**
     * Sends the card code with the full list, including entries that delete marked with check 0.
     * If the list is null, no request is made and no callback fires.
     */
    public void updateCareer() {
        if(data.getBCardCareerList() != null){
            new BCardUpdateTask(mContext, this).makeRequest(new WebService().BCARD_UPDATE_CAREER(data.getBcardCode(), data.getBCardCareerList()));
        }
    }

    private void init() {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.layout_bc_update_vod,null,false);
    }

    private void setResources() {
        layoutContents = (LinearLayout) mainView.findViewById(R.id.layout_contents);
        layoutAdd = mainView.findViewById(R.id.layout_add_view);
        textAdd = (TextView) mainView.findViewById(R.id.text_add);
    }

    /**
     * Throws ClassCastException if the host Activity is not a BCardUpdateProfileActivity.
     */
    private void setView() {
        ((BCardUpdateProfileActivity)mContext).modifyHide();
        mainView.findViewById(R.id.layout).setBackgroundColor(Color.parseColor("#ffffff"));
        textAdd.setText(getAddString());

        // Each row goes to index 0, so a list [A, B, C] is shown as C, B, A.
        if(data != null && data.getBCardCareerList() != null && data.getBCardCareerList().size() > 0){
            for(int i=0; i<data.getBCardCareerList().size(); i++){
                createCareerView(data.getBCardCareerList().get(i));
            }
        }
    }

    private void setListener() {
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BCardAddCareerActivity.class);
                // The type "add" makes onActivityResult append a new entry instead of updating
                // one.
                intent.putExtra("type","add");
                intent.putExtra("b_type",data.getBType());
                mContext.startActivityForResult(intent, REQUSET_CAREER);
            }
        });
    }

    private String getAddString(){
        String str="";
        // Switching on a null type throws NullPointerException. An unknown code matches no case
        // and returns an empty string.
        switch (data.getBType().trim()){
            case "S":
                str = mContext.getString(R.string.career_add);
                break;
            case "B":
                str = mContext.getString(R.string.experience_add);
                break;
            case "M":
                str = mContext.getString(R.string.career_add);
                break;
            case "E":
                str = mContext.getString(R.string.experience_awards_add);
                break;
        }

        return str;
    }

    private void createCareerView(final BCardCareer model){
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_bc_career, null, false);
        view.setTag(model);

        final TextView date = (TextView) view.findViewById(R.id.date);
        final TextView career = (TextView) view.findViewById(R.id.career);

        TextView delete = (TextView) view.findViewById(R.id.delete);
        TextView update = (TextView) view.findViewById(R.id.update);

        // A work state of "1" replaces the resign date with the ongoing label from getWorkStr, so
        // join date J shows as "J~" plus that label. Any other state shows "J~R" with the resign
        // date R.
        if(model.getWorkState().equalsIgnoreCase("1")){
            date.setText(model.getJoinDate()+"~"+getWorkStr());
        }else{
            date.setText(model.getJoinDate()+"~"+model.getResignDate());
        }
        career.setText(model.getCareerSubject());

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BCardAddCareerActivity.class);
                intent.putExtra("career", model);
                intent.putExtra("type", "update");
                intent.putExtra("b_type", data.getBType());
                // Passes the row's current child index, which onActivityResult uses to find the
                // same view. Because rows are inserted in reverse, this index is usually not the
                // entry's list index.
                intent.putExtra("position", layoutContents.indexOfChild(view));
                mContext.startActivityForResult(intent, DrawCareerView.REQUSET_CAREER);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry stays in the card's list with check 0 rather than being removed, so
                // updateCareer still sends it.
                dataSetChange();
                layoutContents.removeView(view);
                model.setCheck(0);
            }
        });

        layoutContents.addView(view,0);
    }

    private String getWorkStr(){
        String str = "";
        switch (data.getBType().trim()){
            case "S":
                str = mContext.getString(R.string.ing_school);
                break;
            case "B":
                str = mContext.getString(R.string.ing_company);
                break;
            case "M":
                str = mContext.getString(R.string.ing_army);
                break;
            case "E":
                str = mContext.getString(R.string.ing_career);
                break;
        }

        return str;
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {
        if(success > 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getHeaderTitle() + " " + mContext.getString(R.string.word3));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(mContext instanceof Activity){
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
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
        // Network errors take the same failure path as a non-positive result.
        onBCardUpdateTaskCallback(0);
    }

    /**
     * Expects the intent to carry "type" and a serialized "career". Missing "type" or "career"
     * throws NullPointerException, and "position" defaults to -1.
     */
    public void onActivityResult(Intent data) {

        // Runs before the type is read, so any returned result marks the screen as changed.
        dataSetChange();

        String type = data.getStringExtra("type");
        BCardCareer career = (BCardCareer) data.getSerializableExtra("career");

        int pos = data.getIntExtra("position",-1);

        if(type.equalsIgnoreCase("update")){
            for(int i=0; i<this.data.getBCardCareerList().size(); i++){
                // The list entry is matched by its getPosition value, not by its index. If nothing
                // matches, no field or view changes.
                if(this.data.getBCardCareerList().get(i).getPosition() == career.getPosition()){
                    // With no valid position the matched entry is left untouched, and the method
                    // still returns.
                    if(pos > -1){
                        this.data.getBCardCareerList().get(i).setJoinDate(career.getJoinDate());
                        this.data.getBCardCareerList().get(i).setResignDate(career.getResignDate());
                        this.data.getBCardCareerList().get(i).setWorkState(career.getWorkState());
                        this.data.getBCardCareerList().get(i).setCareerSubject(career.getCareerSubject());

                        // pos came from indexOfChild when the editor opened, so it finds the same
                        // row only if no row was added or removed in between.
                        View view = layoutContents.getChildAt(pos);

                        TextView date = (TextView) view.findViewById(R.id.date);
                        TextView career1 = (TextView) view.findViewById(R.id.career);

                        if(career.getWorkState().equalsIgnoreCase("1")){
                            date.setText(career.getJoinDate()+"~"+getWorkStr());
                        }else{
                            date.setText(career.getJoinDate()+"~"+career.getResignDate());
                        }
                        career1.setText(career.getCareerSubject());
                    }
                    return;
                }
            }
        }else{
            if(this.data.getBCardCareerList() != null){
                // A new entry takes the current list size as its position; for example, three
                // entries, including ones deleted with check 0, give position 3.
                career.setPosition(this.data.getBCardCareerList().size());
            }else{
                career.setPosition(0);
            }
            career.setSeq("");

            this.data.addBCardCareerList(career);

            // Adds the row at the top, to match the order set up in setView.
            createCareerView(career);

        }
    }

    private String getHeaderTitle() {
        String title = "";

        switch (data.getBType().trim()){
            case "S":
                title = mContext.getString(R.string.b_career);
                break;
            case "B":
                title = mContext.getString(R.string.b_experience);
                break;
            case "M":
                title = mContext.getString(R.string.b_experience);
                break;
            case "E":
                title = mContext.getString(R.string.b_experience_awards);
                break;
        }

        return title;
    }

    /**
     * Marks the screen as changed and asks the host to show its modify control. This also relies
     * on the BCardUpdateProfileActivity cast.
     */
    private void dataSetChange() {
        isUpdate = true;
        ((BCardUpdateProfileActivity)mContext).modifyShow();
    }
}
