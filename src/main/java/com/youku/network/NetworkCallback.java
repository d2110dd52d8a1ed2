package com.youku.network;

/**
 * Receives the response of a YKNetwork call.
 */
public interface NetworkCallback {
    void onFinish(NetworkResponse response);
}
