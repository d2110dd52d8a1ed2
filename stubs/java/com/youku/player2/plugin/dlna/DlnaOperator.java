/*
 * Stand-in for TV projection (DLNA): there is no projection service here, no TV is ever found,
 * so nothing is projected and the player keeps playing locally.
 */
package com.youku.player2.plugin.dlna;

import android.content.Intent;

import com.youku.multiscreen.Client;
import com.youku.oneplayer.PlayerContext;

class DlnaOperator {
    DlnaOperator(PlayerContext playerContext, DlnaPlugin plugin) {
    }

    void handleIntent(Intent intent) {
    }

    void start() {
    }

    void project(Client client) {
    }

    void changeQuality(int quality) {
    }

    void seek(int position) {
    }

    void play() {
    }

    void pause() {
    }

    void release() {
    }
}
