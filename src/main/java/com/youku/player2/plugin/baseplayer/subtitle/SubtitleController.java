package com.youku.player2.plugin.baseplayer.subtitle;

import android.view.ViewGroup;

import com.youku.uplayer.AssSubtitle;

/**
 * Shows the subtitle lines the native player reports over the video.
 */
public interface SubtitleController {
    void attach(ViewGroup container);

    void setEnabled(boolean enabled);

    void setFullScreen(boolean fullScreen);

    void setSubtitle(AssSubtitle subtitle);

    void release();
}
