/*
 * Lazily inflated tip panel with a watch button that shows the traffic label and a back button.
 * Clicks are forwarded to the presenter callback, and every traffic display reports the shown text
 * back through onTipShown. Both screen modes and both prompt kinds map onto this one panel. The
 * full and small layouts only reveal the back button, and the prompts call showTraffic or
 * showDefault without hasNext or free flow changing the result.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.player3gTip.base.Player3gTipView;

/**
 * 简易流量占用提示阵,                   <p>
 * 提供继续播放按钮和关闭按钮             <p>
 * 基于{@link LazyInflatedView}实现      <p>
 * 数据通过{@link #showTraffic(float, int, boolean)}传递                <p>
 * 按钮点击事件通过{@link Play3gTipContract.Player3gTipCallback}回调
 */
public class Simple3gTipView extends LazyInflatedView
        implements View.OnClickListener, Play3gTipContract.Player3gTipView, Player3gTipView {
    private RelativeLayout watchLayout, smallTipLayout;
    private TextView watchText;
    private View backView;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a Player3gTipPlugin; any other presenter throws ClassCastException.
        setSimplePresenter((Player3gTipPlugin) presenter);
    }

    private Play3gTipContract.Player3gTipCallback presenter;

    public Simple3gTipView(Context context,
                           ILMLayerManager<ViewGroup> lmLayerManager,
                           String layerID) {
        super(context, lmLayerManager, layerID, R.layout.player_overlay_3g_simple2);
    }

    public void setSimplePresenter(Player3gTipPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onInflate(View rootView) {
        // A clickable root consumes taps so they do not pass through to views beneath the tip.
        rootView.setClickable(true);
        smallTipLayout = (RelativeLayout) rootView.findViewById(R.id.plugin_small_3g_tip);
        watchLayout = (RelativeLayout) rootView.findViewById(R.id.plugin_3g_tip_watch_layout);
        watchText = (TextView) rootView.findViewById(R.id.plugin_3g_tip_watch_txt);
        watchLayout.setOnClickListener(this);

        backView = rootView.findViewById(R.id.simple_3g_tip_back);
        backView.setClickable(true);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; the presenter must be set before any click, as it is dereferenced
        // directly.
        if (id == R.id.plugin_3g_tip_watch_layout) {
            if (watchText != null) {
                // Passes the current label text, such as "12M 流量" or "继续观看", so the presenter sees
                // exactly what was shown.
                presenter.onWatchClicked(watchText.getText().toString());
            }
        } else if (id == R.id.simple_3g_tip_back) {
            presenter.onBackClicked();
        }
    }

    @Override
    public void showDefault(boolean hasNext) {
        // Traffic 0 selects the plain continue-watching label.
        showTraffic(0, -1, hasNext);
    }

    @Override
    public void showTraffic(float traffic, int quality, boolean hasNext) {
        // Touches views assigned in onInflate, so show() must have inflated the layout first.
        watchLayout.setVisibility(View.VISIBLE);
        watchText.setText(Player3gUtil.buildTrafficSpan(traffic));

        presenter.onTipShown(watchText.getText().toString(), null);
    }


    @Override
    public void showBackView() {
        // Does nothing while the view is hidden, so showSmallLayout and showFullLayout take effect
        // only after show().
        if (isShow()) {
            setVisibility(backView, View.VISIBLE);
        }
    }

    @Override
    public void hideBackView() {
        if (isShow()) {
            setVisibility(backView, View.GONE);
        }
    }

    @Override
    public void setSmallTipBackground() {
        smallTipLayout.setBackgroundResource(R.drawable.player_small_loading_view_bg);
    }

    // The base plugin's view: one simple layout for both screen modes.
    @Override
    public void setDefaultBackground() {
        setSmallTipBackground();
    }

    @Override
    public void showSmallLayout() {
        showBackView();
    }

    @Override
    public void showFullLayout() {
        showBackView();
    }

    @Override
    public void showSimplePrompt(boolean freeFlow) {
        showDefault(false);
    }

    @Override
    public void showDataPrompt(float megabytes, int quality, boolean freeFlow) {
        showTraffic(megabytes, quality, false);
    }

    @Override
    public void show() {
        // Inflates on first show so the view fields set in onInflate exist before the base class
        // shows the layer.
        if (!isInflated) {
            inflate();
        }
        super.show();
    }
}
