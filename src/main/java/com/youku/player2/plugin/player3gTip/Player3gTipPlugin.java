package com.youku.player2.plugin.player3gTip;

import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.player3gTip.base.Player3gTipPluginBase;

/**
 * Holds playback back on mobile data until the viewer agrees. Player3gStrategy decides when (it
 * intercepts the start that follows the play info); the base shows the tip with the data the rest
 * of the video will use, and this plugin lets the start go on at the chosen quality, or goes back.
 */
public class Player3gTipPlugin extends Player3gTipPluginBase<Simple3gTipView> implements Play3gTipContract.Player3gTipCallback {
    private final Player3gStrategy strategy;

    public Player3gTipPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
        strategy = new Player3gStrategy(playerContext);
        playerContext.getVideoRequest().addCallback2(strategy);
    }

    @Override
    protected Simple3gTipView createTipView(PlayerContext playerContext) {
        Simple3gTipView view = new Simple3gTipView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId);
        view.setOnInflateListener(this);
        return view;
    }

    @Override
    protected void selectQuality(int quality) {
        strategy.changeVideoQuality(quality);
    }

    @Override
    public void onWatchClicked(String label) {
        save3gData(label);
    }

    @Override
    public void onBackClicked() {
        exitPlayer();
    }

    @Override
    public void onTipShown(String label, String quality) {
        onContentShown(label, null);
    }
}
