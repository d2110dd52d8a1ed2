/*
 * Shows skin categories as selectable buttons, each with a name, a count and a new badge. The
 * button whose type equals the current type string is highlighted. Rows bind from mListDatas, and
 * a position equal to the list size shows an empty layout instead of a button. A tap on a button
 * hands its BCardSkinTitles to OnSkinTitleListItemClickListener.
 */
package moim.com.tpkorea.m.bcard.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.bcard.model.BCardSkinTitles;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class SkinCategoryAdapter extends CustomRecyclerViewAdapter<BCardSkinTitles,SkinCategoryAdapter.SkinCategoryHolder> {
    private final String TAG = SkinCategoryAdapter.class.getSimpleName();
    private Context mContext;
    private OnSkinTitleListItemClickListener mCallBack;
    private RequestManager manager;
    private String type;

    /**
     * The given list is stored by reference as mListDatas, so changes the caller makes to it
     * appear on the next redraw.
     */
    public SkinCategoryAdapter(Context context, ArrayList<BCardSkinTitles> mListDatas, String type,OnSkinTitleListItemClickListener mCallBack) {
        this.mContext=context;
        this.mListDatas = mListDatas;
        this.mCallBack = mCallBack;
        manager = Glide.with(context);
        this.type = type;
    }

    /**
     * Only stores the new selection; the caller must refresh the rows for the highlight to move.
     */
    public void setType(String type){
        this.type=type;
    }

    @Override
    public SkinCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bc_skin_btn, parent, false);
        return new SkinCategoryHolder(view,true);
    }

    @Override
    public void onBindViewHolder(final SkinCategoryHolder holder, int position) {
        if (position < getItemCount()) {
            Log.d(TAG,"position :::::: "+position);
            // A position equal to the list size is the slot past the last category. It hides the
            // button and shows the empty layout.
            if(position!=mListDatas.size()){
                holder.layoutMain.setVisibility(View.VISIBLE);
                holder.layoutEmpty.setVisibility(View.GONE);
                holder.title.setText(mListDatas.get(position).getName());
                holder.count.setText("("+mListDatas.get(position).getCount()+")");
                // The count is hidden for categories of type "user", compared trimmed and
                // case-insensitively, and shown for every other type.
                if(!mListDatas.get(position).getType().trim().equalsIgnoreCase("user")){
                    holder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutCount.setVisibility(View.GONE);
                }
                // The new badge shows when NewCount parses to a number above 0. A null or
                // non-numeric value is logged and hides the badge.
                try{
                    int newcnt= Integer.parseInt(mListDatas.get(position).getNewCount());
                    if(newcnt>0){
                        holder.imageNew.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageNew.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    holder.imageNew.setVisibility(View.GONE);
                }

                // The category whose type matches the current type, ignoring case, gets a blue
                // fill, white text and its "on" icon. The rest get a gray outline, dark text and
                // the "off" icon. An empty type leaves every button unselected. When the needed
                // icon URL is empty, no load starts and the image view keeps what it showed
                // before.
                if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase(mListDatas.get(position).getType())) {
                    holder.layoutMain.setBackgroundColor(Color.parseColor("#0098d6"));
                    holder.title.setTextColor(Color.parseColor("#ffffff"));
                    holder.count.setTextColor(Color.parseColor("#ffffff"));
                    if(!TextUtils.isEmpty(mListDatas.get(position).getIconOn())) {
                        manager.load(mListDatas.get(position).getIconOn()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);
                    }
                } else {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_stroke_gray);
                    holder.title.setTextColor(Color.parseColor("#222222"));
                    holder.count.setTextColor(Color.parseColor("#222222"));
                    if(!TextUtils.isEmpty(mListDatas.get(position).getIconOff())) {
                        manager.load(mListDatas.get(position).getIconOff()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);
                    }
                }
            } else {
                holder.layoutMain.setVisibility(View.GONE);
                holder.layoutEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Views are looked up and the click listener attached only when isItem is true, which
     * onCreateViewHolder always passes.
     */
    public class SkinCategoryHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, count;
        View layoutCount, layoutEmpty,layoutMain;
        ImageView imageNew;

        public SkinCategoryHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                this.image = (ImageView) v.findViewById(R.id.image);
                this.title = (TextView) v.findViewById(R.id.title);
                this.count = (TextView) v.findViewById(R.id.count);
                this.layoutCount = v.findViewById(R.id.layout_count);
                this.imageNew = (ImageView) v.findViewById(R.id.img_new);
                this.layoutEmpty = v.findViewById(R.id.layout_empty);
                this.layoutMain = v.findViewById(R.id.layout_main);

                this.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallBack!=null){
                            // The click repeats the empty-slot check, so tapping the slot past the
                            // end does nothing. An exception from the lookup or the callback is
                            // logged rather than thrown.
                            if(getAdapterPosition()!=mListDatas.size()) {
                                try {
                                    mCallBack.onItemClick(mListDatas.get(getAdapterPosition()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });


            }
        }
    }

    public interface OnSkinTitleListItemClickListener{
        void onItemClick(BCardSkinTitles cardSkinTitles);
    }
}
