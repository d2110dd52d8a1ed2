package com.youku.player2.plugin.baseplayer.subtitle;

import android.os.Handler;
import android.os.Looper;

import com.youku.playerservice.Player;

/**
 * Polls the playback position (SubtitlePresenter$1, every 500 ms) while a line is shown, and
 * hides the line once the position leaves its span.
 */
class SubtitlePresenter {
    final SubtitleView view;
    final Player player;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new SubtitlePresenter$1(this);
    int startTime;
    int endTime;

    SubtitlePresenter(SubtitleView view, Player player) {
        this.view = view;
        this.player = player;
    }

    void watch(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    void hideSubtitle() {
        handler.removeCallbacks(poll);
        view.hide();
    }

    void stop() {
        handler.removeCallbacks(poll);
    }
}
