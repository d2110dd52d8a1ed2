package com.youku.network;

import com.youku.network.call.CallConfig;

/**
 * Holds the CallConfig through which YKNetwork$1 (execute) and YKNetwork$2 (enqueue) send one
 * MtopRequest.
 */
public class YKNetwork {
    final CallConfig delegate;

    public YKNetwork(MtopRequest request) {
        delegate = new CallConfig(request);
    }
}
