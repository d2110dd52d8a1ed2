package com.youku.cloud.download;

class DownLoadInfoGettor$2$2 implements Runnable {
    final AntiTheftCallback outer;

    DownLoadInfoGettor$2$2(AntiTheftCallback outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        // Paid videos are refused for download, using the same -100 code as the other failures.
        outer.listener.onError(-100, "付费视频不允许下载");
    }
}
