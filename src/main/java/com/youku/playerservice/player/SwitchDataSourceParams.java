package com.youku.playerservice.player;

/**
 * A data source switch queued to the handler thread.
 */
class SwitchDataSourceParams {
    final BaseMediaPlayer player;
    final String primaryUrl;
    final String secondaryUrl;

    SwitchDataSourceParams(BaseMediaPlayer player, String primaryUrl, String secondaryUrl) {
        this.player = player;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }
}
