/*
 * Shows search results with each item's name, number and initial, and reports a tapped row to a
 * listener. mList holds every candidate and mListDatas holds the rows on screen. filter matches
 * mList on a new thread, then swaps the matches into mListDatas on the UI thread. After the swap
 * it reports the new row count to the listener through onSearchFinish.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class NewSearchPhoneAdapter extends CustomRecyclerViewAdapter<FriendBookList,NewSearchPhoneAdapter.NewPhoneBookHolder> {
    private final String TAG = "NewSearchPhoneAdapter";
    private Context mContext;
    private ArrayList<FriendBookList> mList;
    private OnSearchNumItemClickListener mCallBack;

    /**
     * mListDatas starts as a new list with all of mList's items, so every candidate is shown until
     * the first filter call.
     */
    public NewSearchPhoneAdapter(Context context, ArrayList<FriendBookList> list, OnSearchNumItemClickListener pListener) {
        mContext = context;
        mList = list;
        this.mCallBack = pListener;
        mListDatas = new ArrayList<>();
        mListDatas.addAll(mList);
    }



    @Override
    public NewPhoneBookHolder onCreateViewHolder(ViewGroup parent, int pType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_phone, parent, false);
        return new NewPhoneBookHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final NewPhoneBookHolder holder, final int i) {
        // The profile text is made visible and cleared before the branches, because a recycled
        // holder may have hidden it for a store entry. A title type of "3" shows the store image;
        // otherwise the first character of a non-empty name is used.
        if (i< getItemCount()) {
            holder.profileText.setVisibility(View.VISIBLE);
            holder.profileText.setText("");
            if (!TextUtils.isEmpty(mListDatas.get(i).getTitleType())){
                if (mListDatas.get(i).getTitleType().equalsIgnoreCase("3")){
                    holder.profileText.setVisibility(View.GONE);
                    holder.profileImage.setImageResource(R.drawable.img_ai_store);
                }else if (!TextUtils.isEmpty(mListDatas.get(i).getName())){
                    Log.d(TAG,"profile text ::::: "+ mListDatas.get(i).getName().substring(0,1));
                    holder.profileText.setText(mListDatas.get(i).getName().substring(0,1));
                    holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
                }
            }else {
                if (!TextUtils.isEmpty(mListDatas.get(i).getName())){
                    Log.d(TAG,"profile text ::::: "+ mListDatas.get(i).getName().substring(0,1));
                    holder.profileText.setText(mListDatas.get(i).getName().substring(0,1));
                    holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
                }
            }

            // Empty names and numbers are set to "" rather than skipped, so a reused row does not
            // keep the previous row's text.
            if (!TextUtils.isEmpty(mListDatas.get(i).getName())){
                holder.name.setText(mListDatas.get(i).getName());
            }else {
                holder.name.setText("");
            }
            if (!TextUtils.isEmpty(mListDatas.get(i).getNumber())){
                holder.number.setText(mListDatas.get(i).getNumber());
            }else {
                holder.number.setText("");
            }
        }
    }


    /**
     * mList is read when the thread runs, not when filter is called. There is no sequence check,
     * so when calls overlap, whichever thread posts last decides the rows. mContext must be a
     * non-null Activity for the cast on the way back to the UI thread.
     */
    public void filter(final String text) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<FriendBookList> result = new ArrayList<>();
                if (TextUtils.isEmpty(text.trim())) {
                    result.addAll(mList);
                } else {
                    // Example: text "park" keeps a name "Park Jisoo" through the lowercase
                    // contains test. An item with an empty name can match only on its number.
                    for (FriendBookList item : mList) {
                        // match by name or number
                        if (!TextUtils.isEmpty(item.getName()))
                            if (item.getName().toLowerCase().trim().contains(text.toLowerCase())
                                    || item.getName().toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(item.getName().trim(), text.trim())
                                    || item.getNumber().toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(item.getNumber().trim(), text.trim())) {
                                result.add(item);
                            }else{
                                continue;
                            }
                        else
                        if (item.getNumber().toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(item.getNumber().trim(), text.trim())) {
                            result.add(item);
                        }
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list and the view are changed on the UI thread because RecyclerView
                        // must only change there.
                        mListDatas.clear();
                        mListDatas.addAll(result);
                        notifyDataSetChanged();
                        if(mCallBack!=null){
                            // The count passed to the listener is taken after the swap, so it
                            // equals the number of rows now shown; an empty search result gives 0.
                            mCallBack.onSearchFinish(mListDatas.size());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The item is added to the displayed rows only. A later filter call rebuilds from mList and
     * drops it unless mList also holds it.
     */
    public void insert(FriendBookList pItem, int position) {
        insertItem(mListDatas, position, pItem);
    }



    public interface OnSearchNumItemClickListener {
        /**
         * pItem is looked up from mListDatas at click time, so it is the item shown in that row.
         */
        void onLayoutClick(View pView, int position,FriendBookList pItem);
        void onSearchFinish(int size);
    }


    public class NewPhoneBookHolder extends RecyclerView.ViewHolder {
        TextView name, number;
        View mainView;
        TextView profileText;
        ImageView profileImage;

        public NewPhoneBookHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                name = v.findViewById(R.id.name);
                number = v.findViewById(R.id.number);
                mainView = v.findViewById(R.id.mainView);
                profileText = v.findViewById(R.id.profile_text);
                profileImage = v.findViewById(R.id.profile_image);

                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null){
                            int pos = getAdapterPosition();
                            // The position is checked both against NO_POSITION and against the
                            // list size. This prevents a stale position from indexing past the end
                            // after a filter has shrunk mListDatas.
                            if (pos != RecyclerView.NO_POSITION && pos < mListDatas.size()) {
                                mCallBack.onLayoutClick(mainView,pos,mListDatas.get(pos));
                            }
                        }
                    }
                });
            }
        }
    }
}
