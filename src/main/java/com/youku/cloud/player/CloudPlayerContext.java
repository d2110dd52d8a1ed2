package com.youku.cloud.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.youku.cloud.download.DownLoadManager;
import com.youku.cloud.player.ad.DefaultPluginCreator;
import com.youku.cloud.utils.AppContext;
import com.youku.download.DownInfo;
import com.youku.oneplayer.PlayerContext;
import com.youku.openplayerbase.plugin.OpenPlayerBaseDefaultCreator;
import com.youku.playerservice.UpsRequest;
import com.youku.playerservice.util.Callback;

/**
 * The player context YoukuPlayer drives: the cloud plugins are registered over the base set, and
 * the plugins, with the player itself, are created synchronously when the context is built.
 */
public class CloudPlayerContext extends PlayerContext {

    public CloudPlayerContext(Activity activity) {
        super(activity, guestRequest());
        AppContext.setContext(activity.getApplicationContext());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        setPluginCreator(new OpenPlayerBaseDefaultCreator());
        setPluginCreators(DefaultPluginCreator.buildCreatorMap());
        loadPlugins(false);
    }

    /**
     * The cloud player plays as a guest: no account cookie or tokens, not logged in, not a VIP.
     */
    private static UpsRequest guestRequest() {
        UpsRequest request = new UpsRequest().setCallback(new Callback<String>() {
            @Override
            public Object getParam(String key) {
                return null;
            }
        });
        request.getParams().put("isVip", "0");
        request.getParams().put("isLogin", "0");
        request.getParams().put("userId", "");
        return request;
    }

    /** The hub registers itself on the event bus, so the context keeps no reference to it. */
    public void setPlayerListenerHub(PlayerListenerHub hub) {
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
     * Streams vid when online is true; otherwise plays the downloaded copy's stored playlist as the
     * player's direct source (hd with the source in subtitle, as BasePlayerImpl reads it), with no
     * video server request and with or without a network.
     */
    public void play(String vid, String password, int quality, boolean online) {
        CloudVideoParams params = new CloudVideoParams(vid, password, quality);
        if (!online) {
            DownInfo info = DownLoadManager.getInstance().getDownInfoByVid(vid);
            params.hd = true;
            params.subtitle = info.getM3u8Path();
            params.videoName = info.getName();
            params.offline = true;
        }
        getVideoRequest().setPlayerInfo(new AdPlayerInfo());
        getVideoRequest().setPlayVideoInfo(params);
    }
}
