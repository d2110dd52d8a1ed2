/*
 * Presenter marker for the cellular data tip; adds nothing to BasePresenter.
 */
package com.youku.player2.plugin.player3gTip;

import com.youku.oneplayer.view.BasePresenter;

public interface Play3gTipPresenter extends BasePresenter {
}
