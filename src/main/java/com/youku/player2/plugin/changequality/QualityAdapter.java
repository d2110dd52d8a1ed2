/*
 * Feeds a list of QualityItem titles into a RecyclerView, one inflated row per item, and reports
 * row taps to a single listener by position. The adapter is itself the click listener of every row
 * it creates: onBindViewHolder stores each row's position as its view tag, and onClick reads that
 * tag back and hands it to the registered listener. A null list behaves as an empty one.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.oneplayer.core.R;
import com.youku.player2.videourl.QualityItem;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mContext = null;
    private List<QualityItem> mList = null;
    private LayoutInflater inflater;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public QualityAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged afterwards for the
     * rows to refresh.
     */
    public void setData(List<QualityItem> datas) {
        this.mList = datas;
    }


    /**
     * Returns null only when no list is set; an index outside a set list still throws.
     */
    public QualityItem getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.full_func_language_quality_item, parent, false));
        // One shared listener serves all rows, so the position has to come from the view tag
        // rather than from the holder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * 在onCreateViewHolder方法中为view绑定点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Depends on onBindViewHolder having already put an Integer tag on this row.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList != null) {
            final QualityItem item = mList.get(position);
            holder.item_txt.setText(item.getTitle());
            // The tag is rewritten on every bind, so a recycled row reports its new position.
            holder.itemView.setTag(position);
        }

    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView item_txt;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_txt = (TextView) itemView.findViewById(R.id.tag_txt);
        }
    }
}
