/*
 * Adapts OkHttp's asynchronous Callback to NetworkCallback; both methods run on OkHttp's worker
 * thread, not the main thread.
 */
package com.youku.network.call;

import com.youku.network.NetworkCallback;
import com.youku.network.NetworkResponse;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Delivers the outcome of an enqueued CallConfig request to its NetworkCallback.
 */
class CallResult implements Callback {
    final NetworkCallback callback;

    CallResult(NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NetworkResponse response = NetworkResponse.create();
        CallConfig.fail(response, e);
        callback.onFinish(response);
    }

    @Override
    public void onResponse(Call call, Response r) throws IOException {
        NetworkResponse response = NetworkResponse.create();
        // If reading the body fails, the failure path builds a fresh response with code -1, so the
        // callback still gets one onFinish.
        try {
            CallConfig.fill(response, r);
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        callback.onFinish(response);
    }
}
