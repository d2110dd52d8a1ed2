/*
 * Binds up to ten emotion reactions into a RecyclerView, each row showing the reacting user's
 * circular profile image and a circular icon for the emotion type. The host Context doubles as the
 * click callback, so tapping a profile hands it the whole list and the tapped position. Entries
 * past the tenth get no row. Instead, the tenth row carries a "+ N" label for the hidden
 * remainder. getUserPosition lets callers find a user's index, by spec id, in the same list the
 * adapter binds.
 */
package moim.com.tpkorea.m.tip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.tip.model.ReplyEmotionArray;

public class EmotionRecyclerAdapter extends RecyclerView.Adapter<EmotionRecyclerAdapter.EmotionHolder> {
    private Context mContext;
    private List<ReplyEmotionArray> data;
    private OnItemClickListener mItemClickListener;
    private int totalCount = 0;
    /**
     * Emotion icons indexed 0 to 5; onBindViewHolder maps emt codes "1" to "6" onto these indices.
     */
    int RESOURCEID [] = {R.drawable.img_emt_no_text_type1, R.drawable.img_emt_no_text_type2, R.drawable.img_emt_no_text_type3, R.drawable.img_emt_no_text_type4,
            R.drawable.img_emt_no_text_type5, R.drawable.img_emt_no_text_type6};

    public EmotionRecyclerAdapter(Context context, List<ReplyEmotionArray> arrays, int totalCount){
        mContext = context;
        data= arrays;
        this.totalCount = totalCount;
        // The context must implement OnItemClickListener, otherwise this cast throws
        // ClassCastException when the adapter is built.
        mItemClickListener = (OnItemClickListener)context;
    }

    // at most 10 items are shown
    @Override
    public int getItemCount() {
        return (data.size() <= 10) ? data.size() : 10;
    }

    @Override
    public EmotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_emotion_layout, parent ,false);
        EmotionHolder viewHolder = new EmotionHolder(view);

        return viewHolder;
    }
    @Override
    public void onBindViewHolder(EmotionHolder holder, final int position) {
        //Glide
        Glide.with(mContext).load(data.get(position).getUserImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .skipMemoryCache(true)
                .placeholder(R.drawable.empty_profile)
                .crossFade()
                .into(holder.profile);
        // Any emt value other than "1" to "6" leaves temp at 0, so it falls back to the first
        // icon; for example "3" gives temp 2 and loads RESOURCEID[2].
        int temp = 0;
        if(data.get(position).getEmt().equalsIgnoreCase("1")) temp = 0;
        else if(data.get(position).getEmt().equalsIgnoreCase("2")) temp = 1;
        else if(data.get(position).getEmt().equalsIgnoreCase("3")) temp = 2;
        else if(data.get(position).getEmt().equalsIgnoreCase("4")) temp = 3;
        else if(data.get(position).getEmt().equalsIgnoreCase("5")) temp = 4;
        else if(data.get(position).getEmt().equalsIgnoreCase("6")) temp = 5;
        // A new listener is attached on every bind so the captured position matches the row
        // currently shown.
        holder.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (mItemClickListener != null) {
                    mItemClickListener.onEMTClick(data, position);
                }
            }
        });
        // Both images skip the memory and disk caches and are cropped to a circle.
        Glide.with(mContext).load(RESOURCEID[temp]).diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .skipMemoryCache(true)
                .crossFade()
                .into(holder.type);


        // the last visible item shows how many more there are
        if(position == 9){
            // With 14 entries only 10 rows are shown, so the tenth row (position 9) reads "+ 4";
            // with 10 or fewer entries the label stays hidden.
            if(data.size()>10) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText("+ " + (data.size() - 10));
            }else holder.countText.setVisibility(View.GONE);
        }else{
            holder.countText.setVisibility(View.GONE);
        }
    }
    /**
     * Stores the count and forces every visible row to rebind.
     */
    public void setTotalCount(int count){
        this.totalCount = count;
        notifyDataSetChanged();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public class EmotionHolder extends RecyclerView.ViewHolder{

        ImageView profile, type;
        TextView countText;
        EmotionHolder(View view){
            super(view);
            profile=(ImageView)view.findViewById(R.id.user_image);
            type = (ImageView)view.findViewById(R.id.type);
            countText = (TextView)view.findViewById(R.id.count_text);
        }
    }

    public interface OnItemClickListener{
        void onEMTClick(List<ReplyEmotionArray> arrays, int position);
    }

    /**
     * Returns the index of the first entry whose spec id matches case-insensitively, or -1 when
     * none does or the list is empty.
     */
    public int getUserPosition(String spec_id){
        int pos = -1;
        for(int i=0; i<data.size(); i++){
            if(data.get(i).getSpecID().equalsIgnoreCase(spec_id)){
                pos = i;
                break;
            }
        }
        return pos;
    }

}
