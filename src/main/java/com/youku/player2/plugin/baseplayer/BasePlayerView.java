/*
 * Builds the base player's views inside the layer looked up by id: a player video container and a
 * black mask view, both filling the layer. The mask sits above the video because it is added
 * second, and BasePlayerPlugin toggles it with showMask and hideMask. If the layer lookup throws
 * or yields no container, the fields stay null and the mask methods do nothing.
 */
package com.youku.player2.plugin.baseplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.player2.view.PlayerVideoContainer;

public class BasePlayerView implements BaseView {
    private PlayerVideoContainer videoContainer;
    private ViewGroup layerContainer;
    private View maskView;

    public BasePlayerView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId){
        try {
            layerContainer = layerManager.getLayerById(layerId, context).getUIContainer();
            if (layerContainer != null) {
                videoContainer = new PlayerVideoContainer(context);
                maskView = new View(context);
                maskView.setBackgroundColor(Color.BLACK);
                // The video container is added first so the mask added next draws over it; both
                // use match-parent sizes.
                layerContainer.addView(videoContainer, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                layerContainer.addView(maskView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } catch (LMLayerDataSourceException e) {
            // A failed lookup only prints the stack trace, after which getVideoContainer and
            // getLayerContainer return null.
            e.printStackTrace();
        }
    }

    public PlayerVideoContainer getVideoContainer() {
        return videoContainer;
    }

    public ViewGroup getLayerContainer() {
        return layerContainer;
    }

    //遮罩
    public void showMask() {
        if (maskView != null) {
            // When visible, the black fill covers the video beneath it.
            maskView.setVisibility(View.VISIBLE);
        }
    }
    //遮罩
    public void hideMask() {
        if (maskView != null) {
            // GONE rather than INVISIBLE also takes the mask out of layout.
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isInflated() {
        return false;
    }

    @Override
    public void inflate() {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
