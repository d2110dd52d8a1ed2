package com.youku.player2.plugin.player3gTip.base;

import com.youku.oneplayer.view.BasePresenter;

/**
 * What the cellular data tip reports back: play on with mobile data, leave, or that it was shown.
 */
public interface Player3gTipCallback extends BasePresenter {
    void save3gData(String cases);

    void exitPlayer();

    void onContentShown(String playCase, String funnyCase);
}
