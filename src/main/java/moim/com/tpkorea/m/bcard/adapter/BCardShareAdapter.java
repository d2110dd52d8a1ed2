/*
 * Binds business-card entries into share rows that show a name, a live badge and a profile
 * picture, and reports taps on a row's share area with the entry and its position. The caller's
 * list object itself becomes mListDatas, and insert, remove and removeAll pass that same list to
 * the CustomRecyclerViewAdapter helpers.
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

public class BCardShareAdapter extends CustomRecyclerViewAdapter<BCardDetail, BCardShareAdapter.ShareViewHolder> {

    private final String TAG = "BCardShareAdapter";
    private OnBcardListItemClickListener mCallBack;
    private Context mContext;
    private RequestManager manager;

    public BCardShareAdapter(Context pContext, ArrayList<BCardDetail> pList, OnBcardListItemClickListener pListener) {
        mContext = pContext;
        // No copy is made, so changes made through this adapter and changes the caller makes to
        // pList affect the same list.
        mListDatas = pList;
        mCallBack = pListener;
        manager = Glide.with(mContext);
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        ShareViewHolder viewHolder = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_share, parent, false);
        viewHolder = new ShareViewHolder(view, true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        // Rows at or past the item count are left unbound.
        if (position < getItemCount()) {
            if (!TextUtils.isEmpty(mListDatas.get(position).getBName())) {
                holder.name.setText(mListDatas.get(position).getBName());
            } else {
                holder.name.setText("");
            }

            // The live badge shows only for "1" after trimming; an empty BLive hides it.
            if (!TextUtils.isEmpty(mListDatas.get(position).getBLive())) {
                if (mListDatas.get(position).getBLive().trim().equalsIgnoreCase("1")) {
                    holder.live.setVisibility(View.VISIBLE);
                } else {
                    holder.live.setVisibility(View.GONE);
                }
            } else {
                holder.live.setVisibility(View.GONE);
            }

            // A URL is loaded by Glide with the source kept in the disk cache and a position-based
            // placeholder on error; with no URL, the placeholder is loaded directly.
            if (!TextUtils.isEmpty(mListDatas.get(position).getBImage())) {
                manager.load(mListDatas.get(position).getBImage())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(getProfileResourceId(position))
                        .into(holder.profile);
            } else {
                manager.load(getProfileResourceId(position))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.profile);
            }

        }
    }

    /**
     * Maps position modulo 4 to green, gold, pink or puple; for example, position 5 gives 1, so
     * gold. A negative position falls to the default of green.
     */
    private int getProfileResourceId(int pPosition) {
        int resourceId = R.drawable.img_bcard_profile_green;

        switch (pPosition % 4) {
            case 0:
                resourceId = R.drawable.img_bcard_profile_green;
                break;
            case 1:
                resourceId = R.drawable.img_bcard_profile_gold;
                break;
            case 2:
                resourceId = R.drawable.img_bcard_profile_pink;
                break;
            case 3:
                resourceId = R.drawable.img_bcard_profile_puple;
                break;
            default:
                break;
        }

        return resourceId;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {

        ImageView profile;
        TextView live;
        ImageView share;
        TextView name;
        TextView text;
        View layoutShare;

        public ShareViewHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                profile = (ImageView) v.findViewById(R.id.profile);
                live = (TextView) v.findViewById(R.id.live);
                share = (ImageView) v.findViewById(R.id.img_share);
                name = (TextView) v.findViewById(R.id.name);
                text = (TextView) v.findViewById(R.id.text);
                layoutShare = (View) v.findViewById(R.id.layout_share);
                layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at tap time and checked against NO_POSITION, so a
                        // row being removed or rebound reports no stale entry.
                        int adapterPosition = getAdapterPosition();
                        if (mCallBack != null && adapterPosition != RecyclerView.NO_POSITION) {
                            mCallBack.onLayoutClick(mListDatas.get(adapterPosition), adapterPosition);
                        }
                    }
                });
            }
        }
    }

    /**
     * Changes the same list the caller passed in, through the base class helpers.
     */
    public void insert(BCardDetail pData, int pPosition) {
        insertItem(mListDatas, pPosition, pData);
    }

    public void remove(int pPosition) {
        removeItem(mListDatas, pPosition);
    }

    public void removeAll() {
        try {
            // The base removeAll is called only for a non-empty list, and any Exception it raises
            // is printed rather than passed to the caller.
            if (mListDatas != null && mListDatas.size() > 0) {
                removeAll(mListDatas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener gets the entry and its adapter position; when no listener is set, taps do
     * nothing.
     */
    public interface OnBcardListItemClickListener {
        void onLayoutClick(BCardDetail pData, int pPosition);
    }
}
