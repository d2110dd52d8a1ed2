package com.youku.playerservice.player;

/**
 * A data source switch queued to the handler thread.
 */
class SwitchDataSourceParams {
    final String primaryUrl;
    final String secondaryUrl;

    SwitchDataSourceParams(BaseMediaPlayer player, String primaryUrl, String secondaryUrl) {
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }
}
