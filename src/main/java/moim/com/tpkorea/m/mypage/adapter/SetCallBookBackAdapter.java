/*
 * Shows a fixed list of nine background images as RecyclerView rows, each with a label and a check
 * mark, and tracks which single row is selected. Each bind loads the image URL at that position
 * with Glide into a holder-tagged ImageView, takes the label at the same index from the
 * string-array resource, and draws the check icon from the parallel selected flags. A row click
 * only reports the adapter position to the listener. The check marks change only through
 * setCheckValue, and getSelectedPosition reads the flags back.
 */
package moim.com.tpkorea.m.mypage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Arrays;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class SetCallBookBackAdapter extends CustomRecyclerViewAdapter<String,SetCallBookBackAdapter.BackgroundViewHolder> {
    private String[] NAMES;
    private Context mContext;
    private OnBackgroundClickListener mClickListener;
    /**
     * Position i in the list, in NAMES and in selected all refer to the URL at index i here, so
     * the order must not change independently of the label resource.
     */
    private String[] RESOURCES_ID = {"http://static.example/appinfo/app_bg/bg_call_0.png","http://static.example/appinfo/app_bg/bg_call_1.png","http://static.example/appinfo/app_bg/bg_call_2.png","http://static.example/appinfo/app_bg/bg_call_3.png",
            "http://static.example/appinfo/app_bg/bg_call_4.png","http://static.example/appinfo/app_bg/bg_call_5.png","http://static.example/appinfo/app_bg/bg_call_6.png","http://static.example/appinfo/app_bg/bg_call_7.png","http://static.example/appinfo/app_bg/bg_call_8.png", };
    /**
     * One flag per URL; its length must equal RESOURCES_ID's, or binding and setCheckValue index
     * past one array or leave rows unchecked.
     */
    private boolean[] selected = {false,false,false,false,false,false,false,false,false};

    public SetCallBookBackAdapter(Context pContext, OnBackgroundClickListener pClickListener) {
        mContext = pContext;
        // The background string array must hold at least nine entries, because onBindViewHolder
        // reads NAMES[position] for every URL position.
        NAMES = pContext.getResources().getStringArray(R.array.background);
        mClickListener = pClickListener;
        mListDatas = new ArrayList<>();
        // The backing list holds the same URLs as RESOURCES_ID, in the same order.
        mListDatas.addAll(Arrays.asList(RESOURCES_ID));

    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_call_back_img, parent, false);
        // Passing true makes the holder look up its three views and install the click listener.
        BackgroundViewHolder vh = new BackgroundViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, int position) {
        final String lUrl = RESOURCES_ID[position];
        // The tag is set before the load starts so the async target below can tell whether this
        // holder still shows the same URL when the bitmap arrives.
        holder.back.setTag(lUrl);
        // Disk and memory caches are both skipped, so every bind fetches the image again from the
        // URL.
        Glide.with(mContext).load(lUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache( true )
                .dontAnimate()
                .into( new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Example: a holder bound to position 0 is recycled for position 3 before
                        // bg_call_0 finishes; its tag is now the bg_call_3 URL, so the late
                        // bg_call_0 bitmap is dropped.
                        if (lUrl.equals(holder.back.getTag())) {
                            holder.back.setImageBitmap(resource);
                        }
                    }

                });
        holder.text.setText(NAMES[position]);
        if (selected[position]) {
            holder.check.setImageResource(R.drawable.ic_expandable_check_on);
        } else {
            holder.check.setImageResource(R.drawable.ic_expandable_check_off);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, which stay fixed because the URL list is fixed.
        return position;
    }

    /**
     * Example: with row 2 selected, setCheckValue(5) records 2, leaves only flag 5 true and
     * refreshes rows 2 and 5; calling it again with 5 refreshes only row 5. A position outside
     * 0..8 clears every flag.
     */
    public void setCheckValue(int position){
        int lPreSelectedIndex = -1;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] && i != position) {
                lPreSelectedIndex = i;
            }
            selected[i] = (i == position);
        }
        if (lPreSelectedIndex != -1) {
            notifyItemChanged(lPreSelectedIndex);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns the lowest index whose flag is true, or -1 when nothing has been selected yet.
     */
    public int getSelectedPosition() {
        for(int i=0; i<selected.length; i++){
            if( selected[i] ) {
                return i;
            }
        }
        return -1;
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder{
        ImageView check;
        ImageView back;
        TextView text;
        BackgroundViewHolder(View view, boolean isItem) {
            super(view);
            if( isItem ) {
                check = (ImageView) view.findViewById(R.id.check);
                back = (ImageView) view.findViewById(R.id.background);
                text = (TextView) view.findViewById(R.id.text);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            // getAdapterPosition can return RecyclerView.NO_POSITION while the row
                            // is being removed or laid out, and that value is passed on unchanged.
                            mClickListener.onItemClicked(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }


    public interface OnBackgroundClickListener {
        void onItemClicked(int position);
    }


}
