/*
 * Displays PushData notices as RecyclerView rows, one row per entry in the inherited mListDatas.
 * onCreateViewHolder inflates a row and builds a holder that finds its views and wires the row
 * click. onBindViewHolder then fills that holder for a position: it shows a header only on the
 * first row, picks a round icon by push category, sets the text fields and toggles a new-item
 * badge. Clicks go to the listener given at construction, along with the whole list and the row's
 * current adapter position.
 */
package moim.com.tpkorea.m.Push.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.Push.model.PushData;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class PushNoticeAdapter extends CustomRecyclerViewAdapter<PushData, PushNoticeAdapter.PushSNSHolder> {

    private Context mContext;
    private OnNoticeItemClickListener mItemClickListener;

    /**
     * The listener may be null; the click handler checks for it and does nothing in that case.
     */
    public PushNoticeAdapter(Context context, List<PushData> arrays, OnNoticeItemClickListener pListener) {
        this.mContext = context;
        this.mListDatas = arrays;
        this.mItemClickListener = pListener;

    }

    @Override
    public void onBindViewHolder(PushSNSHolder holder, int position) {
        // Only positions below getItemCount() are bound; any other position leaves the holder
        // showing whatever it held before.
        if(position < getItemCount()) {

            // Holders are recycled, so the header must be hidden explicitly on every row but
            // position 0, or a reused first-row holder would keep showing it.
            if(position == 0)
                holder.headerView.setVisibility(View.VISIBLE);
            else
                holder.headerView.setVisibility(View.GONE);

            // A null or empty category, and any category other than "giftPoint" (case ignored),
            // gets the launcher icon; for example "GIFTPOINT" gets the point icon and "event" the
            // launcher icon. Every load skips both the disk and memory caches and crops to a
            // circle.
            if(TextUtils.isEmpty(mListDatas.get(position).getPushCategory())) {
                Glide.with(mContext).load(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE ).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                        .skipMemoryCache( true )
                        .crossFade()
                        .into(holder.profile);
            } else {
                if(mListDatas.get(position).getPushCategory().equalsIgnoreCase("giftPoint")) {
                    Glide.with(mContext).load(R.drawable.notice_point_icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                            .skipMemoryCache(true)
                            .crossFade()
                            .into(holder.profile);
                } else {
                    Glide.with(mContext).load(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.NONE ).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                            .skipMemoryCache( true )
                            .crossFade()
                            .into(holder.profile);
                }
            }

            // A null or empty time or title is replaced with a fixed Korean message, so a recycled
            // row never keeps the previous item's text.
            if(TextUtils.isEmpty(mListDatas.get(position).getSyncTime()))
                holder.sync.setText("정보가 올바르지 않습니다.");
            else
                holder.sync.setText(mListDatas.get(position).getSyncTime());

            if(TextUtils.isEmpty(mListDatas.get(position).getPushTitle()))
                holder.title.setText("정보가 올바르지 않습니다.");
            else
                holder.title.setText(mListDatas.get(position).getPushTitle());

            // The badge shows only when getNewIcon() equals "1" ignoring case; null, empty or any
            // other value hides it.
            if(TextUtils.isEmpty(mListDatas.get(position).getNewIcon()))
                holder.newIcon.setVisibility(View.GONE);
            else {
                if(mListDatas.get(position).getNewIcon().equalsIgnoreCase("1"))
                   holder.newIcon.setVisibility(View.VISIBLE);
                else
                    holder.newIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public PushSNSHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_push_notice_layout, parent, false);
        // Every holder is built with isItem true, so the view lookups and the click listener are
        // always set up.
        return new PushSNSHolder(itemView, true);
    }

    /**
     * Hands the adapter's own list to the base class helper; the position is passed on without
     * being checked here.
     */
    public void insert(PushData pushData, int position) {
        insertItem(mListDatas, position, pushData);
    }

    public void remove(int position) {
        removeItem(mListDatas, position);
    }

    public class PushSNSHolder extends RecyclerView.ViewHolder {

        ImageView profile, newIcon;
        TextView sync;
        TextView title;
        View headerView;
        View mainView;

        public PushSNSHolder(View itemView, boolean isItem) {
            super(itemView);

            // When isItem is false, no view is looked up and every field stays null.
            if(isItem) {
                headerView = itemView.findViewById(R.id.header);
                profile = (ImageView) itemView.findViewById(R.id.icon);
                sync = (TextView) itemView.findViewById(R.id.date);
                title = (TextView) itemView.findViewById(R.id.contents);
                newIcon = (ImageView) itemView.findViewById(R.id.newIcon);
                mainView = itemView.findViewById(R.id.mainView);

                // The position is read with getAdapterPosition() at click time rather than
                // captured at bind, so it follows later inserts and removes; it can be
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mItemClickListener != null)
                            mItemClickListener.onViewClick(v, mListDatas, getAdapterPosition());
                    }
                });
            }
        }

    }

    /**
     * Gets the full backing list and the clicked index; the caller looks the item up itself.
     */
    public interface OnNoticeItemClickListener {
        void onViewClick(View v, List<PushData> pData, int position);
    }
}
