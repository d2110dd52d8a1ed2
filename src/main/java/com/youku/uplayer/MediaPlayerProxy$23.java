package com.youku.uplayer;

import com.youku.core.log.AppLog;

/**
 * All three network callbacks only log. onNetWorkSpeed prints the object's string form, and null
 * prints as null.
 */
class MediaPlayerProxy$23 implements OnNetworkSpeedPerMinute {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$23(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSpeedUpdate(int speed) {
        AppLog.debug("MediaPlayerProxy", "onSpeedUpdate-->" + speed);
    }

    @Override
    public void onNetWorkIncome(int netWorkIncome) {
        AppLog.debug("MediaPlayerProxy", "onNetWorkIncome-->" + netWorkIncome);
    }

    @Override
    public void onNetWorkSpeed(Object netWorkSpeed) {
        AppLog.debug("MediaPlayerProxy", "onNetWorkSpeed-->" + netWorkSpeed);
    }
}
