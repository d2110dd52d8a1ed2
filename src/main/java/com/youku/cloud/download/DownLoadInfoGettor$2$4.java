package com.youku.cloud.download;

class DownLoadInfoGettor$2$4 implements Runnable {
    final AntiTheftCallback outer;

    DownLoadInfoGettor$2$4(AntiTheftCallback outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        // A connection failure reports the same -100 code and message as DownLoadInfoGettor$2$5.
        outer.listener.onError(-100, "连接失败");
    }
}
