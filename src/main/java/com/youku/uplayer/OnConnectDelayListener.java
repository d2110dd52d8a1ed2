/*
 * Two callbacks that report an int connect time, one for video and one for ads.
 */
package com.youku.uplayer;

public interface OnConnectDelayListener {
    void onVideoConnectDelay(int time);

    void onAdConnectDelay(int time);
}
