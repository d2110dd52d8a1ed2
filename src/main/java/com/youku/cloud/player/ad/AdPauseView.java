/*
 * Lazily inflated layer for a pause-time ad image with a close button. Once inflated, image and
 * close clicks come back through small listener classes to package methods here, which hide or
 * show the layer and report to an AdPauseListener that must be set first. A click on the image
 * loads the current ad's detail link through AdInfoLoader.
 */
package com.youku.cloud.player.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.layermanager.ILMLayerManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.cloud.base.AdInfoLoader;
import com.youku.cloud.module.AdItem;
import com.youku.cloud.player.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class AdPauseView extends LazyInflatedView {

    private ImageView adImage;
    private View pauseRoot;
    AdPauseListener listener;

    public AdPauseView(Context context, ILMLayerManager<ViewGroup> layerManager, String viewID) {
        super(context, layerManager, viewID, R.layout.ycloud_layout_ad_pause);
    }

    public void setListener(AdPauseListener l) {
        listener = l;
    }

    @Override
    protected void onInflate(View root) {
        pauseRoot = root.findViewById(R.id.ycloud_layout_ad_pause_root);
        adImage = (ImageView) root.findViewById(R.id.ycloud_ad_pause_img_iv);
        adImage.setOnClickListener(new AdPauseImageClickListener(this));
        root.findViewById(R.id.ycloud_ad_pause_close_iv).setOnClickListener(new PauseCloseClickListener(this));
    }

    /**
     * Checks inflation because pauseRoot is only set in onInflate; before that the call does
     * nothing.
     */
    public void hidePause() {
        if (isInflated()) {
            pauseRoot.setVisibility(View.GONE);
        }
    }

    final void onCloseClicked() {
        pauseRoot.setVisibility(View.GONE);
        listener.onPauseClosed();
    }

    public void loadImage(String url) {
        ImageLoader.getInstance().displayImage(url, adImage, new AdImageLoadListener(this));
    }

    final void showPause() {
        pauseRoot.setVisibility(View.VISIBLE);
        listener.onPauseShown();
    }

    final void onContinue() {
        listener.resumeAd();
    }

    /**
     * Loads nothing when the listener has no current ad, its CU link is empty, or the layer or
     * context is missing.
     */
    final void onImageClicked() {
        AdItem curItem = listener.getCurrentAd();
        if (curItem != null) {
            String url = curItem.CU;
            if (!TextUtils.isEmpty(url) && pauseRoot != null && mContext != null) {
                AdInfoLoader loader = new AdInfoLoader(mContext);
                loader.load(url, new AdDetailCallback(this));
            }
        }
    }
}
