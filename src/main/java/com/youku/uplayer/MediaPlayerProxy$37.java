package com.youku.uplayer;

import com.youku.core.log.AppLog;

class MediaPlayerProxy$37 implements OnCpuUsageListener {
    final MediaPlayerProxy this$0;

    MediaPlayerProxy$37(MediaPlayerProxy this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCpuUsage(int cpuUsage) {
        AppLog.debug("MediaPlayerProxy", "onCpuUsage-->" + cpuUsage);
    }
}
