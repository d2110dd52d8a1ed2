/*
 * Binds business-card records into a RecyclerView list. Each card is drawn over its skin image
 * with outlined text and a circular profile picture, and the user's own card also gets a live
 * toggle. Two lists are held: mList is the full set handed in by the caller, and mListDatas, from
 * the base adapter, is what rows are bound from and what filter replaces. filter scans a snapshot
 * of mList on a worker thread and swaps its result into mListDatas on the UI thread, so the
 * Context passed in must be an Activity. Row and option taps go to OnBCardItemClickListener, and
 * live toggles write SharedData, send a server request and broadcast a local refresh.
 */
package moim.com.tpkorea.m.bcard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.view.BorderTextView;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class BCardViewAdapter extends CustomRecyclerViewAdapter<BCardDetail,BCardViewAdapter.BcardViewHolder>  {

    private final String TAG = BCardViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Full, unfiltered source list, kept by reference. Every filter call starts from it, so a
     * search never narrows an already narrowed result.
     */
    private ArrayList<BCardDetail> mList;
    private RequestManager manager;
    private SharedData sharedData;
    private OnBCardItemClickListener mCallBack;
    /**
     * Counts filter calls. Each background search remembers the value it started with, and only
     * the search holding the latest count may publish its result.
     */
    private int mFilterSeq;

    /**
     * mListDatas starts as a copy of the given list, while mList shares the caller's list. Later
     * changes to the caller's list therefore reach the next filter call but not the shown rows
     * until setData or filter runs.
     */
    public BCardViewAdapter(Context context, ArrayList<BCardDetail> mList, OnBCardItemClickListener mCallBack) {
        this.mContext=context;
        this.mList = mList;
        mListDatas = new ArrayList<>();
        mListDatas.addAll(mList);
        // One Glide request manager serves every row, so all image loads follow the lifecycle
        // Glide ties to mContext.
        manager = Glide.with(mContext);
        sharedData = new SharedData(mContext);
        this.mCallBack =mCallBack;
    }

    /**
     * Replaces both the full list and the displayed list, which drops any filter in effect, and
     * then redraws every row.
     */
    public void setData(ArrayList<BCardDetail> mList) {
        this.mList = mList;
        mListDatas.clear();
        mListDatas.addAll(this.mList);
        notifyDataSetChanged();
    }

    @Override
    public BcardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_view, parent, false);
        return new BcardViewHolder(view,true);
    }

    @Override
    public void onBindViewHolder(final  BcardViewHolder holder, int position) {
        // Rows are always read from mListDatas, the displayed list, never from mList.
        if (position < getItemCount()) {
            // Header rule: the user's own card, matched case-insensitively against the code in
            // SharedData, gets the "my" header, and the row right after it gets the "favorite"
            // header. For any row past 0 the check below runs last and decides alone, so the "my"
            // header shows only when the own card sits at position 0.
            if (mListDatas.get(position).getBcardCode().equalsIgnoreCase(sharedData.getBcardCode())) {
                holder.header.setVisibility(View.VISIBLE);
                holder.headerText.setText(mContext.getString(R.string.b_list_my));
            } else {
                holder.header.setVisibility(View.GONE);
            }
            // Example: with the own card at 0, row 0 shows "my", row 1 shows "favorite", and rows
            // 2 and later hide the header.
            if (position>0) {
                if(mListDatas.get(position-1).getBcardCode().equalsIgnoreCase(sharedData.getBcardCode())){
                    holder.header.setVisibility(View.VISIBLE);
                    holder.headerText.setText(mContext.getString(R.string.b_list_favorite));
                } else {
                    holder.header.setVisibility(View.GONE);
                }
            }
            if(!TextUtils.isEmpty(mListDatas.get(position).getBName())) {
                holder.name.setText(mListDatas.get(position).getBName());
                holder.name.setVisibility(View.VISIBLE);
            } else {
                holder.name.setVisibility(View.GONE);
            }

            // The flag is trimmed before comparing, so " 1 " also shows the new badge; any other
            // value hides it.
            if (mListDatas.get(position).getBNew().trim().equalsIgnoreCase("1")) {
                holder.text_new.setVisibility(View.VISIBLE);
            } else {
                holder.text_new.setVisibility(View.GONE);
            }

            // Part line: for cards whose type is not E, a non-empty position is appended, so part
            // "Sales" and position "Manager" give "Sales / Manager". Type E cards show the part
            // alone, and an empty part hides the line whatever the position holds.
            if(!TextUtils.isEmpty(mListDatas.get(position).getBPart())) {
                if (!mListDatas.get(position).getBType().trim().equalsIgnoreCase("E")) {
                    if(!TextUtils.isEmpty(mListDatas.get(position).getBPosition())) {
                        holder.part.setText(mListDatas.get(position).getBPart() + " / " + mListDatas.get(position).getBPosition());
                    } else {
                        holder.part.setText(mListDatas.get(position).getBPart());
                    }
                } else {
                    holder.part.setText(mListDatas.get(position).getBPart());
                }
                holder.part.setVisibility(View.VISIBLE);
            } else {
                holder.part.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mListDatas.get(position).getBCompany())) {
                holder.company.setText(mListDatas.get(position).getBCompany());
                holder.company.setVisibility(View.VISIBLE);
            } else {
                holder.company.setVisibility(View.GONE);
            }

            // The contacts line starts with the SPN01 number prefixed "M.". The BPN01 number
            // follows with "F." when the first title contains the localized fax word, and with
            // "T." when it doesn't or when titles are null or empty. For example, SPN01 "010-1234"
            // and BPN01 "02-555" with no titles give "M.010-1234 T.02-555". An empty SPN01 hides
            // the whole line even when BPN01 is set.
            if(!TextUtils.isEmpty(mListDatas.get(position).getSPN01())) {
                if(!TextUtils.isEmpty(mListDatas.get(position).getBPN01())) {
                    String fax = mContext.getString(R.string.b_fax);
                    if((mListDatas.get(position).getBTitles()!=null)&&(mListDatas.get(position).getBTitles().length>0)) {
                        if(mListDatas.get(position).getBTitles()[0].contains(fax)){
                            holder.contacts.setText("M."+mListDatas.get(position).getSPN01()+" F."+mListDatas.get(position).getBPN01());
                        } else {
                            holder.contacts.setText("M."+mListDatas.get(position).getSPN01()+" T."+mListDatas.get(position).getBPN01());
                        }
                    } else {
                        holder.contacts.setText("M."+mListDatas.get(position).getSPN01()+" T."+mListDatas.get(position).getBPN01());
                    }
                } else {
                    holder.contacts.setText("M."+mListDatas.get(position).getSPN01());
                }

                holder.contacts.setVisibility(View.VISIBLE);
            } else {
                holder.contacts.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mListDatas.get(position).getBEmail())) {
                holder.email.setText("E."+mListDatas.get(position).getBEmail());
                holder.email.setVisibility(View.VISIBLE);
            } else {
                holder.email.setVisibility(View.GONE);
            }

            // Text takes the card's own color. The outline is dark (#222222) when the text is
            // white and white otherwise, so text stays readable on any skin. A missing or
            // unparsable color throws, is logged, and the row falls back to dark text with a white
            // outline.
            try {
                int tColor = Color.parseColor(mListDatas.get(position).getBTextColor().trim());
                int bColor;
                if (mListDatas.get(position).getBTextColor().trim().equalsIgnoreCase("#ffffff")) {
                    bColor = Color.parseColor("#222222");
                } else {
                    bColor = Color.parseColor("#ffffff");
                }
                holder.name.setTextColor(tColor);
                holder.part.setTextColor(tColor);
                holder.company.setTextColor(tColor);
                holder.contacts.setTextColor(tColor);
                holder.email.setTextColor(tColor);
                holder.name.setStrokeColor(bColor);
                holder.part.setStrokeColor(bColor);
                holder.company.setStrokeColor(bColor);
                holder.contacts.setStrokeColor(bColor);
                holder.email.setStrokeColor(bColor);
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultColors(holder);
            }

            // A skin URL is cached on disk as the original download. If the load fails, the
            // listener resets the text to the dark-on-white default that suits the fallback skin,
            // and returning false lets Glide go on to show the error drawable.
            if (!TextUtils.isEmpty(mListDatas.get(position).getBSkin())) {
                Log.d(TAG,"skin image :::::: "+mListDatas.get(position).getBSkin());
                manager.load(mListDatas.get(position).getBSkin()).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        try {
                            setDefaultColors(holder);
                        }catch (Exception err){
                            err.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false keeps Glide's normal handling, which puts the loaded
                        // skin into the view.
                        return false;
                    }
                }).error(R.drawable.img_bcard_default_skin).into(holder.skin);

            } else {
                // With no skin URL the bundled default skin is shown, and the text colors chosen
                // above stay as they are.
                manager.load(R.drawable.img_bcard_default_skin).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.skin);
            }

            // The live icon appears only on the user's own card. Its on or off image follows the
            // flag stored in SharedData, not a field of the card.
            if(mListDatas.get(position).getBcardCode().equalsIgnoreCase(sharedData.getBcardCode())){
                holder.live.setVisibility(View.VISIBLE);
                if(sharedData.getBcardLive()) {
                    holder.live.setImageResource(R.drawable.img_bcard_live_on);
                } else {
                    holder.live.setImageResource(R.drawable.img_bcard_live_off);
                }
            } else {
                holder.live.setVisibility(View.GONE);
            }

            // The card code "sample", compared trimmed and case-insensitively, shows the app logo.
            // Other cards load their photo with disk and memory caching both off, so each bind
            // fetches it again, and fall back to a colored placeholder chosen by position.
            if (!mListDatas.get(position).getBcardCode().trim().equalsIgnoreCase("sample")) {

                if(!TextUtils.isEmpty(mListDatas.get(position).getBImage())) {
                    manager.load(mListDatas.get(position).getBImage()).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).skipMemoryCache(true).error(getProfileResourceId(position)).crossFade().into(holder.profile);
                } else {
                    // With no photo URL, the position-based placeholder is loaded directly and
                    // cropped to a circle like a photo.
                    manager.load(getProfileResourceId(position)).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).skipMemoryCache(true).crossFade().into(holder.profile);
                }

            } else {

                manager.load(R.drawable.bc_logo).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).skipMemoryCache(true).crossFade().into(holder.profile);

            }

        }
    }


    /**
     * Searches a snapshot copy of mList taken on the calling thread, so the worker never reads a
     * list the UI may change. text must not be null, and blank or whitespace-only text restores
     * every card.
     */
    public void filter(final String text) {
        final int seq = ++mFilterSeq;
        final ArrayList<BCardDetail> source = new ArrayList<>(mList);
        new Thread(new Runnable() {

            @Override
            public void run() {

                final ArrayList<BCardDetail> result = new ArrayList<>();
                if(TextUtils.isEmpty(text.trim())) {
                    result.addAll(source);
                } else {
                    // A card matches when its lowercased, trimmed name contains the lowercased
                    // query, when StringMatcher accepts the trimmed name and trimmed query, or
                    // when SPN01 matches in the same two ways. Cards without a name are tested on
                    // SPN01 only. The contains checks use the untrimmed query, so " kim" fails
                    // contains against "kim min", while StringMatcher still receives "kim".
                    for(BCardDetail bcard:source){
                        if(!TextUtils.isEmpty(bcard.getBName())) {
                            if (bcard.getBName().toLowerCase().trim().contains(text.toLowerCase())
                                    || bcard.getBName().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(bcard.getBName().trim(), text.trim())
                                    || bcard.getBName().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(bcard.getBName().trim(), text.trim())
                                    || bcard.getSPN01().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(bcard.getSPN01().trim(), text.trim())) {
                                result.add(bcard);
                            }
                        } else {
                            if ( bcard.getSPN01().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(bcard.getSPN01().trim(), text.trim())) {
                                result.add(bcard);
                            }
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A newer filter call has started since this search began, so this result
                        // is dropped. That keeps a slow, older search from overwriting a newer
                        // one.
                        if (seq != mFilterSeq) {
                            return;
                        }
                        mListDatas.clear();
                        mListDatas.addAll(result);
                        notifyDataSetChanged();
                    }
                });


            }
        }).start();

    }



    /**
     * Picks one of four placeholder images by the row index modulo 4; for example, position 6
     * gives 6 % 4 = 2, the pink one. A negative index leaves a negative remainder that matches no
     * case and keeps the initial green.
     */
    private int getProfileResourceId(int id){
        int resourceId= R.drawable.img_bcard_profile_green;

        switch (id % 4){
            case 0:
                resourceId= R.drawable.img_bcard_profile_green;
                break;

            case 1:
                resourceId= R.drawable.img_bcard_profile_gold;
                break;

            case 2:
                resourceId= R.drawable.img_bcard_profile_pink;
                break;

            case 3:
                resourceId= R.drawable.img_bcard_profile_puple;
                break;

        }

        return resourceId;

    }

    /** Dark text with a white outline, which reads on the default skin. */
    private void setDefaultColors(BcardViewHolder holder) {
        int tColor = Color.parseColor("#222222");
        int bColor = Color.parseColor("#ffffff");
        holder.name.setTextColor(tColor);
        holder.part.setTextColor(tColor);
        holder.company.setTextColor(tColor);
        holder.contacts.setTextColor(tColor);
        holder.email.setTextColor(tColor);
        holder.name.setStrokeColor(bColor);
        holder.part.setStrokeColor(bColor);
        holder.company.setStrokeColor(bColor);
        holder.contacts.setStrokeColor(bColor);
        holder.email.setStrokeColor(bColor);
    }

    /**
     * Holds one row's views. Its click handlers are set once and read the row's data at click time
     * through getAdapterPosition, so they follow the displayed list after filtering or removal.
     * Views are looked up only when isitem is true, and onCreateViewHolder always passes true.
     */
    class BcardViewHolder extends RecyclerView.ViewHolder {

        ImageView skin,option, live;
        CircleImageView profile;
        View header,layout;
        BorderTextView name,company,part,contacts,email;
        TextView headerText;
        TextView text_new;
        public BcardViewHolder(View v, boolean isitem) {
            super(v);
            if(isitem) {
                skin = (ImageView) v.findViewById(R.id.img_skin);
                profile = (CircleImageView) v.findViewById(R.id.profile);
                name = (BorderTextView) v.findViewById(R.id.name);
                company = (BorderTextView) v.findViewById(R.id.company);
                part = (BorderTextView) v.findViewById(R.id.part);
                contacts = (BorderTextView) v.findViewById(R.id.contacts);
                email = (BorderTextView) v.findViewById(R.id.email);
                header = v.findViewById(R.id.header);
                headerText= (TextView) v.findViewById(R.id.header_text);
                text_new = (TextView) v.findViewById(R.id.text_new);
                layout = v.findViewById(R.id.layout);
                option = (ImageView) v.findViewById(R.id.option);
                live = (ImageView) v.findViewById(R.id.live);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mCallBack!=null)
                            mCallBack.onlayoutClick(mListDatas.get(getAdapterPosition()));
                    }
                });

                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mCallBack!=null)
                            mCallBack.onOptionClick(mListDatas.get(getAdapterPosition()),getAdapterPosition());
                    }
                });

                // Tapping live asks for confirmation. On OK it flips the flag in SharedData, swaps
                // the icon, sends the new state to the server as 1 or 0 with the user's spec ID
                // and card code, and sends a local "item_live_refresh" broadcast with live_change
                // set. Cancel only closes the dialog.
                live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sharedData.getBcardLive()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(mContext.getString(R.string.word_bcard_live_off));
                            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    sharedData.setBcardLive(false);
                                    live.setImageResource(R.drawable.img_bcard_live_off);
                                    new NoCallBackTask().makeRequest(new WebService().BCARD_LIVE_ON(sharedData.getSpecID(),sharedData.getBcardCode(),0));
                                    Intent intent = new Intent("item_live_refresh");
                                    intent.putExtra("live_change",true);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }
                            });
                            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(mContext.getString(R.string.word_bcard_live_on));
                            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    sharedData.setBcardLive(true);
                                    new NoCallBackTask().makeRequest(new WebService().BCARD_LIVE_ON(sharedData.getSpecID(),sharedData.getBcardCode(),1));
                                    live.setImageResource(R.drawable.img_bcard_live_on);
                                    Intent intent = new Intent("item_live_refresh");
                                    intent.putExtra("live_change",true);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }
                            });
                            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });
            }
        }
    }


    /**
     * The same index is removed from the full list and, through the base adapter's removeItem,
     * from the displayed list.
     */
    public void remove(int position){
        mList.remove(position);
        removeItem(mListDatas,position);
    }


    /**
     * Row tap callbacks: onOptionClick also receives the row's adapter position, while
     * onlayoutClick receives only the card.
     */
    public interface OnBCardItemClickListener {
        void onOptionClick(BCardDetail bcardDetail,int pos);
        void onlayoutClick(BCardDetail bcardDetail);
    }
}
