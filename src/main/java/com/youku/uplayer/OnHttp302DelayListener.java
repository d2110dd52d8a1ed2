/*
 * Two callbacks that report an int 302 delay time, for video and for ads.
 */
package com.youku.uplayer;

public interface OnHttp302DelayListener {
    void onVideo302Delay(int time);

    void onAd302Delay(int time);
}
