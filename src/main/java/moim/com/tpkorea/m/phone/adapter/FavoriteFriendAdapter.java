/*
 * Shows a list of FriendBookList entries in a RecyclerView, each row with a profile image whose
 * colour cycles by position and the entry's name. The caller's list is kept as the unfiltered
 * source in mList, while the rows actually shown come from mListDatas, which starts as a copy of
 * it. filter rebuilds mListDatas from mList on a background thread and swaps it in on the UI
 * thread. When the host is a FavoriteFriendFragment with isEdit set, rows show a delete icon and
 * taps report onDeleteClick; otherwise taps report onItemClick.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.phone.fragment.FavoriteFriendFragment;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class FavoriteFriendAdapter extends CustomRecyclerViewAdapter<FriendBookList, FavoriteFriendAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, not copied; every filter call starts again from it, so a
     * new search never narrows the previous result.
     */
    private List<FriendBookList> mList;
    private Context mContext;
    private OnFriendItemClickListener mCallBack;
    private Fragment fragment;
    private RequestManager manager;
    private Functions func;

    public FavoriteFriendAdapter(Context pContext, Fragment pFragment, List<FriendBookList> pList, OnFriendItemClickListener pListener) {
        mContext = pContext;
        fragment = pFragment;
        mList = pList;
        mCallBack = pListener;
        // Fills the shown list with every entry, so all rows appear before any search runs.
        mListDatas = new ArrayList<>();
        mListDatas.addAll(mList);
        manager = Glide.with(pContext);
        func = new Functions(pContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_favorite_friend, parent, false);
        // Passing true makes the holder look up its child views and attach the click listener;
        // with false those fields stay null.
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < getItemCount()) {
            // The delete icon is visible only in a FavoriteFriendFragment whose isEdit is true;
            // any other host always hides it.
            if (fragment != null && fragment instanceof FavoriteFriendFragment) {
                if (((FavoriteFriendFragment) fragment).isEdit) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            // The colour follows the row position, not the friend, so the same friend can change
            // colour after filtering.
            holder.image.setImageResource(getProfileResourceId(position));
            holder.name.setText(mListDatas.get(position).getName());
        }
    }

    /**
     * 프로필 백그라운드 컬러값 가져오기 - 시퀀스 처리
     */

    private int getProfileResourceId(int pos) {
        int resourceId = R.drawable.img_bcard_profile_green;
        switch (pos % 4) {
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
        }
        return resourceId;
    }


    /**
     * 검색
     */
    public void filter(final String text) {
        try {
            // Each call starts its own thread and posts its own result, so when calls overlap the
            // one that finishes last sets the rows. mContext must be an Activity for the cast
            // below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<FriendBookList> filtered = new ArrayList<>();
                    // 검색이 아무것도 없다면 기본 값으로 추가한다
                    if (TextUtils.isEmpty(text)) {
                        filtered.addAll(mList);
                    }
                    // 텍스트가 검색 단어를 포함하고 있으면 추가한다.
                    else {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i) != null) {
                                FriendBookList items = mList.get(i);
                                // Dashes are removed from the stored number, so a query typed
                                // without dashes still matches.
                                String number = items.getNumber().replace("-", "");
                                if (!TextUtils.isEmpty(items.getName())) {
                                    // An entry with a name matches when its lower-cased, trimmed
                                    // name or dash-free number contains the lower-cased query, or
                                    // when StringMatcher.matchString accepts the name or number
                                    // against the trimmed query.
                                    if (items.getName().toLowerCase().trim().contains(text.toLowerCase()) ||
                                            items.getName().toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(items.getName().trim(), text.trim()) ||
                                            number.toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(number.trim(), text.trim())) {
                                        filtered.add(items);
                                    }
                                } else {
                                    // An entry without a name can match only on its number.
                                    if (number.toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(number.trim(), text.trim())) {
                                        filtered.add(items);
                                    }
                                }
                            }
                        }
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shown list is replaced and notifyDataSetChanged is called in the
                            // same UI-thread step, so the adapter never draws a half-updated list.
                            mListDatas.clear();
                            mListDatas.addAll(filtered);
                            notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 아이템 삭제
     */
    public void removeItem(FriendBookList pItem) {
        // Only the shown list is passed to the base class; mList is not passed, so this call does
        // not remove the entry from mList.
        removeItem(mListDatas, pItem);
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image, delete;
        private TextView name;
        private View view;


        public ViewHolder(View v, boolean item) {
            super(v);
            if (item) {
                image = (ImageView) v.findViewById(R.id.image);
                name = (TextView) v.findViewById(R.id.name);
                view = (View) v.findViewById(R.id.view);
                delete = (ImageView) v.findViewById(R.id.delete);

                // Only the child with id view reacts to taps, not the whole row.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAdapterPosition returns -1 while the row has no valid position,
                            // for example while the list is changing; such taps are ignored.
                            if (mListDatas.size() > 0 && getAdapterPosition() > -1) {
                                if (fragment != null && fragment instanceof FavoriteFriendFragment) {
                                    if (((FavoriteFriendFragment) fragment).isEdit) { // 편집모드
                                        // In edit mode a tap reports the entry for deletion
                                        // instead of opening it.
                                        if (mCallBack != null) mCallBack.onDeleteClick(mListDatas.get(getAdapterPosition()));
                                    } else {
                                        if (mCallBack != null) mCallBack.onItemClick(mListDatas.get(getAdapterPosition()));
                                    }
                                } else {
                                    if (mCallBack != null) mCallBack.onItemClick(mListDatas.get(getAdapterPosition()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * Interface
     */

    public interface OnFriendItemClickListener {

        /**
         * Called for a tap when the host is not in edit mode.
         */
        void onItemClick(FriendBookList pItem);

        /**
         * Called for a tap in edit mode; removing the entry is left to the listener, e.g. by
         * calling removeItem.
         */
        void onDeleteClick(FriendBookList pItem);
    }

}
