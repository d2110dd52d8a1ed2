/*
 * Shows a checkable list of phone contacts (FriendBookList), each with a name and a profile image,
 * and lets a search string narrow the list. The constructor keeps the caller's list as mList, the
 * full source, and copies its items into mListDatas, which rows are bound from. filter rebuilds
 * mListDatas from mList on a worker thread and swaps it in on the UI thread. Tapping a row's check
 * area flips that item's check flag, redraws its icon and reports the change to the listener.
 * setCheck sets a flag from outside; because both lists hold the same item objects, the change
 * also appears in mListDatas.
 */
package moim.com.tpkorea.m.bcard.adapter;

import android.app.Activity;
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
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class BCardContactsAdapter extends CustomRecyclerViewAdapter<FriendBookList, BCardContactsAdapter.ViewHolder> {
    private final String TAG = BCardContactsAdapter.class.getSimpleName();

    private Context mContext;

    private RequestManager manager;

    private ArrayList<FriendBookList> mList;

    private OnBCardItemClickListener mCallBack;

    /**
     * pContext must be an Activity, because filter casts it to post its result to the UI thread;
     * Glide's RequestManager is bound to this same context.
     */
    public BCardContactsAdapter(Context pContext, ArrayList<FriendBookList> list, OnBCardItemClickListener pListener) {
        mContext = pContext;
        manager = Glide.with(mContext);
        mList = list;

        // mListDatas gets a list of its own so that filter can clear and refill it without
        // touching mList, while addAll copies only references, so the items themselves stay
        // shared.
        mListDatas = new ArrayList<>();
        mListDatas.addAll(mList);

        mCallBack = pListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_send, parent, false);

        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position < getItemCount()) {
            if (!TextUtils.isEmpty(mListDatas.get(position).getName()))
                holder.name.setText(mListDatas.get(position).getName());

            // With an empty image URL the position's colour placeholder is loaded directly;
            // otherwise the same placeholder serves as Glide's error image if the URL fails to
            // load.
            if (!TextUtils.isEmpty(mListDatas.get(position).getImage()))
                manager.load(mListDatas.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(getProfileResourceId(position)).into(holder.profile);
            else
                manager.load(getProfileResourceId(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.profile);

            if (mListDatas.get(position).isCheck())
                holder.btnCheck.setImageResource(R.drawable.img_bcard_check_on);
            else
                holder.btnCheck.setImageResource(R.drawable.img_bcard_check_off);
        }
    }

    /**
     * Used by the click handler to update the icon at once, without rebinding the whole row.
     */
    private void setCheckView(ImageView view, boolean value) {
        if (value)
            view.setImageResource(R.drawable.img_bcard_check_on);
        else
            view.setImageResource(R.drawable.img_bcard_check_off);
    }

    // Placeholder profile image, cycling through four colours by position
    private int getProfileResourceId(int position) {
        int resId = R.drawable.img_bcard_profile_green;

        // Example: position 6 gives 6 % 4 = 2, the pink image, and the colours repeat every four
        // rows; the initial green stays only if step matches no case, as for a negative position.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView profile, btnCheck;
        private View layoutCheck;
        private TextView name;

        public ViewHolder(View v, boolean isItem) {
            super(v);

            if (isItem) {
                profile = (ImageView) v.findViewById(R.id.profile);
                btnCheck = (ImageView) v.findViewById(R.id.img_check);
                layoutCheck = v.findViewById(R.id.layout_check);
                name = (TextView) v.findViewById(R.id.name);

                layoutCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is no longer tied to an adapter item, and
                        // using it would read index -1 of mListDatas.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The new state is the inverse of the flag stored on the item, not of the
                        // icon shown, so the model decides the toggle.
                        boolean isChecked = !mListDatas.get(getAdapterPosition()).isCheck();

                        setCheckView(btnCheck, isChecked);
                        mListDatas.get(getAdapterPosition()).setCheck(isChecked);

                        // The listener is optional; the flag and icon are updated even when it is
                        // null.
                        if (mCallBack != null)
                            mCallBack.onCheckClick(mListDatas.get(getAdapterPosition()), getAdapterPosition(), isChecked);
                    }
                });
            }
        }
    }

    // Filters by name or number on a background thread, then refreshes on the UI thread
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is built on the worker thread. mListDatas is replaced and
                // notifyDataSetChanged() is called on the UI thread.
                final ArrayList<FriendBookList> result = new ArrayList<>();

                // A blank or whitespace-only query restores every item of mList.
                if (TextUtils.isEmpty(text.trim())) {
                    result.addAll(mList);
                } else {

                    // An item with a name matches if its lowercased, trimmed name or number
                    // contains the lowercased query, or if StringMatcher.matchString accepts the
                    // trimmed name or number; a nameless item is tested on its number alone.
                    // Example: the query "Kim" matches the name "kim soo" through contains.
                    for (FriendBookList item : mList) {
                        if (!TextUtils.isEmpty(item.getName())) {
                            if (item.getName().toLowerCase().trim().contains(text.toLowerCase()) || item.getName().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(item.getName().trim(), text.trim())
                                    || item.getNumber().toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(item.getNumber().trim(), text.trim()))
                                result.add(item);
                        } else {
                            if (item.getNumber().toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(item.getNumber().trim(), text.trim()))
                                result.add(item);
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // mListDatas is changed only here, on the UI thread, so it never changes
                        // while the RecyclerView reads it during layout.
                        mListDatas.clear();
                        mListDatas.addAll(result);
                        notifyDataSetChanged();
                    }
                });

            }
        });
        // Each call starts a new thread, so the results of overlapping calls are applied in the
        // order their runnables reach the UI thread.
        thread.start();

    }

    public interface OnBCardItemClickListener {
        void onCheckClick(FriendBookList pItem, int position, boolean isCheck);
    }

    /**
     * Looks pItem up in mList by equals, or else by a case-insensitive key match, sets its flag
     * and refreshes every row; an item that neither search finds is ignored, and only the first
     * key match is changed.
     */
    public void setCheck(FriendBookList pItem, boolean isCheck) {
        if (!mList.contains(pItem)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getKey().equalsIgnoreCase(pItem.getKey())) {
                    mList.get(i).setCheck(isCheck);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            int pos = mList.indexOf(pItem);

            mList.get(pos).setCheck(isCheck);
            notifyDataSetChanged();
        }
    }

}
