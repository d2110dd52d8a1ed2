package com.youku.player2.plugin.player3gTip;

import com.youku.oneplayer.view.BaseView;

/**
 * The tip that tells how much mobile data the video is using.
 */
public interface Play3gTipView extends BaseView {
    void showTip(CharSequence tipContent, boolean isFullscreen);
}
