package com.youku.player2.plugin.player3gTip.base;

import com.youku.oneplayer.view.BaseView;

/**
 * The cellular data tip of Player3gTipPluginBase: a plain prompt, or one with the data the rest of
 * the video will use, laid out for the small or the full screen.
 */
public interface Player3gTipView extends BaseView {
    void setDefaultBackground();

    void showSmallLayout();

    void showFullLayout();

    void showSimplePrompt(boolean freeFlow);

    void showDataPrompt(float megabytes, int quality, boolean freeFlow);
}
