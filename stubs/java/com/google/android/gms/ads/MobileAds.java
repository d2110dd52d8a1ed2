/*
 * Stand-in for Google Mobile Ads' MobileAds: there is no ad service here. Its rewarded video ad has
 * no ad to serve and reports a failed load to its listener, as on a phone with no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    /** The failure code the ad service gives when it can't be reached. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new UnfilledRewardedVideoAd();
    }

    private static class UnfilledRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
        }
    }
}
