/*
 * Wraps an Audience Network rewarded video ad behind IAds and relays SDK events to one
 * AdsListener. create() must run first, because it builds the ad and its listener; while the ad is
 * null, loadAd and showAd do nothing and isLoaded returns false. showAd on an unloaded ad only
 * sets mMustShow, and the next onAdLoaded callback consumes that flag and shows the ad.
 */
package moim.com.tpkorea.m.Util.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;

public class AdsAudienceNetworkRewardedVideo implements IAds {
    private static String TAG = "AdsGoogleRewardedVideo";

    private AdsListener mCallBack = null;
    private Context mContext = null;
    private RewardedVideoAd mAd;
    private boolean mMustShow = false;

    public AdsAudienceNetworkRewardedVideo(Context pContext) {
        mContext = pContext;
    }

    @Override
    public void create() {
        mAd = new RewardedVideoAd(mContext, "YOUR_PLACEMENT_ID"); //생성자 안으로 넣을지 고혀해야함.
        mAd.setAdListener(new RewardedVideoAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (mCallBack != null) {
                    mCallBack.onRewardedAdFailedToLoad(adError.getErrorCode(), adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(mCallBack != null) {
                    mCallBack.onRewardedAdLoaded();
                }
                if(mMustShow) {
                    // The flag is cleared before show() so that a later load does not show the ad
                    // a second time.
                    mMustShow = false;
                    mAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                if(mCallBack != null) {
                    // The completion callback carries no reward data, so a fixed type and an
                    // amount of 1 are reported.
                    AdsRewardItem lItem = new AdsRewardItem("AudienceNetwork", 1);
                    mCallBack.onRewarded(lItem);
                }
            }

            @Override
            public void onRewardedVideoActivityDestroyed() {


            }

            @Override
            public void onRewardedVideoClosed() {
                if(mCallBack != null) {
                    mCallBack.onRewardedAdClosed();
                }
            }
        });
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
        mAd.loadAd();
    }

    @Override
    public boolean isLoaded() {
        if(mAd != null) {
            return mAd.isAdLoaded();
        }
        return false;
    }

    @Override
    public void showAd() {
        if(mAd == null) {
            return;
        }
        if(mAd.isAdLoaded()) {
            mAd.show();
        } else {
            // Nothing here starts a load, so the deferred show happens only once loadAd has been
            // called and the load completes.
            mMustShow = true;
        }
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
            // Nulling the field turns every later call into a no-op until create() builds a new
            // ad.
            mAd = null;
        }
    }
}
