/*
 * Shows a contact's call and message history as a list of rows. A date header appears above a row
 * whenever Functions.getDateHeaderText returns non-empty text for it. The first row is compared
 * with the current time and each later row with the one before it. Each row shows an icon for its
 * type, a formatted duration and its time of day. The separator line is hidden when the next row
 * opens a new header.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.phone.model.PhoneCallList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class PhoneDetailAdapter extends CustomRecyclerViewAdapter<PhoneCallList, PhoneDetailAdapter.ViewHolder> {
    private Context mContext;
    private Functions funcs;
    private SimpleDateFormat format;

    public PhoneDetailAdapter(Context Context, ArrayList<PhoneCallList> List) {
        this.mContext = Context;
        // The caller's list is used directly, not copied. Any change the caller makes to it is
        // visible here once the adapter is notified.
        mListDatas = List;
        funcs = new Functions(Context);
        // The pattern "a" prints the AM/PM marker and "hh" prints the hour from 01 to 12, both in
        // the default locale. Example: 14:05 becomes "PM 02 : 05".
        format = new SimpleDateFormat("a hh : mm");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_phone_detail, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id changes whenever rows are inserted
        // above it.
        return position;
    }

    @Override
    public void onBindViewHolder(final PhoneDetailAdapter.ViewHolder holder, final int position) {
        String headerText = "";
        // The header is hidden and the line shown first, because a reused holder may carry either
        // state from another row.
        holder.header.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        if (position > 0) {
            headerText = funcs.getDateHeaderText(mListDatas.get(position - 1).getDate(), mListDatas.get(position).getDate(), false);
            if (!TextUtils.isEmpty(headerText)) {
                holder.header.setVisibility(View.VISIBLE);
                holder.textHeader.setText(headerText);
            } else {
                holder.header.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            final Calendar calendar = Calendar.getInstance();
            // Only the first row is compared against the present time, and only this call passes
            // true as the third argument.
            headerText = funcs.getDateHeaderText(calendar.getTimeInMillis(), mListDatas.get(position).getDate(), true);
            if (!TextUtils.isEmpty(headerText)) {
                holder.header.setVisibility(View.VISIBLE);
                holder.textHeader.setText(headerText);
            } else {
                holder.header.setVisibility(View.GONE);
            }
        }

        // The check asks whether the next row will show a header and hides this row's line if so.
        // The last row has no next row and keeps the visible line set above.
        if (position+1 < mListDatas.size()){
            String nextDate = funcs.getDateHeaderText(mListDatas.get(position).getDate(), mListDatas.get(position+1).getDate(), false);
            if (!TextUtils.isEmpty(nextDate)) {
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(mListDatas.get(position).getType())) {
            switch (mListDatas.get(position).getType()) {
                case "1": // incoming
                    holder.imageType.setImageResource(R.drawable.img_detail_incall);
                    if (!TextUtils.isEmpty(mListDatas.get(position).getDuration())){
                        holder.duration.setText(getSecendToTime(mListDatas.get(position).getDuration()));
                    }else {
                        holder.duration.setText("");
                    }
                    break;
                case "2": // outgoing
                    holder.imageType.setImageResource(R.drawable.img_detail_outcall);
                    if (!TextUtils.isEmpty(mListDatas.get(position).getDuration())){
                        holder.duration.setText(getSecendToTime(mListDatas.get(position).getDuration()));
                    }else {
                        holder.duration.setText("");
                    }
                    break;
                case "3": // missed
                    // For a missed entry, a title type of "7" selects the deny icon; any other
                    // value selects the unanswered icon.
                    if (mListDatas.get(position).getTitleType().equalsIgnoreCase("7")){
                        holder.imageType.setImageResource(R.drawable.img_detail_deny);
                    }else {
                        holder.imageType.setImageResource(R.drawable.img_detail_unanswer);
                    }
                    holder.duration.setText("");
                    break;
                case "4": // sms
                    holder.imageType.setImageResource(R.drawable.img_detail_sms);
                    holder.duration.setText("");
                    break;
                default:
                    holder.imageType.setImageResource(R.drawable.img_detail_incall);
                    holder.duration.setText("");

                    break;
            }
        }

        // The time is only written when the date is positive.
        if (mListDatas.get(position).getDate() > 0) {
            Date dateVal = new Date();
            dateVal.setTime(mListDatas.get(position).getDate());
            holder.time.setText(format.format(dateVal));
        }
    }

    public void insert(PhoneCallList pItem, int pPosition) {
        insertItem(mListDatas, pPosition, pItem);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageType;
        TextView duration, time;
        View header;
        TextView textHeader;
        View line;

        public ViewHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                imageType = v.findViewById(R.id.image);
                duration = v.findViewById(R.id.duartion);
                header = v.findViewById(R.id.header);
                textHeader = v.findViewById(R.id.header_text);
                time = v.findViewById(R.id.time);
                line = v.findViewById(R.id.line);
            }
        }
    }


    /**
     * Converts a second count held as a string into hours, minutes and seconds, using localized
     * unit strings. Example: "3725" gives hour 1, min 2 and sec 5, which becomes "1<hour> 2<min>
     * 5<sec>". A non-numeric string is caught and null is returned. TextView.setText treats null
     * as empty text.
     */
    private String getSecendToTime(String second) {
        String strhour = null;
        int hour = 0;
        int min = 0;
        int sec = 0;
        try {
            int secValue = Integer.parseInt(second);
            hour = secValue / 3600;
            min = (secValue % 3600) / 60;
            sec = secValue % 60;
            strhour = "";

            strhour += hour > 0 ? (hour + mContext.getString(R.string.hour) + " ") : "";
            strhour += min > 0 ? (min + mContext.getString(R.string.min) + " ") : "";
            // A zero seconds part is dropped once hours or minutes are shown, so "3600" gives
            // "1<hour> ". When both hours and minutes are zero, seconds are always written, so "0"
            // gives "0<sec>".
            strhour += (hour + min) > 0 ? (sec > 0 ? sec + mContext.getString(R.string.sec) : "") : (sec + mContext.getString(R.string.sec));
        } catch (Exception e) {
            e.printStackTrace();
            strhour = null;
        }
        return strhour;
    }


}
