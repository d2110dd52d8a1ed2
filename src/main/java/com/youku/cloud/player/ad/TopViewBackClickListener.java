/*
 * Click listener installed on the top bar's back button; each click goes to the top view's
 * listener.
 */
package com.youku.cloud.player.ad;

import android.view.View;

class TopViewBackClickListener implements View.OnClickListener {
    final TopView topView;

    TopViewBackClickListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        topView.listener.onBackClicked();
    }
}
