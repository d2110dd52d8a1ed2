/*
 * Lazily inflated overlay for the not-playing state. It switches between a progress indicator and
 * a single button whose label reads retry or replay. Button clicks go to a listener built from
 * this view, and the owning plugin is kept in a package field.
 */
package com.youku.cloud.player.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.cloud.player.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class NoPlayingView extends LazyInflatedView {
    NoPlayingPlugin listener;
    private TextView replayButton;
    private View loadingProgress;

    public NoPlayingView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.ycloud_layout_player_no_playing);
    }

    public void setListener(NoPlayingPlugin listener) {
        this.listener = listener;
    }

    @Override
    protected void onInflate(View view) {
        replayButton = (TextView) view.findViewById(R.id.ycloud_player_replay_btn);
        loadingProgress = view.findViewById(R.id.ycloud_player_loading_pb);
        // Views are only wired once the layout exists. The show methods below therefore check
        // isInflated and do nothing before inflation.
        replayButton.setOnClickListener(new ControlBackClickListener(this));
    }

    public void showLoading() {
        // showLoading hides the button and shows progress. showRetry and showReplay do the reverse
        // and differ only in the button label.
        if (isInflated()) {
            replayButton.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    public void showRetry() {
        if (isInflated()) {
            loadingProgress.setVisibility(View.GONE);
            replayButton.setText("重试");
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    public void showReplay() {
        if (isInflated()) {
            loadingProgress.setVisibility(View.GONE);
            replayButton.setText("重新播放");
            replayButton.setVisibility(View.VISIBLE);
        }
    }
}
