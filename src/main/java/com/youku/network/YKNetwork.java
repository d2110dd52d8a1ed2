/*
 * Wraps one request in a CallConfig and pairs a YKNetwork with a NetworkCallback in Runnables, so
 * the call starts on whichever thread or executor runs them.
 */
package com.youku.network;

import com.youku.network.call.CallConfig;

/**
 * Holds the CallConfig through which ExecuteTask (execute) and EnqueueTask (enqueue) send one
 * MtopRequest.
 */
public class YKNetwork {
    /**
     * Made once per instance; both task kinds read this same object, so they act on one call
     * configuration.
     */
    final CallConfig delegate;

    public YKNetwork(MtopRequest request) {
        delegate = new CallConfig(request);
    }

    private static class ExecuteTask implements Runnable {
       final YKNetwork network;
       final NetworkCallback callback;

       ExecuteTask(YKNetwork network, NetworkCallback callback) {
          this.network = network;
          this.callback = callback;
       }

       @Override
       public void run() {
          // Hands the callback to the delegate; the response goes to that callback, since run
          // returns nothing.
          this.network.delegate.execute(this.callback);
       }
    }

    private static class EnqueueTask implements Runnable {
       final YKNetwork network;
       final NetworkCallback callback;

       EnqueueTask(YKNetwork network, NetworkCallback callback) {
          this.network = network;
          this.callback = callback;
       }

       @Override
       public void run() {
          this.network.delegate.enqueue(this.callback);
       }
    }
}
