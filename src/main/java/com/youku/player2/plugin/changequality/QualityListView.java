/*
 * Lazily inflated layer that lists QualityItems in a vertical RecyclerView and forwards a tapped
 * item to PlayerQualitySettingsPlugin.onQualitySelected. onInflate builds the adapter and
 * registers this view as its click listener, so setQualities and item clicks work only after
 * inflation. setPlugin must also be called before a row or the background is touched.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.videourl.QualityItem;

import java.util.List;

public class QualityListView extends LazyInflatedView implements QualityAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView recyclerView;
    public QualityAdapter adapter;
    PlayerQualitySettingsPlugin plugin;

    public QualityListView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.player2_change_quality_view);
    }

    @Override
    protected void onInflate(View inflatedView) {
        recyclerView = (RecyclerView) inflatedView.findViewById(R.id.recyclerview);
        // Touches that the rows do not consume hide the list through TouchHideListener.
        inflatedView.setOnTouchListener(new TouchHideListener(this));
        adapter = new QualityAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerDecoration(mContext, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    public void setPlugin(PlayerQualitySettingsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the row tag set at bind time, and the item is null if no list is
        // set.
        QualityItem item = adapter.getItem(position);
        plugin.onQualitySelected(item);
    }

    @Override
    public void show() {
        isShow();
        super.show();
    }

    @Override
    public void hide() {
        // Before inflation there is nothing to hide.
        if (isInflated) {
            if (mInflatedView.getVisibility() == View.VISIBLE) {

            }
            super.hide();
        }
    }

    public void setQualities(List<QualityItem> qualities){
        // The whole list is refreshed, because setData alone does not notify the RecyclerView.
        adapter.setData(qualities);
        adapter.notifyDataSetChanged();
    }
}
