/*
 * Builds and runs an editor for a business card's video (VOD) entries, inflated into a given
 * container and driven by a host BCardUpdateProfileActivity. onDraw collects the card's VOD media
 * into list and draws one editable row per entry, with an add button shown while fewer than MAX
 * rows are visible. Each row's view is tagged with its BCardMedia object, and the row's buttons,
 * text watchers and web-view picker results all edit that shared state. updateVOD checks the
 * visible rows, copies their text back into the entries and sends the whole list to the server
 * through BCardUpdateTask, whose callbacks show the outcome. Any edit sets isUpdate, which makes
 * onBackPress ask before leaving.
 */
package moim.com.tpkorea.m.bcard.viewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateProfileActivity;
import moim.com.tpkorea.m.bcard.activity.BcardWebViewActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

public class DrawVODView implements BCardUpdateTask.BCardUpdateTaskCallback{
    /**
     * Set to true by dataSetChange on the first edit, pick or delete and never reset in this
     * class; onBackPress reads it to decide whether to confirm leaving.
     */
    public  boolean isUpdate=false;
    private View mainView;
    private LinearLayout rootView;
    private View layoutAddVOD;
    private LinearLayout layoutContents;
    private Activity mContext;
    /**
     * Holds every VOD entry sent on save, including deleted ones flagged with media check 0, so
     * its size can exceed the number of visible rows.
     */
    private ArrayList<BCardMedia> list=new ArrayList<>();
    private BCardDetail data;
    /**
     * Number of rows currently shown, not the size of list; it decides whether the add button is
     * visible.
     */
    private int count=0;
    /**
     * Upper limit on visible rows; the add button hides once count reaches it.
     */
    private final int MAX=5;
    /**
     * Request code for the video picker; this class does not receive activity results itself, and
     * its onActivityResult takes the result Intent from whoever handles this code.
     */
    public static final int REQUEST_WEBIVEW=102;
    /**
     * Only stores its arguments; nothing is inflated or drawn until onDraw is called.
     */
    public DrawVODView(Activity context,BCardDetail data,LinearLayout rootView)
    {

        this.mContext=context;
        this.data=data;
        this.rootView=rootView;
    }

    /**
     * The order matters: init fills list and inflates mainView, setResources finds the views that
     * setView and setListener use, and the finished view is attached to rootView last.
     */
    public void onDraw()
    {
        init();
        setResources();
        setView();
        setListener();
        rootView.addView(mainView);
    }
    /**
     * With unsaved edits a dialog asks first, and OK forwards to the activity's own back handling;
     * with no edits it forwards at once.
     */
    public void onBackPress()
    {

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
        }
        else
        {
            mContext.onBackPressed();
        }
    }

    /**
     * Walks the visible rows only, so deleted rows are neither checked nor updated here, yet still
     * go to the server through list with their removal flag.
     */
    public void updateVOD()
    {
        if(layoutContents.getChildCount()>0)
        {
            for(int i=0;i<layoutContents.getChildCount();i++)
            {
                View view=layoutContents.getChildAt(i);
                EditText title=(EditText) view.findViewById(R.id.title);
                TextView link=(TextView) view.findViewById(R.id.link);
                String strTitle=title.getText().toString().trim();
                String strLink=link.getText().toString().trim();
                // The tag set in createVODView links the row back to its entry, which is how the
                // typed text reaches the right BCardMedia.
                BCardMedia media=(BCardMedia)view.getTag();
                String account=media.getMediaAccount();
                // The first row with an empty trimmed title or link shows an alert and stops the
                // save, so nothing is sent until every visible row is filled.
                if(TextUtils.isEmpty(strTitle)||TextUtils.isEmpty(strLink))
                {
                    showAlertDialog(mContext.getString(R.string.word15));
                    return;
                }
                // contains and indexOf depend on BCardMedia's equals to find the entry again; when
                // found, the stored entry gets the row's title and link, and its account is
                // written back unchanged.
                if(!list.contains(media))
                {
                    media.setMediaTitle(strTitle);
                    media.setMediaUrl(strLink);
                    list.add(media);
                }
                else
                {
                    int pos=list.indexOf(media);
                    list.get(pos).setMediaTitle(strTitle);
                    list.get(pos).setMediaUrl(strLink);
                    list.get(pos).setMediaAccount(account);
                }

            }
        }
        // The request carries the card code and the whole list, so new, edited and deleted entries
        // all go in one call, and the result arrives in the callbacks below.
        if(list!=null){
            BCardUpdateTask task = new BCardUpdateTask(mContext, this);
            task.makeRequest(new WebService().BCARD_UPDATE_VOD(data.getBcardCode(), list));
        }
    }
    /**
     * Only the layout is inflated here; list gets the card's media entries of type VOD, and other
     * media types are ignored.
     */
    private void init() {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.layout_bc_update_vod, null, false);
        if(data!=null){
            if(data.getBCardMediaList()!=null&&data.getBCardMediaList().size()>0){
                for(int i=0;i<data.getBCardMediaList().size();i++)
                {
                    // The type must be non-empty and equal "VOD" after trimming, in any letter
                    // case, so "vod " is kept and a null type is skipped.
                    if(!TextUtils.isEmpty(data.getBCardMediaList().get(i).getMediaType())&&data.getBCardMediaList().get(i).getMediaType().trim().equalsIgnoreCase("VOD")) {
                        list.add(data.getBCardMediaList().get(i));
                    }
                }
            }
        }
    }

    private void setResources() {
        layoutAddVOD=mainView.findViewById(R.id.layout_add_view);
        layoutContents=(LinearLayout)mainView.findViewById(R.id.layout_contents);
    }
    /**
     * The cast makes this class require a BCardUpdateProfileActivity as its context; any other
     * Activity throws ClassCastException here.
     */
    private void setView() {
       ((BCardUpdateProfileActivity)mContext).modifyHide();
        mainView.setBackgroundColor(Color.parseColor("#eeeeee"));
        if(list!=null&&list.size()>0){
            // The row counter starts at the number of loaded entries; with none loaded it stays 0
            // and the add button shows.
            count=list.size();
            for(int i=0;i<list.size();i++){
                // Type 0 appends each row, so the rows keep the order of the loaded entries.
                createVODView(list.get(i),0);
            }
        }
        // For example, 3 loaded entries give count 3 and a visible add button; two adds make it 5
        // and hide it, and one delete brings it back at 4.
        if(count<MAX)
        {
            layoutAddVOD.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutAddVOD.setVisibility(View.GONE);
        }

    }
    private void setListener() {
        layoutAddVOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new entry starts blank with media check 1, unlike a deleted one, and with type
               // VOD so the server treats it like the loaded ones.
               BCardMedia media=new BCardMedia();
                media.setMediaTitle("");
                media.setMediaCheck(1);
                media.setMediaAccount("");
                media.setMediaUrl("");
                media.setMediaType("VOD");
                // The entry goes to the front of list and type 1 puts its row at index 0, so new
                // rows appear on top.
                list.add(0,media);
                createVODView(media,1);
                count++;
                if(count<MAX)
                {
                    layoutAddVOD.setVisibility(View.VISIBLE);
                }
                else
                {
                    layoutAddVOD.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Inflates one row for an entry, fills its fields, wires its listeners and adds it to
     * layoutContents, at index 0 when type is above 0 and at the end otherwise.
     */
    private void createVODView(final BCardMedia media,int type)
    {
        final View view= LayoutInflater.from(mContext).inflate(R.layout.item_bc_vod, null,false);
        view.setTag(media);
        ImageView youTube=(ImageView)view.findViewById(R.id.youtube);
        ImageView naver=(ImageView)view.findViewById(R.id.naver);
        ImageView delete=(ImageView)view.findViewById(R.id.delete);
        final ImageView imgType=(ImageView)view.findViewById(R.id.img_type);
        final LinearLayout layoutTItle=(LinearLayout)view.findViewById(R.id.layout_title);
        final EditText title=(EditText)view.findViewById(R.id.title);
        final TextView link=(TextView) view.findViewById(R.id.link);
        final TextView titleCount=(TextView)view.findViewById(R.id.title_count);
        final TextView linkCount=(TextView) view.findViewById(R.id.link_count);

        // The counters are set only for non-empty values and show length against the limit, for
        // example the title "Hello" gives "5/50".
        if(!TextUtils.isEmpty(media.getMediaTitle())){
            title.setText(media.getMediaTitle());
            titleCount.setText(media.getMediaTitle().length()+"/50");
        }
        if(!TextUtils.isEmpty(media.getMediaUrl())){
            link.setText(media.getMediaUrl());
            linkCount.setText(media.getMediaUrl().length()+"/200");
        }
        // An entry with an account shows only the picked-source icon, youtube for "youtube" in any
        // case and the naver image for any other value, and hides both picker buttons.
        if(!TextUtils.isEmpty(media.getMediaAccount())){
            layoutTItle.setPadding(0,0,0,0);
            if(media.getMediaAccount().equalsIgnoreCase("youtube"))
            {
                youTube.setVisibility(View.GONE);
                naver.setVisibility(View.GONE);
                imgType.setImageResource(R.drawable.img_vod_youtube);
                imgType.setVisibility(View.VISIBLE);
            }
            else
            {
                youTube.setVisibility(View.GONE);
                naver.setVisibility(View.GONE);
                imgType.setImageResource(R.drawable.img_vod_naver);
                imgType.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // With no account yet both picker buttons show and the title area gets bottom padding
            // from R.dimen.script.
            int paddingsize=(int)mContext.getResources().getDimension(R.dimen.script);
            layoutTItle.setPadding(0, 0,0,paddingsize);
            youTube.setVisibility(View.VISIBLE);
            naver.setVisibility(View.VISIBLE);
            imgType.setVisibility(View.GONE);

        }
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including the setText calls in onActivityResult, marks the
                // screen as modified.
                dataSetChange();
                if(!TextUtils.isEmpty(s)){
                    titleCount.setText(s.length()+"/50");
                }
                else
                {
                    titleCount.setText("0/50");
                }
            }
        });
        link.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dataSetChange();
                if(!TextUtils.isEmpty(s)){
                    linkCount.setText(s.length()+"/200");
                }
                else
                {
                    linkCount.setText("0/200");
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting marks the screen modified, takes the row off the screen and flags the
                // entry, but leaves it in list so the save still sends it.
                dataSetChange();
                layoutContents.removeView(view);
                // kept in the list but marked as removed for the server
                media.setMediaCheck(0);
                count--;
                // The clamp keeps count from going below zero before it is compared with MAX.
                if(count<0) count=0;
                if(count<MAX)
                {
                    layoutAddVOD.setVisibility(View.VISIBLE);
                }
                else
                {
                    layoutAddVOD.setVisibility(View.GONE);
                }
            }
        });


        // pick a video in the web view; the result comes back through onActivityResult
        youTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, BcardWebViewActivity.class);
                intent.putExtra("type","youtube");
                // The row's index at click time goes with the request, and onActivityResult uses
                // it to find the row to fill.
                intent.putExtra("position",layoutContents.indexOfChild(view));
                mContext.startActivityForResult(intent,REQUEST_WEBIVEW);
            }
        });
        naver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, BcardWebViewActivity.class);
                intent.putExtra("type","naver");
                intent.putExtra("position",layoutContents.indexOfChild(view));
                mContext.startActivityForResult(intent,REQUEST_WEBIVEW);
            }
        });

        if(type>0){
            layoutContents.addView(view,0);
        }
        else
        {
            layoutContents.addView(view);
        }

    }


    @Override
    public void onBCardUpdateTaskCallback(int success) {
        if(success>0){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word16));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // mContext is declared as Activity, so this check passes whenever mContext is
                    // not null.
                    if(mContext instanceof  Activity)
                    {
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else
        {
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
    public void onBCardUpdateTaskCallbackError(boolean normal) {
        showAlertDialog(mContext.getString(R.string.word_modify_fail));
    }

    /**
     * Fills the row chosen in the web view with the returned title and link, switches it to the
     * chosen source's icon and marks the screen modified.
     */
    public void onActivityResult(Intent data)
    {
        dataSetChange();
        String type=data.getStringExtra("type");
        // A missing position defaults to 0, the top row.
        int position=data.getIntExtra("position",0);
        String url=data.getStringExtra("url");
        String title=data.getStringExtra("title");
        View view =layoutContents.getChildAt(position);
        TextView textLink=(TextView)view.findViewById(R.id.link);
        EditText textTitle=(EditText)view.findViewById(R.id.title);
        ImageView youtube=(ImageView)view.findViewById(R.id.youtube);
        ImageView naver=(ImageView)view.findViewById(R.id.naver);
        ImageView imgType=(ImageView)view.findViewById(R.id.img_type);
        LinearLayout layoutTitle=(LinearLayout)view.findViewById(R.id.layout_title);
        textTitle.setText(title);
        textLink.setText(url);
        // A "youtube" type in any case shows the youtube image; every other value shows the naver
        // image.
        if(type.equalsIgnoreCase("youtube"))
        {
            youtube.setVisibility(View.GONE);
            naver.setVisibility(View.GONE);
            imgType.setImageResource(R.drawable.img_vod_youtube);
            imgType.setVisibility(View.VISIBLE);
        }
        else
        {
            youtube.setVisibility(View.GONE);
            naver.setVisibility(View.GONE);
            imgType.setImageResource(R.drawable.img_vod_naver);
            imgType.setVisibility(View.VISIBLE);
        }
        // Padding goes to zero as in createVODView for a row that has an account.
        layoutTitle.setPadding(0,0,0,0);
        BCardMedia media=(BCardMedia)view.getTag();
        // For an entry already in list only account and title are set; its URL reaches the entry
        // later, when updateVOD copies the link field into it.
        if(list.contains(media)) {
            int pos=list.indexOf(media);
            list.get(pos).setMediaAccount(type);
            list.get(pos).setMediaTitle(title);
        }
        else
        {
            media.setMediaType(type);
            media.setMediaUrl(url);
            media.setMediaTitle(title);
            list.add(0,media);
        }
    }

    //alert dialog
    private void showAlertDialog(String msg) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(mContext.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialogInfo = alertDialog.create();
        dialogInfo.show();
    }

    /**
     * Called on every change; besides setting the flag it has the host activity call modifyShow,
     * and it needs the same activity type as setView.
     */
    private void dataSetChange() {
        isUpdate=true;
        ((BCardUpdateProfileActivity)mContext).modifyShow();
    }
}
