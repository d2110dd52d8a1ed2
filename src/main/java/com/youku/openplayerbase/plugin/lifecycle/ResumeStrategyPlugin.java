package com.youku.openplayerbase.plugin.lifecycle;

import com.youku.oneplayer.LayersConfigLoader;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Stops playback while the activity is paused and resumes it afterwards (PauseResumePlugin). The
 * player plugin must be created before this one.
 */
public class ResumeStrategyPlugin extends AbsPlugin {
    private final PauseResumePlugin pauseResume;

    public ResumeStrategyPlugin(PlayerContext playerContext, LayersConfigLoader.PluginConfig config) {
        super(playerContext, config);
        pauseResume = new PauseResumePlugin(playerContext);
        mAttachToParent = true;
    }
}
