/*
 * Displays PushData messages as RecyclerView rows, each with a round profile image, a time, the
 * message text and a new-item badge. The constructor reads a stored push time from SharedData
 * once. For each item, onBindViewHolder compares the item's push date with that time through
 * getTimeDiff, so the badge can appear only for items dated after it. Each holder wires two click
 * targets, the detail button and the profile image, to the listener, passing the full list and the
 * current adapter position. insert and remove hand off to the base class helpers.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.Push.model.PushData;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class PushSNSAdapter extends CustomRecyclerViewAdapter<PushData, PushSNSAdapter.PushSNSHolder> {

    private Context mContext;
    /**
     * Compared against epoch milliseconds in getTimeDiff. It is read only in the constructor, so a
     * later change to the stored value does not reach an adapter that already exists.
     */
    private long time;
    private OnSNSItemClickListener mItemClickListener;

    public PushSNSAdapter(Context context, List<PushData> arrays, OnSNSItemClickListener pListener) {
        this.mContext = context;
        this.mListDatas = arrays;
        this.mItemClickListener = pListener;
        time = new SharedData(context).getPushTime();
    }

    @Override
    public void onBindViewHolder(PushSNSHolder holder, int position) {
        if(position < getItemCount()) {
            // The profile URL loads with both caches skipped. The empty-profile drawable shows
            // until the image arrives, and the result is cropped to a circle.
            Glide.with(mContext).load(mListDatas.get(position).getProfile())
                    .diskCacheStrategy(DiskCacheStrategy.NONE ).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .skipMemoryCache( true )
                    .placeholder(R.drawable.empty_profile)
                    .crossFade()
                    .into(holder.profile);

            // A null or empty time or message is replaced with a fixed Korean message, so a
            // recycled row never keeps old text.
            if(TextUtils.isEmpty(mListDatas.get(position).getSyncTime()))
                holder.sync.setText("정보가 올바르지 않습니다.");
            else
                holder.sync.setText(mListDatas.get(position).getSyncTime());

            if(TextUtils.isEmpty(mListDatas.get(position).getPushMessage()))
                holder.contents.setText("정보가 올바르지 않습니다.");
            else
                holder.contents.setText(mListDatas.get(position).getPushMessage());

            // The badge needs two conditions: a push date later than the stored time, and
            // getNewIcon() equal to "1". For example, a date 500 ms after the stored time gives a
            // diff of 500 > 0, so getNewIcon() decides. A date that is equal or earlier hides the
            // badge, and so does one that fails to parse, because getTimeDiff then returns 0.
            if(getTimeDiff(time, mListDatas.get(position).getPushDate()) > 0) {
                if(TextUtils.isEmpty(mListDatas.get(position).getNewIcon()))
                    holder.newIcon.setVisibility(View.GONE);
                else {
                    if(mListDatas.get(position).getNewIcon().equalsIgnoreCase("1"))
                        holder.newIcon.setVisibility(View.VISIBLE);
                    else
                        holder.newIcon.setVisibility(View.GONE);
                }
            } else {
                holder.newIcon.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public PushSNSHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_push_sns_layout, parent, false);
        // Every holder is built with isItem true, so both click targets are always wired.
        return new PushSNSHolder(itemView, true);
    }

    public void insert(PushData pItem, int position) {
        insertItem(mListDatas, position, pItem);
    }

    public void remove(int position) {
        removeItem(mListDatas, position);
    }

    public class PushSNSHolder extends RecyclerView.ViewHolder {

        ImageView profile;
        ImageView newIcon;
        TextView sync;
        TextView contents;
        View button;

        public PushSNSHolder(View itemView, boolean isItem) {
            super(itemView);

            // When isItem is false, no view is found and no listener is set.
            if(isItem) {
                profile = (ImageView) itemView.findViewById(R.id.profile);
                sync = (TextView) itemView.findViewById(R.id.date);
                contents = (TextView) itemView.findViewById(R.id.contents);
                button = itemView.findViewById(R.id.detail);
                newIcon = (ImageView) itemView.findViewById(R.id.newIcon);

                // Both handlers read getAdapterPosition() at click time and do nothing without a
                // listener. The detail button reports onViewClick and the profile image reports
                // onUserProfileClick.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mItemClickListener != null)
                            mItemClickListener.onViewClick(view, mListDatas, getAdapterPosition());
                    }
                });

                profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mItemClickListener != null)
                            mItemClickListener.onUserProfileClick(mListDatas, getAdapterPosition());
                    }
                });
            }
        }

    }

    /**
     * Parses push_time as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns its epoch
     * milliseconds minus time. For example, a parsed instant 60000 ms after time returns 60000. On
     * a ParseException the stack trace is printed and 0 is returned.
     */
    public long getTimeDiff(long time, String push_time) {
        long l = 0;

        try {
            Date date = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).parse(push_time);
            l = date.getTime() - time;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * The detail view callback also receives the clicked view; the profile callback gets only the
     * list and the index.
     */
    public interface OnSNSItemClickListener {
        void onViewClick(View v, List<PushData> pData, int position);
        void onUserProfileClick(List<PushData> pData, int position);
    }
}
