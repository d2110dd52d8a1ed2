/*
 * Holds a reward's type and amount as mutable values. The wrappers fill it from SDK data, or with
 * a fixed type and an amount of 1 for Audience Network.
 */
package moim.com.tpkorea.m.Util.ad;

public class AdsRewardItem {
    private String mType = null;
    private int mAmount = 0;


    public AdsRewardItem(String pType, int pAmount) {
        mType = pType;
        mAmount = pAmount;
    }

    public String getType() {
        return mType;
    }

    public int getAmount() {
        return mAmount;
    }

    public void setType(String pType) {
        mType = pType;
    }

    public void setAmount(int pAmount) {
        mAmount = pAmount;
    }
}
