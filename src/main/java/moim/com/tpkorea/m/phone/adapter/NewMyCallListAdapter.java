/*
 * Binds call-log and SMS-log entries (PhoneCallList) into RecyclerView rows, showing a date
 * header, the name or formatted number, a repeat count, the time, a direction icon and a category
 * icon chosen by title type. Two lists are kept: mList is the caller's full list, and mListDatas
 * is the displayed list that filter rebuilds on a worker thread and swaps in on the UI thread.
 * Both hold the same item objects, so a delete flag set through either is seen in both. A delete
 * mode set by setDeleteViewType replaces category icons with check toggles, and row taps then flip
 * each item's delete flag instead of reaching the OnItemClickCallBack.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.phone.model.PhoneCallList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

/**
 * Row binding, click wiring, filtering and delete-mode state for the call log; the generic
 * parameters tie the base adapter's mListDatas to PhoneCallList items and MyCallListHolder rows.
 */
public class NewMyCallListAdapter extends CustomRecyclerViewAdapter<PhoneCallList, NewMyCallListAdapter.MyCallListHolder> {
    private final String TAG = "NewMyCallListAdapter";
    private Context mContext;
    private List<PhoneCallList> mList;
    private Functions func;
    /**
     * 0 means normal mode; the code only ever tests for 0, so any other value means delete mode.
     */
    private int deleteType = 0;
    private OnItemClickCallBack mCallBack;

    /**
     * Leaving delete mode (0) clears the flags in both lists, so items hidden by a filter are
     * reset too and the next delete session starts with nothing checked. The full refresh is
     * needed because every visible row's icon depends on the mode.
     */
    public void setDeleteViewType(int pDeleteType) {
        deleteType = pDeleteType;
        if (deleteType == 0) { //non delete type , init delete list
            for (int i = 0; i < mListDatas.size(); i++) {
                mListDatas.get(i).setDelete(false);
            }
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setDelete(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever filtering, insert or remove shifts
        // it.
        return position;
    }

    /**
     * Every position passed out is an adapter position in the displayed mListDatas, not an index
     * into the caller's list.
     */
    public interface OnItemClickCallBack {
        void onBtnCallClick(int position, PhoneCallList callListItem);

        void onBtnFaceCallClick(int position, PhoneCallList callListItem);

        void onBtnInfoClick(int position, PhoneCallList callListItem);

        void onBtnSMSClick(int position, PhoneCallList callListItem);

        /**
         * The sub layout and divider views are handed over so the host can change them, but
         * onBindViewHolder hides subLayout and shows line again on every bind, so such changes
         * last only until the row is rebound.
         */
        void onLayoutClick(View view, View line, int position);

        void onLayoutLongClick(int position, PhoneCallList callListItem);

        /**
         * Fired after a single row's delete flag is toggled; the host can then scan getAdapterList
         * for the flags.
         */
        void onDeleteCheck();
    }

    /**
     * mList keeps the caller's own list object, while mListDatas is a new ArrayList holding the
     * same items. Items the caller adds to its list later are not displayed until filter runs.
     */
    public NewMyCallListAdapter(Context pContext, List<PhoneCallList> pList, OnItemClickCallBack pItemClickCallBack) {
        mContext = pContext;
        mList = pList;
        mCallBack = pItemClickCallBack;
        mListDatas = new ArrayList<PhoneCallList>();
        mListDatas.addAll(mList);
        func = new Functions(mContext);
    }


    @Override
    public MyCallListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_my_call_list_layout, parent, false);
        return new MyCallListHolder(view);
    }


    @Override
    public void onBindViewHolder(MyCallListHolder holder, int position) {
        // Holders are recycled, so these defaults are reset on every bind; without this a previous
        // row's SMS area or header would carry over.
        holder.subLayout.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        holder.layoutSMS.setVisibility(View.GONE);
        holder.header.setVisibility(View.GONE);

		/*
		 * header
		 */
        if (position > 0) {
            // Compares the previous row's date with this one; non-empty text means a new date
            // group starts here and gets a header.
            String header_text = func.getDateHeaderText(mListDatas.get(position - 1).getDate(), mListDatas.get(position).getDate(), false);
            if (!TextUtils.isEmpty(header_text)) {
                holder.header.setVisibility(View.VISIBLE);
                holder.textHeader.setText(header_text);
            } else {
                holder.header.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            Calendar cal = Calendar.getInstance();
            // The first row has no predecessor, so its date is compared with the current time,
            // using the true flag instead.
            String header_text = func.getDateHeaderText(cal.getTimeInMillis(), mListDatas.get(position).getDate(), true);
            if (!TextUtils.isEmpty(header_text)) {
                holder.header.setVisibility(View.VISIBLE);
                holder.textHeader.setText(header_text);
            } else {
                holder.header.setVisibility(View.GONE);
            }
        }


        // When the next row opens a new header group, this row's divider is hidden so it does not
        // sit directly above that header.
        if (position + 1 < mListDatas.size()) {
            String header_text = func.getDateHeaderText(mListDatas.get(position).getDate(), mListDatas.get(position + 1).getDate(), false);
            if (!TextUtils.isEmpty(header_text)) {
                holder.line.setVisibility(View.GONE);
            }
        }
        // A stored name is shown with the contact icon. Without one, an empty number shows the
        // word83 text, and otherwise the number is formatted. The two-argument formatNumber with
        // region "KR" exists only from Lollipop, so older devices use the single-argument form.
        if (!TextUtils.isEmpty(mListDatas.get(position).getName())) {
            holder.name.setText(mListDatas.get(position).getName());
            holder.profile.setImageResource(R.drawable.img_ai_friend_white);
        } else {     //not contained contact list
            if (TextUtils.isEmpty(mListDatas.get(position).getNumber())) {
                holder.name.setText(mContext.getString(R.string.word83));
                holder.profile.setImageResource(R.drawable.img_ai_warning);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.name.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber(), "KR"));
                } else {
                    holder.name.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber()));
                }
                holder.profile.setImageResource(R.drawable.img_ai_warning);
            }
        }

        /*
         * count (shown unless it is 1)
         */
        if (!TextUtils.isEmpty(mListDatas.get(position).getLogCount())) {
            // A count of "3" shows as "(3)"; "1" or an empty count shows nothing.
            if (!mListDatas.get(position).getLogCount().equalsIgnoreCase("1")) {
                holder.count.setText("(" + mListDatas.get(position).getLogCount() + ")");
            } else {
                holder.count.setText("");
            }
        } else {
            holder.count.setText("");
        }
        // The second text line repeats the number formatting above, or shows word83 when there is
        // no number.
        if (TextUtils.isEmpty(mListDatas.get(position).getNumber())) {
            holder.callType.setText(mContext.getString(R.string.word83));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.callType.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber(), "KR"));
            } else {
                holder.callType.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber()));
            }
        }

        /*
         * 제목 타입별 아이콘 구분
         */
        if (!TextUtils.isEmpty(mListDatas.get(position).getTitleType())) {
            // In delete mode every case breaks right after drawing the toggle, so the category
            // icon and the text rewrites in cases "0" and "4" are skipped. In normal mode only the
            // icon changes, apart from those two cases.
            switch (mListDatas.get(position).getTitleType()) {
                case "0":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_warning);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    // A number of "-2" puts word84 on both lines; any other number puts the
                    // formatted number on the name line and unknown_number on the second line.
                    if (mListDatas.get(position).getNumber().equalsIgnoreCase("-2")) {
                        holder.name.setText(mContext.getString(R.string.word84));
                        holder.callType.setText(mContext.getString(R.string.word84));
                    } else { // 미검출번호
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.name.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber(), "KR"));
                        } else {
                            holder.name.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber()));
                        }
                        holder.callType.setText(mContext.getString(R.string.unknown_number));
                    }
                    break;
                case "1":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_safe);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                case "2":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_spam2);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                case "3":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_store);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                case "4":
                    if (deleteType == 0) {
                        holder.profile.setImageResource(R.drawable.img_ai_disaster);
                        holder.callType.setText(mContext.getString(R.string.word85));
                        holder.name.setText(mContext.getString(R.string.word85));
                    } else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                case "5":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_friend_white);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                case "6":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_my_safe);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                case "7":
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_my_spam2);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
                default:
                    if (deleteType == 0)
                        holder.profile.setImageResource(R.drawable.img_ai_warning);
                    else {
                        setDeleteView(holder.profile, mListDatas.get(position).isDelete());
                        break;
                    }
                    break;
            }
        }
        // A name of "emergency", in any case and ignoring surrounding spaces, is applied after the
        // switch and overwrites its icon and texts. It also writes "4" into the item's title type,
        // so later binds and the SMS branch below treat it as category "4".
        if (!TextUtils.isEmpty(mListDatas.get(position).getName()) && mListDatas.get(position).getName().trim().toLowerCase().equalsIgnoreCase("emergency")) {
            holder.profile.setImageResource(R.drawable.img_ai_disaster);
            holder.callType.setText(mContext.getString(R.string.word85));
            holder.name.setText(mContext.getString(R.string.word85));
            mListDatas.get(position).setTitleType("4");
        }
        // The time of day only; the day itself is conveyed by the header.
        holder.date.setText(TimeFormat(mListDatas.get(position).getDate()));
        // Type "3" uses the deny icon when title type is "7" and the unanswered icon otherwise.
        // Types "1" and "2" get the incoming and outgoing icons, and "4" is an SMS row.
        if (mListDatas.get(position).getType().equalsIgnoreCase("3")) {
            if (mListDatas.get(position).getTitleType().equalsIgnoreCase("7")) {
                holder.name.setTextColor(Color.parseColor("#000000"));
                holder.imageType.setImageResource(R.drawable.img_phone_log_deny);
            } else {
                holder.name.setTextColor(Color.parseColor("#000000"));
                holder.imageType.setImageResource(R.drawable.img_phone_log_unanswer_call);
            }
        } else if (mListDatas.get(position).getType().equalsIgnoreCase("1")) {
            holder.name.setTextColor(Color.parseColor("#000000"));
            holder.imageType.setImageResource(R.drawable.img_phone_log_incall);
        } else if (mListDatas.get(position).getType().equalsIgnoreCase("2")) {
            holder.name.setTextColor(Color.parseColor("#000000"));
            holder.imageType.setImageResource(R.drawable.img_phone_log_outcall);
        } else if (mListDatas.get(position).getType().equalsIgnoreCase("4")) {
            // SMS rows choose the category icon again with the same mapping as the switch above,
            // or draw the delete toggle in delete mode.
            if (deleteType == 0) {
                if (!TextUtils.isEmpty(mListDatas.get(position).getTitleType())) {
                    switch (mListDatas.get(position).getTitleType()) {
                        case "0":
                            holder.profile.setImageResource(R.drawable.img_ai_warning);
                            break;
                        case "1":
                            holder.profile.setImageResource(R.drawable.img_ai_safe);
                            break;
                        case "2":
                            holder.profile.setImageResource(R.drawable.img_ai_spam2);
                            break;
                        case "3":
                            holder.profile.setImageResource(R.drawable.img_ai_store);
                            break;
                        case "4":
                            holder.profile.setImageResource(R.drawable.img_ai_disaster);
                            break;
                        case "5":
                            holder.profile.setImageResource(R.drawable.img_ai_friend_white);
                            break;
                        case "6":
                            holder.profile.setImageResource(R.drawable.img_ai_my_safe);
                            break;
                        case "7":
                            holder.profile.setImageResource(R.drawable.img_ai_my_spam2);
                            break;
                        default:
                            holder.profile.setImageResource(R.drawable.img_ai_warning);
                            break;
                    }
                }
            } else {
                setDeleteView(holder.profile, mListDatas.get(position).isDelete());
            }
            holder.name.setTextColor(Color.parseColor("#000000"));
            holder.layoutSMS.setVisibility(View.VISIBLE);
            // The SMS text is read from the duration field. Newlines become spaces, so "hi\nthere"
            // shows as "hi there" in the SMS area.
            if (!TextUtils.isEmpty(mListDatas.get(position).getDuration())) {
                String sms = mListDatas.get(position).getDuration().replace("\n", " ");
                holder.textViewSms.setText(sms);
            } else {
                holder.textViewSms.setText("");
            }
            holder.imageType.setImageResource(R.drawable.img_phone_log_incall);
            if (mListDatas.get(position).getSMSRead().equalsIgnoreCase("0")) {
            }
        } else {
            // Any type other than 1 to 4, including an empty one, falls back to the unanswered
            // icon.
            holder.imageType.setImageResource(R.drawable.img_phone_log_unanswer_call);
        }

    }

    /**
     * Views are looked up once per holder. The listeners are also set once, and they read
     * getAdapterPosition at click time, so they stay correct after the holder is rebound to
     * another row.
     */
    public class MyCallListHolder extends RecyclerView.ViewHolder {
        View header;
        TextView textHeader;
        View subLayout;
        ImageView profile;
        ImageView imageType;
        TextView name;
        TextView count;
        TextView date;
        TextView callType;
        View btnCall;
        View btnFaceCall;
        View btnSMS;
        View btnInfo;
        View mainView;
        TextView textViewSms;
        View layoutSMS;
        View line;

        public MyCallListHolder(final View v) {
            super(v);
            header = v.findViewById(R.id.header);
            textHeader = (TextView) v.findViewById(R.id.header_text);

            subLayout = v.findViewById(R.id.sub_layout);

            profile = (ImageView) v.findViewById(R.id.profile_image);
            imageType = (ImageView) v.findViewById(R.id.imageView_type);

            name = (TextView) v.findViewById(R.id.name);
            count = (TextView) v.findViewById(R.id.textView_count);

            date = (TextView) v.findViewById(R.id.textView_date);
            callType = (TextView) v.findViewById(R.id.textView_call_kind);

            btnCall = v.findViewById(R.id.btn_call);
            btnFaceCall = v.findViewById(R.id.btn_facecall);
            btnSMS = v.findViewById(R.id.btn_sms);
            btnInfo = v.findViewById(R.id.btn_info);

            mainView = v.findViewById(R.id.mainView);

            textViewSms = (TextView) v.findViewById(R.id.textView_sms);
            layoutSMS = v.findViewById(R.id.layout_sms);
            line = v.findViewById(R.id.line);

            profile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (deleteType == 0) {  //none delete type
                        if (mCallBack != null)
                            mCallBack.onLayoutClick(subLayout, line, getAdapterPosition());
                    } else { //delete mode
                        // Flips the displayed item's flag, redraws only this icon without a
                        // rebind, stores the new flag, then tells the host. Because the item is
                        // shared, mList sees the change too.
                        boolean flag = mListDatas.get(getAdapterPosition()).isDelete();
                        flag = !flag;
                        setDeleteView(profile, flag);
                        Log.d(TAG, "number ::::: " + mListDatas.get(getAdapterPosition()).getNumber() + " is delete ::::: " + flag);
                        mListDatas.get(getAdapterPosition()).setDelete(flag);
                        if (mCallBack != null) {
                            mCallBack.onDeleteCheck();
                        }
                    }

                }
            });
            // Same behavior as a tap on the profile image, so in delete mode the whole row toggles
            // the check.
            mainView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (deleteType == 0) {  //none delete type
                        if (mCallBack != null)
                            mCallBack.onLayoutClick(subLayout, line, getAdapterPosition());
                    } else { //delete mode
                        boolean flag = mListDatas.get(getAdapterPosition()).isDelete();
                        flag = !flag;
                        setDeleteView(profile, flag);
                        mListDatas.get(getAdapterPosition()).setDelete(flag);
                        Log.d(TAG, "number ::::: " + mListDatas.get(getAdapterPosition()).getNumber() + " is delete ::::: " + flag);
                        if (mCallBack != null) {
                            mCallBack.onDeleteCheck();
                        }
                    }
                }
            });
            // Setting a listener makes the sub layout clickable, so taps on it are consumed there
            // and fire no callback.
            subLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
            // Each action button passes the current adapter position and its displayed item, in
            // both modes.
            btnCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mCallBack != null)
                        mCallBack.onBtnCallClick(getAdapterPosition(), mListDatas.get(getAdapterPosition()));

                }
            });
            btnFaceCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mCallBack != null)
                        mCallBack.onBtnFaceCallClick(getAdapterPosition(), mListDatas.get(getAdapterPosition()));

                }
            });
            btnSMS.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mCallBack != null)
                        mCallBack.onBtnSMSClick(getAdapterPosition(), mListDatas.get(getAdapterPosition()));

                }
            });
            btnInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mCallBack != null)
                        mCallBack.onBtnInfoClick(getAdapterPosition(), mListDatas.get(getAdapterPosition()));

                }
            });
            // Returning false leaves the long press unconsumed, so the framework may still deliver
            // the click on release.
            mainView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    if (mCallBack != null)
                        mCallBack.onLayoutLongClick(getAdapterPosition(), mListDatas.get(getAdapterPosition()));
                    return false;
                }
            });

        }

    }

    /**
     * "aa hh:mm" is the AM/PM marker, a 12-hour hour and minutes in the default locale; 14:05 in
     * an English locale gives "PM 02:05". A new formatter is built per call.
     */
    private String TimeFormat(Long time) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("aa hh:mm");
        String date = simpleFormat.format(new Date(time));
        return date;

    }

    /**
     * Filters mList on a worker thread, then replaces mListDatas and refreshes on the UI thread. text must
     * be non-null and mContext must be an Activity because of the cast below. Blank or
     * whitespace-only text restores the full list.
     */
    public void filter(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhoneCallList> filtered = new ArrayList<PhoneCallList>();
                // The emptiness test uses the trimmed text, so "   " restores every item.
                if (TextUtils.isEmpty(text.trim())) {
                    filtered.addAll(mList);
                } else {
                    for (PhoneCallList mInfo : mList) {
                        // Dashes are stripped before matching, so a stored "010-1234" matches the
                        // query "0101234".
                        String number = mInfo.getNumber().replace("-", "");
                        if (!TextUtils.isEmpty(mInfo.getName())) {
                            // The contains checks use the lowercased query without trimming, while
                            // StringMatcher gets the trimmed name, number and query; any single
                            // match keeps the item.
                            if (mInfo.getName().toLowerCase().trim().contains(text.toLowerCase()) || mInfo.getName().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(mInfo.getName().trim(), text.trim()) || number.toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(number.trim(), text.trim())) {
                                filtered.add(mInfo);
                            }
                        } else {
                            // Entries without a name can match only by number.
                            if (number.toLowerCase().trim().contains(text.toLowerCase()) || StringMatcher.matchString(number.trim(), text.trim())) {
                                filtered.add(mInfo);
                            }
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The swap runs on the UI thread because the RecyclerView reads mListDatas
                        // during layout. Items keep their delete flags, since they are the same
                        // objects as in mList.
                        mListDatas.clear();
                        mListDatas.addAll(filtered);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * The position is an index in the displayed list. The item is not added to mList, so the next
     * filter call drops it unless the caller added it to its own list.
     */
    public void insert(PhoneCallList pCallListItem, int position) {
        insertItem(mListDatas, position, pCallListItem);
    }

    /**
     * Draws the on or off check image in place of the category icon.
     */
    private void setDeleteView(ImageView view, boolean flag) {
        if (flag) {
            view.setImageResource(R.drawable.img_calllog_delete_on);
        } else {
            view.setImageResource(R.drawable.img_calllog_delete_off);
        }
    }

    /**
     * Sets the flag only on displayed items, so items hidden by the current filter keep their old
     * flags. An empty list starts no thread and does no refresh. The refresh is posted to the UI
     * thread, which requires mContext to be an Activity.
     */
    public void setDeleteCheck(final boolean flag) {
        if (mListDatas != null && mListDatas.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mListDatas.size(); i++) {
                        mListDatas.get(i).setDelete(flag);
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }


    /**
     * Returns the live displayed list rather than a copy, or null when it is empty, so callers
     * must check for null.
     */
    public List<PhoneCallList> getAdapterList() {

        if (mListDatas != null && mListDatas.size() > 0) {
            return mListDatas;
        }
        return null;
    }

    /**
     * mList is the caller's own list, so this empties the caller's data as well as the displayed
     * rows.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        removeAll(mListDatas);
    }

    /**
     * The index refers to the displayed list. mList keeps the item, so a later filter with blank
     * text brings it back.
     */
    public void removeItem(int index) {
        removeItem(mListDatas, index);
    }

    /**
     * Any exception from the removal is printed and swallowed, so the caller gets no signal that
     * it failed.
     */
    public void removeItem(PhoneCallList item) {
        try {
            removeItem(mListDatas, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
