/*
 * An image-loader listener that reveals its pause ad view once the ad image finishes loading; a
 * failed or cancelled load keeps the superclass's empty handling.
 */
package com.youku.cloud.player.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the pause ad once its image has loaded.
 */
class AdImageLoadListener extends SimpleImageLoadingListener {
    final AdPauseView adView;

    AdImageLoadListener(AdPauseView adView) {
        this.adView = adView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        adView.showPause();
    }
}
