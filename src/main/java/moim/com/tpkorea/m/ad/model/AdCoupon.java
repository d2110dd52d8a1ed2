/*
 * Serializable bean for one coupon: codes, title, goods name, type, icon, point, notice, expiry
 * check and dates, and state. Most accessors are plain. setCouponNotice adds a condition label to
 * non-empty text. The two expiry setters rewrite dates into yyyy-MM-dd through the shared format
 * field, and keep the raw text when it does not parse.
 */
package moim.com.tpkorea.m.ad.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdCoupon implements Serializable {

    private String couponCode;
    private String couponTitle;
    private String goodsNM;
    private String couponType;
    private String couponIcon;
    private String couponPoint;
    private String couponNotice;
    private String recCode;
    private int expCheck;
    private String expDateStart;
    private String expDateEnd;
    private String goodsSeq;
    private String regId;
    private String accountCode;
    private String adCode;
    private String couponState;
    /**
     * Each coupon has its own instance, used by both expiry setters. DateFormat is Serializable,
     * so it travels with the bean. Locale.KOREA fixes the locale the pattern is applied with.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getGoodsNM() {
        return goodsNM;
    }

    public void setGoodsNM(String goodsNM) {
        this.goodsNM = goodsNM;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponIcon() {
        return couponIcon;
    }

    public void setCouponIcon(String couponIcon) {
        this.couponIcon = couponIcon;
    }

    public String getCouponPoint() {
        return couponPoint;
    }

    public void setCouponPoint(String couponPoint) {
        this.couponPoint = couponPoint;
    }

    public String getCouponNotice() {
        return couponNotice;
    }

    public void setCouponNotice(String couponNotice) {
        // Only non-empty text gets the prefix; null or empty text is stored unchanged. A value
        // read back from getCouponNotice and passed in again gets the prefix a second time.
        if(!TextUtils.isEmpty(couponNotice)){
            this.couponNotice = "조건 : " + couponNotice;
        }
        else this.couponNotice = couponNotice;
    }

    public int getExpCheck() {
        return expCheck;
    }

    public void setExpCheck(int expCheck) {
        this.expCheck = expCheck;
    }

    public String getExpDateStart() {
        return expDateStart;
    }

    public void setExpDateStart(String expDateStart) {
        if(!TextUtils.isEmpty(expDateStart)){
            try{
                // Parsing and then formatting normalizes the value. A single-digit month or day
                // comes back zero-padded. Anything after the day, such as a time part, is dropped,
                // because parse stops where the pattern ends.
                this.expDateStart = format.format(format.parse(expDateStart));
            }catch (Exception e){
                e.printStackTrace();
                // On a ParseException the original text is kept as is, so the getter may return a
                // value that is not in yyyy-MM-dd.
                this.expDateStart = expDateStart;
            }
        }else this.expDateStart = expDateStart;
    }

    public String getExpDateEnd() {
        return expDateEnd;
    }

    public void setExpDateEnd(String expDateEnd) {
        if(!TextUtils.isEmpty(expDateEnd)){
            try {
                // Same round trip as setExpDateStart. The two dates are normalized independently
                // and never compared.
                this.expDateEnd = format.format(format.parse(expDateEnd));
            }catch (Exception e){
                e.printStackTrace();
                this.expDateEnd = expDateEnd;
            }
        }
        else this.expDateEnd = expDateEnd;
    }

    public String getGoodsSeq() {
        return goodsSeq;
    }

    public void setGoodsSeq(String goodsSeq) {
        this.goodsSeq = goodsSeq;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public String getCouponState() {
        return couponState;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }
}
