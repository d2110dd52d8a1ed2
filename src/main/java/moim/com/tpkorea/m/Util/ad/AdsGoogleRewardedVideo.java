/*
 * Wraps the Google Mobile Ads rewarded video API behind IAds. The constructor does all the setup:
 * it initializes the SDK with the app id from resources, obtains the rewarded video instance and
 * installs a listener that forwards each SDK event to the current AdsListener. Because of that,
 * create() has nothing to do. Callers then set a listener, load and show, and destroy() drops only
 * the listener.
 */
package moim.com.tpkorea.m.Util.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import moim.com.tpkorea.m.R;

public class AdsGoogleRewardedVideo implements IAds {
    private static String TAG = "AdsGoogleRewardedVideo";

    private AdsListener mCallBack = null;
    private Context mContext = null;
    private RewardedVideoAd mAd;

    public AdsGoogleRewardedVideo(Context pContext) {
        mContext = pContext;

        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(pContext, pContext.getResources().getString(R.string.admob_app_id));
        mAd = MobileAds.getRewardedVideoAdInstance(pContext);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // Every forwarder checks mCallBack because events can arrive before a listener is set
            // or after destroy() has cleared it.
            public void onRewardedVideoAdLoaded() {
                if (mCallBack != null) {
                    mCallBack.onRewardedAdLoaded();
                }
            }

            public void onRewardedVideoAdOpened() {
                if (mCallBack != null) {
                    mCallBack.onRewardedAdOpened();
                }
            }

            public void onRewardedVideoStarted() {

                if (mCallBack != null) {
                    mCallBack.onRewardedStarted();
                }
            }

            public void onRewardedVideoAdClosed() {
                if (mCallBack != null) {
                    mCallBack.onRewardedAdClosed();
                }
            }

            public void onRewarded(RewardItem rewardItem) {
                if (mCallBack != null) {
                    AdsRewardItem lItem = null;

                    // When the SDK passes no reward item, the listener receives null, so
                    // onRewarded implementations must handle that.
                    if (rewardItem != null) {
                        lItem = new AdsRewardItem(rewardItem.getType(), rewardItem.getAmount());
                    }

                    mCallBack.onRewarded(lItem);
                }
            }

            public void onRewardedVideoAdLeftApplication() {
                if (mCallBack != null) {
                    mCallBack.onRewardedAdLeftApplication();
                }
            }

            public void onRewardedVideoAdFailedToLoad(int i) {
                if (mCallBack != null) {
                    // Only the numeric code comes from the SDK; the message is fixed text.
                    mCallBack.onRewardedAdFailedToLoad(i, "Admob Error");
                }
            }
        });
    }

    @Override
    public void create() {

    }

    @Override
    public void setRewardedVideoAdListener(AdsListener pListener) {
        mCallBack = pListener;
    }

    @Override
    public void loadAd() {
        if(mAd == null) {
            return;
        }
        // A fresh default AdRequest is built on every call.
        mAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }

    @Override
    public boolean isLoaded() {
        if(mAd != null) {
            return mAd.isLoaded();
        }
        return false;
    }

    @Override
    public void showAd() {
        if(mAd == null) {
            return;
        }
        // Unlike the Audience Network wrapper, a show requested before loading finishes is not
        // remembered for later.
        mAd.show();
    }

    /**
     * Only the listener is released, so the fragment that set it is not kept. The instance keeps
     * working after destroy(), because loadRewardedVideoAd sets a new listener right after it.
     */
    @Override
    public void destroy() {
        mCallBack = null;
    }
}
