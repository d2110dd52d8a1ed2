package com.youku.player2.plugin.player3gTip;

import com.youku.core.log.AppLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;

/**
 * Holds playback back on mobile data until the viewer agrees. Player3gStrategy decides when (it
 * intercepts the start that follows the play info); this plugin shows the tip and lets the start
 * go on, or goes back.
 */
public class Player3gTipPlugin extends AbsPlugin implements Play3gTipContract.Player3gTipCallback, BasePresenter {
    private final Simple3gTipView tipView;
    private final Player3gStrategy strategy;

    public Player3gTipPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
        tipView = new Simple3gTipView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId);
        tipView.setSimplePresenter(this);
        strategy = new Player3gStrategy(playerContext);
        playerContext.getVideoRequest().addCallback2(strategy);
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://flow/request/play_3g_tip_pengding_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPendingStart(Event event) {
        tipView.show();
        tipView.showDefault(false);
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        tipView.hide();
    }

    @Override
    public void onWatchClicked(String label) {
        tipView.hide();
        strategy.continuePlay();
    }

    @Override
    public void onBackClicked() {
        tipView.hide();
        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
    }

    @Override
    public void onTipShown(String label, String quality) {
        AppLog.d("Player3gTipPlugin", "tip shown: " + label);
    }
}
