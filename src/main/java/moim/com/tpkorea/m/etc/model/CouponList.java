/*
 * Carries one coupon record as a mutable set of fields, each with its own setter and getter, no
 * constructor logic and no checks. Because it is Serializable, an instance can travel whole in an
 * Intent or Bundle extra. Several values exist twice under near-identical names backed by separate
 * fields. The Pay-prefixed accessors use one set and the plain accessors the other, so a value
 * written through one is never seen through the other. getXYCode is the only method that derives a
 * value.
 */
package moim.com.tpkorea.m.etc.model;

import java.io.Serializable;

public class CouponList implements Serializable {
    /**
     * Reached through setPName and getpName. The p_name field below belongs to setPayPName and
     * getPayPName, and the two never share a value.
     */
    private String pName;
    private String kct_number;
    private String p_stat;
    private String cAddr;
    private String newAddr;
    /**
     * seq is written only by setPaySeq and read by getPaySeq.
     */
    private String seq;
    /**
     * The Pay-side twin of specCompanyCode: setPaySpecCompanyCode fills this field, while
     * setSpecCompanyCode fills the other.
     */
    private String spec_company_code;
    private String p_name;
    private String categoryDep;
    /**
     * Filled by setSpecCompanyCode and read by getSpecCompanyCode, independently of
     * spec_company_code above.
     */
    private String specCompanyCode;
    private String openTime;
    private String closeTime;
    private String image;
    private String minimumPay;
    private String bonusText;
    private String user_date;
    private String cu_dis;
    private String cu_dis_tit;
    private String cu_dis_end;
    private String spec_admin;
    /**
     * couponStat and couponNumber belong to setCouponStat and setCouponNumber. Their snake-case
     * twins coupon_stat and coupon_number are used only by the Pay-prefixed accessors.
     */
    private String couponStat;
    private String couponType;
    private String couponNumber;
    private String couponTitle;
    private String cashback_code;
    private String cubook_code;
    private String cate_1;
    /**
     * Read and written only through setDeliveryCouponPrice and getDeliveryCouponPrice, not through
     * any Pay accessor.
     */
    private String coupon_price;
    private String coupon_number;
    private String coupon_uKey;
    private String coupon_name;
    private String regdate;
    private String coupon_stat;
    private String couponCheck;
    private String note;
    private String startDate;
    private String limitDate;
    private String storePW;
    private String costPrice;
    private String discountPrice;
    private String salePrice;
    private String change_seq;
    private String change_spec_company_code;
    private String change_p_name;
    private String change_coupon_number;
    private String change_coupon_ukey;
    private String change_coupon_name;
    private String change_regdate;
    private String change_coupon_stat;
    private String change_buyer_id;
    private String couponOpt;
    private String buyer_id;
    private String store_id;
    private String shop_name;
    private String change_used_date;
    private String coupon_view_no;
    private String change_store_id;
    /**
     * Kept as strings with no parsing. getXYCode joins them.
     */
    private String xCode;
    private String yCode;
    /**
     * A String, while discountRate below is an int. Nothing in this class converts between prices,
     * pays and rates.
     */
    private String discountPay;

    /**
     * Ints default to 0 and can_use_delivery_coupon to false until set, so a 0 or false from a
     * getter cannot be told apart from a value never provided.
     */
    private int categoryLCode;
    private int categoryMCode;
    private int categorySCode;
    private int categorySSCode;
    private int usePlace;
    private int bonusType;
    private int discountRate;
    private int canUSe;
    private int type;
    private int coupon_idx;
    private int change_coupon_idx;
    private int coupon_power;
    private int coupon_cnt;
    private int coupon_dcnt;
    private boolean can_use_delivery_coupon;

    /**
     * The only field given an explicit default: a new coupon reports visible until
     * setIsVisible(false) is called.
     */
    private boolean isVisible = true;

    public void setCate1(String cate1){
        this.cate_1 = cate1;
    }

    public void setCouponPower(int coupon_power){
        this.coupon_power = coupon_power;
    }

    public void setCouponCnt(int coupon_cnt){
        this.coupon_cnt = coupon_cnt;
    }

    public void setCouponDCnt(int coupon_dcnt){
        this.coupon_dcnt = coupon_dcnt;
    }

    public void setPName(String pName){ this.pName = pName; }

    public void setKctNumber(String kct_number){ this.kct_number = kct_number; }

    public void setOpenTime(String open_time){ this.openTime = open_time; }

    public void setCloseTime(String closeTime){ this.closeTime = closeTime; }

    public void setImage(String image){
        this.image = image;
    }

    public void setPStat(String pStat){ this.p_stat = pStat; }

    public void setCAddr(String cAddr){this.cAddr = cAddr; }

    public void setNewAddr(String newAddr){ this.newAddr = newAddr; }


    /**
     * cu_dis, cu_dis_tit and cu_dis_end are three separate strings. The last is read back through
     * getCudisEne.
     */
    public void setCuDis(String cu_dis){ this.cu_dis = cu_dis; }

    public void setCuDisTit(String cudis){ this.cu_dis_tit = cudis; }

    public void setCuDisEnd(String cu_dis_end) { this.cu_dis_end = cu_dis_end; }

    public void setSpecAdmin(String spec_admin){ this.spec_admin = spec_admin; }

    /**
     * The parameter is named spec_company_code, but the value goes into specCompanyCode, not into
     * the field of that name.
     */
    public void setSpecCompanyCode(String spec_company_code){
        this.specCompanyCode = spec_company_code;
    }

    public void setCategoryDep(String category_dep){
        this.categoryDep = category_dep;
    }

    public void setCategoryLCode(int category_lcode){
        this.categoryLCode = category_lcode;
    }

    public void setCategoryMCode(int category_mcode){
        this.categoryMCode = category_mcode;
    }

    public void setCategorySCode(int category_scode){
        this.categorySCode = category_scode;
    }

    public void setCategorySSCode(int category_sscode){
        this.categorySSCode = category_sscode;
    }

    public void setUsePlace(int use_place){
        this.usePlace = use_place;
    }

    public void setCouponType(String couponType){
        this.couponType = couponType;
    }

    public void setCouponTitle(String title){
        this.couponTitle = title;
    }

    public void setBonusType(int bonusType){ this.bonusType = bonusType; }

    /**
     * Prices are stored exactly as passed, so any formatting the caller supplies comes back
     * unchanged.
     */
    public void setCostPrice(String costPrice) { this.costPrice = costPrice; }

    public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setDiscountPay(String discount_pay){this.discountPay = discount_pay;}

    public void setDiscountRate(int discountRate){
        this.discountRate = discountRate;
    }

    public void setMinimumPay(String minimumPay){
        this.minimumPay = minimumPay;
    }

    /**
     * Lowercase b in setbonusText. The matching getter is getBonusText.
     */
    public void setbonusText(String bonusText){
        this.bonusText = bonusText;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public void setLimitDate(String limitDate){
        this.limitDate = limitDate;
    }

    public void setStorePW(String storePW){
        this.storePW = storePW;
    }

    public void setCouponStat(String couponStat){
        this.couponStat = couponStat;
    }
    public void setXCode(String xCode){
        this.xCode = xCode;
    }

    public void setYCode(String yCode){
        this.yCode = yCode;
    }

    public void setNote(String note){
        this.note = note;
    }

    public void setCouponNumber(String couponNumber){
        this.couponNumber = couponNumber;
    }

    /**
     * Stores into the field spelled canUSe, the same field getCanUse reads.
     */
    public void setCanUse(int canUse){
        this.canUSe = canUse;
    }

    public void setCouponCheck(String check){
        this.couponCheck = check;
    }

    public int getCanUse(){
        return this.canUSe;
    }

    public String getCouponNumber(){
        return this.couponNumber;
    }

    public String getSpecCompanyCode(){
        return this.specCompanyCode;
    }

    public String getCategoryDep(){
        return this.categoryDep;
    }

    public int getCategoryLCode(){
        return this.categoryLCode;
    }

    public int getCategoryMCode(){
        return this.categoryMCode;
    }

    public int getCategorySCode(){
        return this.categorySCode;
    }

    public int getCategorySSCode(){
        return this.categorySSCode;
    }

    public int getBonusType(){
        return this.bonusType;
    }

    public int getUsePlace(){
        return this.usePlace;
    }

    public String getCouponType(){
        return this.couponType;
    }

    public String getCouponTitle(){
        return this.couponTitle;
    }

    public String getCostPrice() { return this.costPrice; }

    public String getDiscountPrice() {
        return this.discountPrice;
    }

    public String getSalePrice() {
        return this.salePrice;
    }

    public String getDiscountPay() {
        return this.discountPay;
    }

    public int getDiscountRate(){
        return this.discountRate;
    }

    public String getMinimumPay(){
        return this.minimumPay;
    }

    public String getBonusText(){
        return this.bonusText;
    }

    public String getStartDate(){
        return this.startDate;
    }

    public String getLimitDate(){
        return this.limitDate;
    }

    public String getStorePW(){
        return this.storePW;
    }

    public String getCouponStat(){
        return this.couponStat;
    }
    public String getXCode(){
        return this.xCode;
    }
    /**
     * Lowercase y in getyCode, unlike getXCode.
     */
    public String getyCode(){
        return this.yCode;
    }
    /**
     * Joins the two values with a slash and no checks: xCode "12" and yCode "34" give "12/34". If
     * yCode is unset the result is "12/null", because string concatenation writes null as that
     * text.
     */
    public String getXYCode() {
        return this.xCode +"/"+ this.yCode;
    }
    public String getNote(){
        return this.note;
    }

    public String getCouponCheck(){
        return this.couponCheck;
    }

    public String getCate1(){
        return this.cate_1;
    }
    public int getCouponPower(){ return this.coupon_power; }

    public int getCouponCnt(){ return this.coupon_cnt; }

    public int getCouponDCnt(){ return this.coupon_dcnt; }

    /**
     * Lowercase p in getpName. It reads pName, not p_name.
     */
    public String getpName(){ return this.pName; }

    public String getKctNumber(){ return this.kct_number; }

    public String getOpenTime(){ return this.openTime; }

    public String getCloseTime(){ return this.closeTime; }

    public String getImage(){
        return this.image;
    }

    public String getPStat(){ return this.p_stat; }

    public String getCAddr(){ return this.cAddr; }

    public String getNewAddr(){ return this.newAddr; }

    public String getCuDis(){ return this.cu_dis; }

    public String getCuDisTit(){ return this.cu_dis_tit; }

    /**
     * Returns cu_dis_end despite the spelling of its name.
     */
    public String getCudisEne(){ return this.cu_dis_end; }

    public String getSpecAdmin(){ return this.spec_admin; }

    public void setCashbackCode(String cashbackcode){ this.cashback_code = cashbackcode; }

    public void setCubookCode(String cubookcode){ this.cubook_code = cubookcode; }

    public String getCashbackCode(){ return this.cashback_code; }

    public String getCubookCode(){ return this.cubook_code; }

    public void setType(int type){ this.type = type; }

    public int getType(){ return this.type; }

    public void setDeliveryCouponPrice(String coupon_price){ this.coupon_price = coupon_price; }

    public String getDeliveryCouponPrice(){ return this.coupon_price; }

    public void setCanUseDeliveryCoupon(boolean can_use){ this.can_use_delivery_coupon = can_use; }

    public boolean getCanUseDeliveryCoupon(){ return this.can_use_delivery_coupon; }

    public void setShopName(String shop_name) {this.shop_name = shop_name;}

    public String getShopName(){return this.shop_name;}

    public void setIsVisible(boolean isVisible){ this.isVisible = isVisible; }

    public boolean getIsVisible(){return this.isVisible; }

    public void setPaySeq(String seq){ this.seq = seq; }

    public void setPaySpecCompanyCode(String spec_company_code){ this.spec_company_code = spec_company_code; }

    public void setPayPName(String p_name){ this.p_name = p_name; }

    public void setPayCouponNumber(String coupon_number){ this.coupon_number = coupon_number; }

    public void setPayCouponUKey(String coupon_uKey){ this.coupon_uKey = coupon_uKey; }

    /**
     * coupon_idx is an int, unlike the string coupon fields around it, so an unset index reads
     * back as 0.
     */
    public void setPayCouponIdx(int idx){ this.coupon_idx = idx; }

    public void setPayCouponName(String coupon_name){ this.coupon_name = coupon_name; }

    public void setPayRegdate(String regdate){ this.regdate = regdate; }

    public void setPayUserDate(String user_date){ this.user_date = user_date; }

    public void setPayCouponStat(String coupon_stat){ this.coupon_stat = coupon_stat; }

    public void setPayBuyerID(String buyer_id){ this.buyer_id = buyer_id; }

    public void setPayStoreID(String store_id){ this.store_id = store_id; }

    // for get
    public String getPaySeq(){ return this.seq; }

    public String getPaySpecCompanyCode(){ return this.spec_company_code; }

    public String getPayPName(){ return this.p_name; }

    /**
     * Reads coupon_number, so a value given to setCouponNumber is not returned here.
     */
    public String getPayCouponNumber(){ return this.coupon_number; }

    public String getPayCouponUkey(){ return this.coupon_uKey; }

    public int getPayCouponIdx(){ return this.coupon_idx; }

    public String getPayCouponName(){ return this.coupon_name; }

    public String getPayRegdate(){ return this.regdate; }

    public String getPayUserDate(){ return this.user_date; }

    /**
     * Reads coupon_stat, which is separate from the couponStat written by setCouponStat.
     */
    public String getPayCouponStat(){ return this.coupon_stat; }

    public String getPayBuyerID(){ return this.buyer_id; }

    public String getPayStoreID(){ return this.store_id; }

    // coupon view no..
    public void setCouponViewNo(String coupon_view_no){ this.coupon_view_no = coupon_view_no; }
    public String getCouponViewNo(){ return this.coupon_view_no; }

    public void setCouponOpt(String couponOpt){
        this.couponOpt = couponOpt;
    }
    public String getCouponOpt(){
        return this.couponOpt;
    }
}
