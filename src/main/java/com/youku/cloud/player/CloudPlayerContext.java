package com.youku.cloud.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.youku.cloud.download.DownLoadManager;
import com.youku.cloud.player.ad.DefaultPluginCreator;
import com.youku.download.DownInfo;
import com.youku.oneplayer.PlayerContext;
import com.youku.openplayerbase.plugin.OpenPlayerBaseDefaultCreator;

/**
 * The player context YoukuPlayer drives: the cloud plugins are registered over the base set, and
 * the plugins, with the player itself, are created synchronously when the context is built.
 */
public class CloudPlayerContext extends PlayerContext {

    private PlayerListenerHub listenerHub;

    public CloudPlayerContext(Activity activity) {
        super(activity);
        setPluginCreator(new OpenPlayerBaseDefaultCreator());
        setPluginCreators(DefaultPluginCreator.buildCreatorMap());
        loadPlugins(false);
    }

    public void setPlayerListenerHub(PlayerListenerHub hub) {
        listenerHub = hub;
    }

    public PlayerListenerHub getPlayerListenerHub() {
        return listenerHub;
    }

    public ViewGroup getPlayerContainerView() {
        return getRootContainer();
    }

    /**
     * The plugins read the button visibility flags from the context's extras, so these are the
     * preferences YoukuPlayer writes.
     */
    public Bundle getPreferences() {
        return getExtras();
    }

    /**
     * Streams vid when online is true; otherwise plays the downloaded copy's playlist.
     */
    public void play(String vid, String password, int quality, boolean online) {
        CloudVideoParams params = new CloudVideoParams(vid, password, quality, !online);
        if (!online) {
            DownInfo info = DownLoadManager.getInstance().getDownInfoByVid(vid);
            params.setUrl(info.getM3u8Path());
            params.setCached(true);
            params.offline = true;
        }
        getVideoRequest().setPlayerInfo(new AdPlayerInfo());
        getVideoRequest().setPlayVideoInfo(params);
    }
}
