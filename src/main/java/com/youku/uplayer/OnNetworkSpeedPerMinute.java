package com.youku.uplayer;

/**
 * Three callbacks: an int speed, an int income, and an untyped speed object.
 */
public interface OnNetworkSpeedPerMinute {
    void onSpeedUpdate(int speed);

    void onNetWorkIncome(int netWorkIncome);

    void onNetWorkSpeed(Object netWorkSpeed);
}
