/*
 * Displays BCardDetail entries, each with a name, a live badge and a profile image, and reports
 * taps on a row's share area to an OnFindFriendItemClickListener with the item and its position.
 * The list given to the constructor becomes mListDatas itself, so insert, remove and removeAll
 * work on that same list through the base class's insertItem, removeItem and removeAll.
 */
package moim.com.tpkorea.m.bcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class BCardFindFriendAdapter extends CustomRecyclerViewAdapter<BCardDetail, BCardFindFriendAdapter.ShareViewHolder> {
    private final String TAG = BCardFindFriendAdapter.class.getSimpleName();

    private RequestManager manager;

    private Context mContext;

    private OnFindFriendItemClickListener mCallBack;

    public BCardFindFriendAdapter(Context pContext, ArrayList<BCardDetail> pListDatas, OnFindFriendItemClickListener pListener) {
        mContext = pContext;

        // The list is not copied: the caller's list and the adapter's data are one object, so a
        // change made through either one shows in both.
        mListDatas = pListDatas;

        mCallBack = pListener;
        manager = Glide.with(mContext);
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_share, parent, false);

        return new ShareViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        // An empty name is set explicitly to "" so that a recycled row does not keep the name of
        // the entry it showed before.
        if (!TextUtils.isEmpty(mListDatas.get(position).getBName()))
            holder.name.setText(mListDatas.get(position).getBName());
        else
            holder.name.setText("");

        // The live badge is shown only when BLive trims to "1". When BLive is empty, the badge
        // is hidden.
        if (!TextUtils.isEmpty(mListDatas.get(position).getBLive())) {
            if (mListDatas.get(position).getBLive().trim().equalsIgnoreCase("1"))
                holder.live.setVisibility(View.VISIBLE);
            else
                holder.live.setVisibility(View.GONE);
        } else {
            holder.live.setVisibility(View.GONE);
        }

        // Example: row 5 gets 5 % 4 = 1, the gold placeholder, which is shown when its URL fails
        // to load or when the URL is empty.
        if (!TextUtils.isEmpty(mListDatas.get(position).getBImage())) {
            manager.load(mListDatas.get(position).getBImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(getProfileResourceId(position)).into(holder.profile);
        } else {
            manager.load(getProfileResourceId(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.profile);
        }
    }

    public void insert(BCardDetail item, int position) {
        insertItem(mListDatas, position, item);
    }

    public void remove(int position) {
        removeItem(mListDatas, position);
    }

    public void removeAll() {
        // The base class's removeAll is called only when there is something to remove; a null list
        // is skipped.
        if (mListDatas != null && mListDatas.size() > 0)
            removeAll(mListDatas);
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView profile;
        TextView live;
        ImageView share;
        TextView name, text;
        View layoutShare;

        public ShareViewHolder(View v, boolean isItem) {
            super(v);

            if (isItem) {
                profile = (ImageView) v.findViewById(R.id.profile);
                live = (TextView) v.findViewById(R.id.live);
                share = (ImageView) v.findViewById(R.id.img_share);
                name = (TextView) v.findViewById(R.id.name);
                text = (TextView) v.findViewById(R.id.text);

                layoutShare = v.findViewById(R.id.layout_share);
                layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read once, so the NO_POSITION check and the list lookup
                        // use the same value.
                        int pos = getAdapterPosition();
                        if (mCallBack != null && pos != RecyclerView.NO_POSITION)
                            mCallBack.onLayoutClick(mListDatas.get(pos), pos);
                    }
                });
            }
        }
    }

    // Placeholder profile image, cycling through four colours by position
    private int getProfileResourceId(int position) {
        int resId = R.drawable.img_bcard_profile_green;

        // Example: position 7 gives 7 % 4 = 3, the purple image, so neighbouring rows without
        // photos get different colours.
        int step = position % 4;
        switch (step) {
            case 0:
                resId = R.drawable.img_bcard_profile_green;
                break;
            case 1:
                resId = R.drawable.img_bcard_profile_gold;
                break;
            case 2:
                resId = R.drawable.img_bcard_profile_pink;
                break;
            case 3:
                resId = R.drawable.img_bcard_profile_puple;
                break;
        }

        return resId;
    }

    /**
     * Receives the tapped entry and its adapter position, read at the moment of the click.
     */
    public interface OnFindFriendItemClickListener {
        void onLayoutClick(BCardDetail pItem, int position);
    }
}
