/*
 * Shows a list of short-number slots in a RecyclerView, one row per ShortNum, labelled with the
 * row's position index. A row whose entry is null or has an empty number hides its number and
 * delete icon and shows the string resource word99 as its name. A filled row shows the entry's
 * name and its formatted phone number. Row taps and delete taps go by adapter position to the
 * OnShortNumItemClickListener passed in. A delete tap first blanks that entry's number in the
 * shared list.
 */
package moim.com.tpkorea.m.phone.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.phone.model.ShortNum;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class ShortNumSettingAdapter extends CustomRecyclerViewAdapter<ShortNum, ShortNumSettingAdapter.ShortNumViewHolder> {

    private final String TAG = ShortNumSettingAdapter.class.getSimpleName();
    private Context mContext;
    private OnShortNumItemClickListener mCallBack;

    /**
     * Receives taps as adapter positions; this adapter never calls a notify method itself, so any
     * redraw after a delete is left to the listener.
     */
    public interface OnShortNumItemClickListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    /**
     * Stores the caller's list reference directly, so clearing a number on delete also changes the
     * caller's data. A null listener is allowed; taps then do nothing beyond the delete clearing
     * the number.
     */
    public ShortNumSettingAdapter(Context mContext, ArrayList<ShortNum> mListDatas, OnShortNumItemClickListener pListener){
        this.mContext = mContext;
        this.mListDatas = mListDatas;
        this.mCallBack = pListener;
    }

    @Override
    public ShortNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shortnum, parent, false);
        return new ShortNumViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ShortNumViewHolder holder, int position) {
        if (position < getItemCount()){
            // A null entry and an empty number are treated alike, and the name is overwritten with
            // the placeholder so a recycled row never keeps an earlier name.
            if (mListDatas.get(position) == null || TextUtils.isEmpty(mListDatas.get(position).getNumber())){
                holder.number.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                holder.name.setText(mContext.getString(R.string.word99));
            }else {
                holder.number.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.name.setText(mListDatas.get(position).getName());
                // The formatNumber overload that takes a country code exists only from Lollipop
                // (API 21); older devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.number.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber(), Locale.getDefault().getCountry()));
                } else {
                    holder.number.setText(PhoneNumberUtils.formatNumber(mListDatas.get(position).getNumber()));
                }
            }
            // The slot label is the raw position, so the first row reads 0 and the second reads 1.
            holder.textShortNum.setText(String.valueOf(position));

        }
    }

    class ShortNumViewHolder extends RecyclerView.ViewHolder{
        TextView textShortNum, name, number;
        ImageView delete;
        View layoutItem;

        public ShortNumViewHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                textShortNum = (TextView)v.findViewById(R.id.text_short_num);
                name = (TextView)v.findViewById(R.id.name);
                number = (TextView)v.findViewById(R.id.number);
                delete = (ImageView)v.findViewById(R.id.delete);
                layoutItem = v.findViewById(R.id.layout_item);
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null){
                            mCallBack.onItemClick(getAdapterPosition());
                        }
                    }
                });

                delete.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Clears the number instead of removing the entry, so the slot keeps its
                        // position and binds as empty when next redrawn.
                        mListDatas.get(getAdapterPosition()).setNumber("");
                        if (mCallBack != null){
                            mCallBack.onDeleteClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }
}
