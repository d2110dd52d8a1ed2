package com.youku.player2.plugin.baseplayer.subtitle;

import com.youku.upsplayer.util.UpsLogger;

class SubtitlePresenter$1 implements Runnable {
    final SubtitlePresenter presenter;

    SubtitlePresenter$1(SubtitlePresenter presenter) {
        this.presenter = presenter;
    }

    // 每500毫秒检查一次播放位置，不在字幕时间段内则隐藏字幕
    @Override
    public void run() {
        int position = this.presenter.player.getCurrentPosition();
        if (position < this.presenter.startTime || (position > this.presenter.endTime && this.presenter.endTime > 0)) {
            UpsLogger.debug("SubtitlePresenter", "hideSubtitle()");
            this.presenter.hideSubtitle();
        }
        this.presenter.handler.postDelayed(this, 500);
    }
}
