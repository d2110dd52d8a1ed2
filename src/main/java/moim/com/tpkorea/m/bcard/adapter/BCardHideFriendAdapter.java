/*
 * Lists BCardDetail entries, each with a name, a live marker and a profile image, and reports taps
 * on a row's unhide area to its own OnBCardItemClickListener with the item and its position. It
 * keeps the caller's list as mListDatas without copying it, and it edits that list through the
 * base class's insertItem, removeItem and removeAll. Binding follows the find-friend adapter,
 * except that out-of-range positions are skipped and the live marker is an ImageView.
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

public class BCardHideFriendAdapter extends CustomRecyclerViewAdapter<BCardDetail, BCardHideFriendAdapter.ShareViewHolder> {

    private final String TAG = BCardHideFriendAdapter.class.getSimpleName();

    private Context mContext;

    private RequestManager manager;

    private OnBCardItemClickListener mCallBack;


    public BCardHideFriendAdapter(Context pContext, ArrayList<BCardDetail> pList, OnBCardItemClickListener pListener) {
        mContext = pContext;
        // The list is not copied, so the caller and the adapter share one list and see each
        // other's changes.
        mListDatas = pList;
        mCallBack = pListener;
        manager = Glide.with(mContext);
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int pHolderType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_dellist, parent, false);

        return new ShareViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        // A position at or beyond getItemCount() leaves the row as it was, so mListDatas is never
        // read out of range here.
        if (position < getItemCount()) {
            // An empty name is set explicitly to "" so that a recycled row drops the name it
            // showed before.
            if (!TextUtils.isEmpty(mListDatas.get(position).getBName()))
                holder.name.setText(mListDatas.get(position).getBName());
            else
                holder.name.setText("");

            if (!TextUtils.isEmpty(mListDatas.get(position).getBLive())) {
                // The live marker is shown only when BLive trims to "1". When BLive is empty, the
                // marker is hidden.
                if (mListDatas.get(position).getBLive().trim().equalsIgnoreCase("1"))
                    holder.live.setVisibility(View.VISIBLE);
                else
                    holder.live.setVisibility(View.GONE);
            } else {
                holder.live.setVisibility(View.GONE);
            }

            // A non-empty URL is loaded with the position's colour as the error image; an empty
            // one loads that colour directly, so every row shows some profile image.
            if (!TextUtils.isEmpty(mListDatas.get(position).getBImage())) {
                manager.load(mListDatas.get(position).getBImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(getProfileResourceId(position)).into(holder.profile);
            } else {
                manager.load(getProfileResourceId(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.profile);
            }
        }
    }

    public void insert(BCardDetail pItem, int position) {
        insertItem(mListDatas, position, pItem);
    }

    public void remove(int position) {
        removeItem(mListDatas, position);
    }

    public void removeAll() {
        // The base class's removeAll is called only when the list exists and has items.
        if (mListDatas != null && mListDatas.size() > 0)
            removeAll(mListDatas);
    }


    class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView profile;
        ImageView live;
        ImageView share;
        TextView name, text;
        View layoutUnhide;

        public ShareViewHolder(View v, boolean isItem) {
            super(v);

            if (isItem) {
                profile = (ImageView) v.findViewById(R.id.profile);
                live = (ImageView) v.findViewById(R.id.live);
                share = (ImageView) v.findViewById(R.id.img_share);
                name = (TextView) v.findViewById(R.id.name);
                text = (TextView) v.findViewById(R.id.text);

                layoutUnhide = v.findViewById(R.id.layout_unhide);
                layoutUnhide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row that has left the adapter reports NO_POSITION and is ignored, as
                        // is any tap when no listener is set.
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

        // Example: position 4 gives 4 % 4 = 0, green again, so the four colours repeat down the
        // list.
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
     * This listener is separate from the contacts adapter's interface of the same name: it has
     * onLayoutClick, which is called with the tapped entry and its position.
     */
    public interface OnBCardItemClickListener {
        void onLayoutClick(BCardDetail pItem, int position);
    }
}
