/*
 * Shows contacts as a searchable RecyclerView list and reports row clicks and finished searches to
 * a listener. Two lists are kept: mList is the full source, and mListDatas holds the rows on
 * screen. filter rebuilds mListDatas from mList on a new thread, then posts the result to the UI
 * thread. A per-call sequence number makes sure only the newest search is applied. The holder
 * wires the row and its buttons to the listener. The button handlers look items up in mListDatas
 * by adapter position, so they always act on what is currently displayed.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class NewPhoneDialSearchAdapter extends CustomRecyclerViewAdapter<FriendBookList,NewPhoneDialSearchAdapter.NewPhoneBookHolder> {
    private final String TAG = "NewPhoneDialSearchAdapter";
    private Context mContext;
    private ArrayList<FriendBookList> mList;
    private OnDialPhoneListitemClickListener mCallBack;
    /**
     * Incremented on the calling thread by every filter call and compared on the UI thread before
     * results are applied. Example: filter("1") takes seq 1 and filter("12") takes seq 2; if the
     * "1" search finishes last, 1 != 2 and its result is dropped.
     */
    private int mFilterSeq;


    /**
     * mList keeps the caller's list by reference. mListDatas is a new list holding the same items,
     * so filter can clear and refill it without emptying the caller's list.
     */
    public NewPhoneDialSearchAdapter(Context context, ArrayList<FriendBookList> list,OnDialPhoneListitemClickListener pListener) {
        mContext = context;
        mList = list;
        this.mCallBack = pListener;
        mListDatas = new ArrayList<>();
        mListDatas.addAll(mList);
    }

    /**
     * Replaces the source and resets the displayed rows to all of it. No notify call is made here,
     * so the caller must refresh the view afterwards.
     */
    public void setData(ArrayList<FriendBookList> list) {
        mList = list;
        if(mListDatas!=null) {
            mListDatas.clear();
        }else {
            mListDatas = new ArrayList<>();
        }
        mListDatas.addAll(mList);
    }

    @Override
    public NewPhoneBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_my_phone_book_list, parent, false);
        return new NewPhoneBookHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final NewPhoneBookHolder holder, final int i) {
        // Views are reset to their defaults before anything else because RecyclerView reuses
        // holders. Without the reset, text or images from a previously bound row would stay on
        // this one.
        if (i< getItemCount()) {
            holder.subLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
            holder.profileText.setVisibility(View.VISIBLE);
            holder.profileText.setText("");
            holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);

            // A title type of "3" shows the store image with no initial. Any other case shows the
            // name's first character over the circle image. An empty name leaves the initial
            // blank.
            if (!TextUtils.isEmpty(mListDatas.get(i).getTitleType())){
                if (mListDatas.get(i).getTitleType().equalsIgnoreCase("3")){
                    holder.profileText.setVisibility(View.GONE);
                    holder.profileImage.setImageResource(R.drawable.img_ai_store);
                }else if (!TextUtils.isEmpty(mListDatas.get(i).getName())){
                    holder.profileText.setText(mListDatas.get(i).getName().substring(0,1));
                    holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
                }
            }else {
                if (!TextUtils.isEmpty(mListDatas.get(i).getName())){
                    holder.profileText.setText(mListDatas.get(i).getName().substring(0,1));
                    holder.profileImage.setImageResource(R.drawable.img_phone_book_circle);
                }
            }

            if (!TextUtils.isEmpty(mListDatas.get(i).getName())){
                holder.name.setText(mListDatas.get(i).getName());
            } else {
                holder.name.setText("");
            }
        }
    }

    /**
     * Matches mList on a background thread, then rebuilds mListDatas and refreshes the view on the
     * UI thread. Blank or whitespace-only text restores the full list. Otherwise an item is kept when
     * its trimmed, lowercased name or number contains the lowercased text, or when
     * StringMatcher.matchString accepts it. Items with an empty name are matched on number only.
     * The contains test uses the text untrimmed, but StringMatcher gets it trimmed.
     */
    public void filter(final String text) {
        // The sequence number and the source reference are taken before the thread starts. If
        // setData later points mList at another list, this run still iterates the list that was
        // current when filter was called.
        final int seq = ++mFilterSeq;
        final ArrayList<FriendBookList> source = mList;
        // The try only covers creating and starting the thread. An exception thrown inside run,
        // for example from a null text on trim, is not caught here.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<FriendBookList> result = new ArrayList<>();
                    if (TextUtils.isEmpty(text.trim())) {
                        result.addAll(source);
                    } else {
                        // Example: text "kim" keeps a name " Kim Minsu ", because its trimmed
                        // lowercase form "kim minsu" contains "kim". Text "010" keeps the number
                        // "010-1234-5678" by the contains test alone.
                        for (FriendBookList item : source) {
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
                    // mContext must be an Activity for the cast. When it is null, the displayed list
                    // is not updated and onSearchFinish is never called.
                    if(mContext!=null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // RecyclerView changes must run on the UI thread, so the notify
                                // and the callback are posted there. A search that finishes
                                // after a newer one started is dropped.
                                if (seq != mFilterSeq) {
                                    return;
                                }
                                // The displayed list is refilled in place rather than replaced.
                                // The click handlers and the base class keep using the same
                                // mListDatas object.
                                mListDatas.clear();
                                mListDatas.addAll(result);
                                notifyDataSetChanged();
                                if (mCallBack != null) {
                                    // The listener is called after notifyDataSetChanged, so it
                                    // sees the new rows and count.
                                    mCallBack.onSearchFinish();
                                }
                            }
                        });
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The item goes into mListDatas only, not into mList. The next filter call rebuilds from
     * mList, so the inserted item disappears unless it is also in mList.
     */
    public void insert(FriendBookList string, int position) {
        insertItem(mListDatas, position, string);
    }


    /**
     * Only onLayoutClick, the four button callbacks and onSearchFinish are called by this adapter.
     * onSearchFinish runs on the UI thread.
     */
    public interface OnDialPhoneListitemClickListener {
        void onLayoutClick(View pView, int position);
        void onBtnCallClick(int position, FriendBookList pItem);
        void onBtnFaceCallClick(int position, FriendBookList pItem);
        void onBtnSMSClick(int position, FriendBookList pItem);
        void onBtnInfoClick(int position, FriendBookList pItem);
        void onSearchFinish();
    }


    /**
     * When isItem is false, every field stays null. onCreateViewHolder always passes true.
     */
    public class NewPhoneBookHolder extends RecyclerView.ViewHolder {
        View header;
        View subLayout;
        TextView textHeader;
        TextView name;
        View btnCall;
        View btnFaceCall;
        View btnSMS;
        View btnInfo;
        View mainView;
        TextView profileText;
        ImageView profileImage;
        View line;

        public NewPhoneBookHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                header = v.findViewById(R.id.header);
                subLayout = v.findViewById(R.id.sub_layout);
                textHeader = v.findViewById(R.id.header_text);
                name = v.findViewById(R.id.name);
                btnCall = v.findViewById(R.id.btn_call);
                btnFaceCall = v.findViewById(R.id.btn_facecall);
                btnSMS = v.findViewById(R.id.btn_sms);
                btnInfo = v.findViewById(R.id.btn_info);
                mainView = v.findViewById(R.id.mainView);
                profileText = v.findViewById(R.id.profile_text);
                profileImage = v.findViewById(R.id.profile_image);
                line = v.findViewById(R.id.line);

                // The listener receives the hidden sub layout view instead of the clicked view,
                // together with the adapter position. The position is not checked against
                // NO_POSITION here.
                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if (mCallBack != null){
                           mCallBack.onLayoutClick(subLayout,getAdapterPosition());
                       }
                    }
                });

                // Setting a listener makes the sub layout clickable, but a click on it does
                // nothing.
                subLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null){
                            // getAdapterPosition returns NO_POSITION (-1) while the row is being
                            // removed or rebound. The check keeps mListDatas.get from being called
                            // with -1.
                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                mCallBack.onBtnCallClick(position,mListDatas.get(position));
                            }
                        }
                    }
                });

                btnFaceCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (mCallBack != null && position != RecyclerView.NO_POSITION){
                            mCallBack.onBtnFaceCallClick(position,mListDatas.get(position));
                        }
                    }
                });

                btnSMS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (mCallBack != null && position != RecyclerView.NO_POSITION){
                            mCallBack.onBtnSMSClick(position,mListDatas.get(position));
                        }
                    }
                });

                btnInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (mCallBack != null && position != RecyclerView.NO_POSITION){
                            mCallBack.onBtnInfoClick(position,mListDatas.get(position));
                        }
                    }
                });
            }
        }
    }
}
