/*
 * Flips ad sound on each click: the button's selected state mirrors whether sound is on, and the
 * new state goes to the plugin before the button is updated.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class AdVolumeClickListener implements View.OnClickListener {
    final AdPreView adPreView;

    AdVolumeClickListener(AdPreView adPreView) {
        this.adPreView = adPreView;
    }

    @Override
    public void onClick(View v) {
        boolean selected = adPreView.volumeButton.isSelected();
        adPreView.owner.setVolumeOn(!selected);
        adPreView.volumeButton.setSelected(!selected);
    }
}
