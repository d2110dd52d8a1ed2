/*
 * Declares the lifecycle both ad wrappers implement: create, listen, load, check, show and
 * destroy.
 */
package moim.com.tpkorea.m.Util.ad;

public interface IAds {
    void create();
    void setRewardedVideoAdListener(AdsListener pListener);
    void loadAd();
    boolean isLoaded();
    void showAd();
    void destroy();
}
