/*
 * Lazily inflated view for the mobile-data toast. showTip inflates the layout on first use, sets
 * the text and shows it. In fullscreen it shifts the tip layout down by a dimension resource, and
 * otherwise it resets the shift so a later small-screen show is not left offset.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;

/**
 * 正在使用移动数据提示
 */
public class Play3gDataTipView extends LazyInflatedView implements Play3gTipView {

    private LinearLayout layout3g;
    private TextView tipText;

    /**
     * Pixel offset read once in the constructor from the fullscreen dialog button width dimension.
     */
    private float fullscreenOffset;

    public Play3gDataTipView(Context context,
                             ILMLayerManager<ViewGroup> lmLayerManager,
                             String layerID) {
        super(context, lmLayerManager, layerID, R.layout.play_3g_data_tip);
        fullscreenOffset = context.getResources().getDimension(R.dimen.fullscreen_dialog_btn_width);

    }

    // region implement of basePresenter
    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a Play3gTipPresenter.
        setTipPresenter((Play3gTipPresenter) presenter);
    }

    private Play3gTipPresenter presenter;

    public void setTipPresenter(Play3gTipPresenter presenter) {
        this.presenter = presenter;
    }
    // endregion


    // region implement of LazyInflateView

    @Override
    protected void onInflate(View rootView) {
        // Both views stay null until inflation, so showTip inflates before touching them.
        tipText = (TextView) rootView.findViewById(R.id.tip_3g_data_text);
        layout3g = (LinearLayout) rootView.findViewById(R.id.tip_3g_data_layout);
    }

    @Override
    public void showTip(CharSequence tipContent, boolean isFullscreen) {
        if (!isInflated()) {
            inflate();
        }
        if (isFullscreen) {
            layout3g.setTranslationY(fullscreenOffset);
        } else {
            layout3g.setTranslationY(0);
        }
        tipText.setText(tipContent);
        show();
    }

    // endregion


}
