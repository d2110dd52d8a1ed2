/*
 * Lists language names with a single check mark and reports the tapped index to a callback. Unlike
 * the country list, the selection is only the index tempPosi, compared against each row position
 * when it is bound, so the name strings are never changed. Each row reuses the country item layout
 * with the code text hidden.
 */
package moim.com.tpkorea.m.certify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class LanguageAdapter extends CustomRecyclerViewAdapter<String, LanguageAdapter.CountryHolder> {

    private Context mContext;
    private ArrayList<String> mName;
    private ArrayList<String> mCode;
    /**
     * Checked row index, or -1 for none. It starts as the caller's preselection and is replaced on
     * each tap.
     */
    private int tempPosi;
    private OnLanguageListItemClickListener mCallback;

    public LanguageAdapter(Context pContext, ArrayList<String> pName, ArrayList<String> pCode, int tempPosi, OnLanguageListItemClickListener pListener ) {
        mContext = pContext;
        mName = pName;
        mCallback = pListener;
        this.tempPosi = tempPosi;

        // The name list doubles as the base class's data list, so the rows and the base adapter
        // read the same strings.
        mListDatas = pName;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int pType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_country, parent, false);
        return new CountryHolder(v, true);
    }

    @Override
    public long getItemId(int position) {
        // List position serves as the stable item id, which holds because the name list does not
        // change while shown.
        return position;
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int i) {
        if (i < getItemCount()) {
            holder.country.setText(mName.get(i));
            // Both branches set visibility so a recycled holder drops a check drawn for another
            // row.
            if (i == tempPosi){
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }
        }
    }

    class CountryHolder extends RecyclerView.ViewHolder {
        private TextView country;
        private TextView code;
        private ImageView check;
        private View layout;

        public CountryHolder(View v, boolean item) {
            super(v);
            if (item) {
                country = (TextView) v.findViewById(R.id.country);
                code = (TextView) v.findViewById(R.id.code);
                // Only the name is shown, so the code field from the shared layout is hidden once
                // when the holder is created.
                code.setVisibility(View.GONE);
                check = (ImageView) v.findViewById(R.id.check);

                layout = v.findViewById(R.id.layout);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Taps are ignored when the holder has no adapter position (-1) or no
                            // callback was given.
                            if (getAdapterPosition() > -1 && mCallback != null) {
                                // Replacing the index is enough to move the check, and
                                // notifyDataSetChanged rebinds the rows so the old mark is
                                // cleared.
                                tempPosi = getAdapterPosition();
                                mCallback.onClick(getAdapterPosition());
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and the tap is dropped, leaving the previous
                            // selection in place.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public interface OnLanguageListItemClickListener {
        void onClick(int position);
    }
}
