/*
 * Shows saved-point entries, each row with the point amount followed by "P", a new badge, a
 * formatted date, an icon loaded through Glide, and an extra view shown only for entries that are
 * both enabled and extinct. The data sit in the inherited mListDatas, which binding, insert, the
 * click handler and setNewChk all share. A tap passes the tapped entry to the
 * TSaveAdapterItemClickListener, and setNewChk(0) clears every new badge at once.
 */
package moim.com.tpkorea.m.point.adapter;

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
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.ad.model.TSavePoint;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class TSavePointListAdapter extends CustomRecyclerViewAdapter<TSavePoint, TSavePointListAdapter.ViewHolder> {
    private final String TAG = "TSavePointListAdapter";

    private Context mContext = null;
    private TSaveAdapterItemClickListener mCallBack = null;

    private RequestManager requestManager;

    public TSavePointListAdapter(Context context, ArrayList<TSavePoint> pListDatas, TSaveAdapterItemClickListener pListener) {
        mContext = context;
        mListDatas = pListDatas;
        mCallBack = pListener;
        // One Glide RequestManager is built from the given context and reused for every row's
        // image load.
        requestManager = Glide.with(context);
    }

    @Override
    public TSavePointListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tsave_point, parent, false);
        return new TSavePointListAdapter.ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < getItemCount()) {
            if(!TextUtils.isEmpty(mListDatas.get(position).getPoint())){
                // A point value of "500" shows as "500P". An empty one clears the text, so a
                // reused holder does not keep an earlier row's amount.
                holder.textType.setText(mListDatas.get(position).getPoint()+"P");
            } else {
                holder.textType.setText("");
            }

            if(!TextUtils.isEmpty(mListDatas.get(position).getNewchk())){
                if(mListDatas.get(position).getNewchk().equalsIgnoreCase("1")){
                    holder.btnNew.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the row layout does
                    // not shift between new and old entries.
                    holder.btnNew.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.btnNew.setVisibility(View.INVISIBLE);
            }

            if(!TextUtils.isEmpty(mListDatas.get(position).getDate())){
                holder.textDate.setText(new Functions(mContext).getTimeString(mListDatas.get(position).getDate()));
            } else {
                holder.textDate.setText("");
            }


            // DiskCacheStrategy.SOURCE caches the downloaded source image. When the load fails,
            // img_save_point is shown instead.
            requestManager.load(mListDatas.get(position).getIcon()).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    error(R.drawable.img_save_point).
                    into(holder.imgIcon);

            // The enable view is visible only when both enable and extinct are "1". Any other mix,
            // empty included, hides it with GONE.
            if(!TextUtils.isEmpty(mListDatas.get(position).getEnable()) && mListDatas.get(position).getEnable().equalsIgnoreCase("1")){
                if(!TextUtils.isEmpty(mListDatas.get(position).getExtinct()) && mListDatas.get(position).getExtinct().equalsIgnoreCase("1")){
                    holder.enable.setVisibility(View.VISIBLE);
                }else {
                    holder.enable.setVisibility(View.GONE);
                }
            }else {
                holder.enable.setVisibility(View.GONE);
            }
        }
    }

    public void insert(TSavePoint pItem, int position) {
        insertItem(mListDatas,position,pItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView textType;
        ImageView btnNew ;
        TextView textDate;
        View enable;
        ImageView imgIcon;
        public ViewHolder(View v, boolean isLine) {
            super(v);
            if (isLine) {
                layout = v.findViewById(R.id.layout);
                textType = (TextView) v.findViewById(R.id.text_type);
                btnNew = (ImageView) v.findViewById(R.id.btn_new);
                textDate = (TextView) v.findViewById(R.id.text_date);
                enable = v.findViewById(R.id.enable);
                imgIcon = (ImageView) v.findViewById(R.id.image);

                layout.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        // pos is read once, so the check and the lookup use the same index. Taps
                        // at NO_POSITION are skipped.
                        if (mCallBack != null && pos != RecyclerView.NO_POSITION){
                            mCallBack.onLayoutClick(mListDatas.get(pos));
                        }
                    }
                });
            }
        }
    }

    /**
     * Only check 0 acts: it sets every entry's newchk to "0" and redraws. Any other value does
     * nothing. mContext must be an Activity, because the change is posted to its UI thread, the
     * same thread that binding reads the list on.
     */
    public void setNewChk(int check){
        if(check == 0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < mListDatas.size(); i++) {
                                mListDatas.get(i).setNewchk("0");
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    public interface TSaveAdapterItemClickListener {
        void onLayoutClick(TSavePoint pItem);
    }

}
