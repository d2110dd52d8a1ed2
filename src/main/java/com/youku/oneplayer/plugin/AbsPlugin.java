/*
 * Base for player plugins. The constructor copies the name, layer id, enable flag and both levels
 * from the layer config, and takes the application context from the player context; the getters
 * return those values. A plugin counts as attached if a flag says so or if its holder view has a
 * parent. release() drops the context, view and container references, so isActive() turns false
 * afterwards.
 */
package com.youku.oneplayer.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.kubus.KubusMarker;
import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.Plugin;

@KubusMarker
public abstract class AbsPlugin implements Plugin {

    public PlayerContext mPlayerContext;
    protected String mName;
    protected String mLayerId;
    protected boolean mEnable;
    protected int mMinorLevel;
    protected int mMajorLevel;
    protected View mHolderView;
    protected ViewGroup mLayerContainer;
    protected boolean mAttachToParent;
    protected Context mContext;

    public AbsPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig pluginConfig) {
        mPlayerContext = playerContext;
        mName = pluginConfig.getName();
        mLayerId = pluginConfig.getLayerId();
        mEnable = pluginConfig.isEnable();
        mMinorLevel = pluginConfig.getMinorLevel();
        mMajorLevel = pluginConfig.getMajorLevel();
        mContext = playerContext.getAppContext();
    }

    public AbsPlugin(PlayerContext playerContext, com.youku.oneplayer.PluginConfig pluginConfig) {
        // Casts the config to the layer config type and delegates, so a config that is not that
        // subtype fails with ClassCastException.
        this(playerContext, (LayersConfigLoader.PluginConfig) pluginConfig);
    }

    public boolean isActive() {
        // The constructor sets both references and release() clears them, so this reads true until
        // release is called.
        return (mPlayerContext != null && mContext != null);
    }

    @Override
    public boolean isAttached() {
        // The flag alone counts as attached, even with no holder view; otherwise the view must
        // exist and have a parent.
        return mAttachToParent || (null != mHolderView && mHolderView.getParent() != null);
    }

    @Override
    public View getHolderView() {
        return mHolderView;
    }

    @Override
    public String getLayerId() {
        return mLayerId;
    }

    @Override
    public String getName() {
        return mName;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public int getMinorLevel() {
        return mMinorLevel;
    }

    public int getMajorLevel() {
        return mMajorLevel;
    }

    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    @Override
    public void release() {
        // The name, layer id, levels and enable flag are kept; only the references are dropped.
        mPlayerContext = null;
        mContext = null;
        mHolderView = null;
        mLayerContainer = null;
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public void onAvailabilityChanged(boolean isAvailability, int reason) {

    }

}
