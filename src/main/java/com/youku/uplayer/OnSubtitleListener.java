package com.youku.uplayer;

/**
 * Single callback that receives an AssSubtitle update.
 */
public interface OnSubtitleListener {
    void onSubtitleUpdate(AssSubtitle subtitle);
}
