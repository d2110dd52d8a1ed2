/*
 * Presenter marker for the watermark plugin; adds nothing to BasePresenter.
 */
package com.youku.player2.plugin.watermark;

import com.youku.oneplayer.view.BasePresenter;

public interface WaterMarkPresenter extends BasePresenter {
}
