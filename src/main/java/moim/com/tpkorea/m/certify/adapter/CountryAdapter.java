/*
 * Binds Country items to item_country rows, showing each item's getGlnm text and its getGlpn value
 * prefixed with "+ ". A check image appears on any item whose select flag is set. The selection is
 * stored as that flag on the Country objects themselves, so the caller's list sees the same flags.
 * tempPosi remembers the last selected index so a tap can clear the old flag before setting the
 * new one. This keeps at most one item flagged when selection goes through this adapter.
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
import moim.com.tpkorea.m.certify.model.Country;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class CountryAdapter extends CustomRecyclerViewAdapter<Country, CountryAdapter.CountryHolder> {

    private Context mContext;
    private OnCountryListItemClickListener mCallback;
    /**
     * Index of the currently flagged item, or -1 for none.
     */
    private int tempPosi;

    public CountryAdapter(Context mContext, ArrayList<Country> mList, int tempPosi, OnCountryListItemClickListener pListener) {
        this.mContext = mContext;
        mListDatas = mList;
        this.mCallback = pListener;
        this.tempPosi = tempPosi;

        // The incoming index must lie within the list, otherwise get throws. It is flagged here so
        // the first bind already shows its check mark.
        if (tempPosi>-1) {
            mListDatas.get(tempPosi).setSelect(true);
        }
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_country, parent, false);
        return new CountryHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int i) {
        if (i < getItemCount()) {
            holder.country.setText(mListDatas.get(i).getGlnm());
            // For example, a getGlpn value of "82" is shown as "+ 82".
            holder.code.setText("+ "+mListDatas.get(i).getGlpn());
            // Both branches set the visibility, because recycled holders may still show a check
            // left by an earlier row.
            if (mListDatas.get(i).isSelect()){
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
                check = (ImageView) v.findViewById(R.id.check);

                layout = v.findViewById(R.id.layout);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the
                            // holder is not bound to an item, and such taps are ignored. Taps are
                            // also ignored when no callback was given.
                            if (getAdapterPosition() > -1 && mCallback != null) {

                                // Clearing the previous flag first is what keeps the selection
                                // single.
                                if (tempPosi>-1) {
                                    mListDatas.get(tempPosi).setSelect(false);
                                }
                                mListDatas.get(getAdapterPosition()).setSelect(true);
                                tempPosi = getAdapterPosition();
                                mCallback.onClick(mListDatas.get(getAdapterPosition()), getAdapterPosition());
                                // A full redraw is used because both the old row and the new row
                                // change.
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public interface OnCountryListItemClickListener {
        void onClick(Country item, int pPosition);
    }
}
