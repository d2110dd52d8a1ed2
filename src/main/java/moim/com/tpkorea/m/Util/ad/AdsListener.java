/*
 * Receives the rewarded video events that both ad wrappers relay, including a reward item that the
 * Google wrapper may pass as null.
 */
package moim.com.tpkorea.m.Util.ad;

public interface AdsListener {
    void onRewardedAdOpened();

    void onRewarded(AdsRewardItem pReward);

    void onRewardedAdClosed();

    void onRewardedAdLeftApplication();

    void onRewardedStarted();

    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(int errorCode, String errMsg);
}
