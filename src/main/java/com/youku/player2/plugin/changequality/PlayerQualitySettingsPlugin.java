/*
 * Registers on the event bus when built. The change_quality_show event opens the list, filled from
 * the player's current request. A selection that reaches onQualitySelected closes the list and
 * switches the stream unless the chosen quality is already playing.
 */
package com.youku.player2.plugin.changequality;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.quality.QualityListBuilder;
import com.youku.player2.videourl.QualityItem;
import com.youku.playerservice.Player;

/**
 * The quality list: opened from the quality button, it switches the stream to the chosen quality.
 */
public class PlayerQualitySettingsPlugin extends AbsPlugin {
    private final QualityListView listView;

    public PlayerQualitySettingsPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
        listView = new QualityListView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId);
        listView.setPlugin(this);
        mAttachToParent = true;
        // Registered last, so the handlers already find listView set.
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://function/notification/change_quality_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void onShowQualities(Event event) {
        Player player = mPlayerContext.getVideoRequest();
        // With no player or no request the list stays closed.
        if (player == null || player.getRequest() == null) {
            return;
        }
        // The list is shown before its items are set.
        listView.show();
        listView.setQualities(QualityListBuilder.buildQualityItems(player.getRequest()));
    }

    void onQualitySelected(QualityItem item) {
        // Closes the list even when the quality does not change.
        dismiss();
        Player player = mPlayerContext.getVideoRequest();
        if (player.getRequest() == null || player.getRequest().getCurrentQuality() == item.getQuality()) {
            return;
        }
        // A smooth switch: the stream changes where the video stands, with the quality tip.
        player.setOption(item.getQuality(), true);
    }

    void dismiss() {
        listView.hide();
    }
}
