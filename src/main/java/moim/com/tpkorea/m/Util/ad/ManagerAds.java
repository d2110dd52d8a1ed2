/*
 * Picks one rewarded video wrapper at construction and forwards each call to it behind a null
 * check. Callers set a listener, create, load, then check or show the ad, and destroy it when
 * done.
 */
package moim.com.tpkorea.m.Util.ad;

import android.content.Context;

import moim.com.tpkorea.m.Util.Constant;

public class ManagerAds {

    private boolean mIsEnableAdmob = true;
    private Context mContext = null;
    private AdsGoogleRewardedVideo mGoogleAdVideo = null;
    private AdsAudienceNetworkRewardedVideo mFacebookAdVideo = null;

    public ManagerAds(Context pContext) {

        if(Constant.Config.ENABLE_GMS == false) {

        }
        // The flag is set to true here and nowhere else, so only the Google wrapper is built and
        // each flag check below takes its Google branch.
        mIsEnableAdmob = true;

        mContext = pContext;

        if (mIsEnableAdmob) {
            // Building this wrapper already initializes the SDK and obtains the ad instance,
            // before create() is called.
            mGoogleAdVideo = new AdsGoogleRewardedVideo(mContext);
        } else {
            mFacebookAdVideo = new AdsAudienceNetworkRewardedVideo(mContext);
        }
    }

    public void create() {
        if (mIsEnableAdmob) {
            if(mGoogleAdVideo != null) {
                mGoogleAdVideo.create();
            }
        } else {
            if(mFacebookAdVideo != null) {
                mFacebookAdVideo.create();
            }
        }
    }

    /**
     * Returns false when the chosen wrapper is missing, the same answer as for an ad that has not
     * loaded.
     */
    public boolean isLoadVideoAd() {
        if (mIsEnableAdmob) {
            if(mGoogleAdVideo != null) {
                return mGoogleAdVideo.isLoaded();
            }
        } else {
            if(mFacebookAdVideo != null) {
                return mFacebookAdVideo.isLoaded();
            }
        }
        return false;
    }

    public void showVideoAd() {
        if (mIsEnableAdmob) {
            if(mGoogleAdVideo != null) {
                mGoogleAdVideo.showAd();
            }
        } else {
            if(mFacebookAdVideo != null) {
                mFacebookAdVideo.showAd();
            }
        }
    }

    public void loadVideoAd() {
        if (mIsEnableAdmob) {
            if(mGoogleAdVideo != null) {
                mGoogleAdVideo.loadAd();
            }
        } else {
            if(mFacebookAdVideo != null) {
                mFacebookAdVideo.loadAd();
            }
        }
    }

    public void setAdsListener(AdsListener pListener) {
        if (mIsEnableAdmob) {
            if(mGoogleAdVideo != null) {
                mGoogleAdVideo.setRewardedVideoAdListener(pListener);
            }
        } else {
            if(mFacebookAdVideo != null) {
                mFacebookAdVideo.setRewardedVideoAdListener(pListener);
            }
        }
    }

    /**
     * Both wrappers are checked without the flag, so whichever one was built is released.
     */
    public void destroy() {
        if(mGoogleAdVideo != null) {
            mGoogleAdVideo.destroy();
        }
        if(mFacebookAdVideo != null) {
            mFacebookAdVideo.destroy();
        }
    }
}
