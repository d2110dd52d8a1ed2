/*
 * Decides when a SubtitleView's line should be hidden. watch records the line's span and starts
 * one polling runnable on the main looper, which checks the player position and then posts itself
 * again. hideSubtitle hides the view and removes pending polls; stop only removes them.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import android.os.Handler;
import android.os.Looper;

import com.youku.playerservice.Player;
import com.youku.upsplayer.util.UpsLogger;

/**
 * Polls the playback position (PositionPoller, every 500 ms) while a line is shown, and
 * hides the line once the position leaves its span.
 */
class SubtitlePresenter {
    final SubtitleView view;
    final Player player;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can find every pending post of it.
     */
    private final Runnable poll = new PositionPoller(this);
    int startTime;
    int endTime;

    SubtitlePresenter(SubtitleView view, Player player) {
        this.view = view;
        this.player = player;
    }

    void watch(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Removing first leaves one poll pending when watch is called again for a new line.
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

    private static class PositionPoller implements Runnable {
        final SubtitlePresenter presenter;

        PositionPoller(SubtitlePresenter presenter) {
            this.presenter = presenter;
        }

        // 每500毫秒检查一次播放位置，不在字幕时间段内则隐藏字幕
        @Override
        public void run() {
            int position = this.presenter.player.getCurrentPosition();
            // An endTime of 0 or less means the line has no end, so only a position before
            // startTime hides it. With a span of 1000 to 3000, positions 500 and 3500 hide the
            // line and 2000 keeps it.
            if (position < this.presenter.startTime || (position > this.presenter.endTime && this.presenter.endTime > 0)) {
                UpsLogger.debug("SubtitlePresenter", "hideSubtitle()");
                this.presenter.hideSubtitle();
            }
            this.presenter.handler.postDelayed(this, 500);
        }
    }
}
