package com.youku.network;

import com.youku.network.call.CallConfig;

/**
 * Runs one MtopRequest, on the calling thread (syncCall) or on the network pool (asyncCall).
 */
public class YKNetwork {
    final CallConfig delegate;

    public YKNetwork(MtopRequest request) {
        delegate = new CallConfig(request);
    }

    public void syncCall(NetworkCallback callback) {
        new YKNetwork$1(this, callback).run();
    }

    public void asyncCall(NetworkCallback callback) {
        NetworkExecutors.getThreadPool().execute(new YKNetwork$2(this, callback));
    }
}
