/*
 * Touch listener on the quality list's root view that closes the list on any touch event.
 */
package com.youku.player2.plugin.changequality;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {

    final QualityListView owner;

    TouchHideListener(QualityListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hide();
        owner.plugin.dismiss();
        // Consumes every event, so no touch passes through; owner.plugin must be set beforehand.
        return true;
    }
}
