package com.youku.player2.plugin.player3gTip;

import com.youku.oneplayer.view.BaseView;

/**
 * The cellular data tip shown before playback: the view and what it reports back.
 */
public interface Play3gTipContract {

    interface Player3gTipView extends BaseView {
        void showDefault(boolean hasNext);

        void showTraffic(float traffic, int quality, boolean hasNext);

        void showBackView();

        void hideBackView();

        void setSmallTipBackground();
    }

    interface Player3gTipCallback {
        void onWatchClicked(String label);

        void onBackClicked();

        void onTipShown(String label, String quality);
    }
}
