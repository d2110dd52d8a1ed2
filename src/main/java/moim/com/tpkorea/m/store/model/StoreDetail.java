/*
 * Holds the details of one store as a serializable bean. Each field is written through its setter
 * and read back through its getter, except the three image and leaflet lists, which are appended
 * through add methods. No method reads or changes another field, so every value is independent and
 * no call order is needed, except that the list getters return null until the first add. Codes
 * such as listOpt, cTimeChk and cardOpt are kept as strings, so callers compare them as text, for
 * example "1".equals(getBookingOpt()), not as numbers. Review scores are primitive floats plus an
 * int count, so they read as 0 until set.
 */
package moim.com.tpkorea.m.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class structure.
 * Adding, removing or retyping a field changes it, and an instance serialized before the change
 * then fails to deserialize with an InvalidClassException. Every field is a String, an ArrayList
 * or a primitive, and all of these serialize with the object.
 */
public class StoreDetail implements Serializable {
    private String LCode;
    private String MCode;
    private String SCode;
    private String SSCode;
    private String BCode;
    private String subS;            // 업그레이드 업종들만 나옴
    private String MCategoryLCode;
    private String MCategoryMCode;
    private String MCategorySCode;
    /**
     * Stored as a string, so "0", "1" and "2" must be compared with equals; the setter accepts any
     * other value, or null, without complaint.
     */
    private String listOpt;         // 0 - 일반업종, 1 - 사후관리 업종, 2 - 프리미엄리스팅 업종
    /**
     * Coordinates are stored as text and nothing here parses or validates them. A caller that
     * needs a numeric position must parse xCode and yCode itself and handle null or non-numeric
     * values.
     */
    private String xCode;           // 맵에 UI 노출될 x 좌표
    private String yCode;           // 맵에 UI 노출될 y 좌표
    private String addrN;           // 약칭 주소
    private String addr;            // 맵에 UI 노출될 주소
    private String pCode;           // 업체코드
    private String pName;           // 업체명
    private String pTitle;          // 업체명 : 항상 먼저나옴
    private String cFax;            // 업체 FAX 번호
    private String cHP;             // 업체 전화번호 1
    private String cHP2;            // 업체 전화번호 2
    /**
     * This class never applies the choice: cHP, cHP2 and cHPOpt are set separately, so the caller
     * that displays a number must read cHPOpt and pick the field itself.
     */
    private String cHPOpt;          // 업체 전화번호 노출 선택(0 - 대표번호 : cHP, 1 - 전화번호2 : cHP2)
    private String dliAddr;         // 대행 배송 주소(고객센터용 - 업체관리에서는 수정불가)
    private String dliPrice;        // 대행 배송비(고객센터용 - 업체관리에서는 수정불가)
    /**
     * The setter stores any string, so an unlisted code such as "5" is kept as is. Changing
     * cTimeChk away from "0" does not clear cOpenTime or cCloseTime, so earlier times stay until
     * they are overwritten.
     */
    private String cTimeChk;        // 영업시간 임시휴무 설정(특정요일 : “0”, 임시휴무 : “1”, 연중무휴 : “2”, “예약마감” : “3”, “임시영업” : “4”)
    private String cOpenTime;       // 영업시간 임시휴무 설정이 특점요일(“0”)일 경우 영업시작 [월요일] [09:00] 이런식으로 값이 “[월요일] [09:00]”이 들어오면 됩니다. 특점요일이 2개 이샹 일경우 [특점요일]+[특점요일] 구조로 처리 됨
    private String cCloseTime;      // 영업시간 임시휴무 설정이 특점요일(“0”)일 경우 영업시작 [월요일] [23:00] 이런식으로 값이 “[월요일] [23:00]”이 들어오면 됩니다. 특점요일이 2개 이샹 일경우 [특점요일]+[특점요일] 구조로 처리 됨
    private String cInfor;          // 상세정보
    private String cUrl;            // URL 더보기 주소
    private String urlKey;          // URL 더보기 타이틀
    private String pMov;            // 코키시피 비디오 URL
    private String specStudent;     // 특수 대학 범위 지정 코드(모든대학생 : 999, 특정대학 : “학교명”)
    private String specAdmin;       // 특수 동별 업종 코드(모든동 : 999, 특정동 : “동이름”)
    private String pStat;           // 업체 상태 코드(1. 정상 사용중 - 1, 이용중지 - v, 해지 - d)
    private String cardOpt;         // 신용카드 가능여부(신용카드 가능 : “6”, 은련카드 가능 : “7”, 두개다 가능 : “8”, 둘 모두 지원 불가능 : “9”)
    private String bookingOpt;      // 예약바로가기 메뉴 설정(예약 버튼 사용 : “1”, 사용 안함 : “0”)
    private String orderOpt;        // 주문메뉴 설정(주문메뉴 노출 : “1”, 사용안함 : “0”)
    private String menuState;        // 메뉴요청 설정(주문메뉴 노출 : “1”, 사용안함 : “0”)
    /**
     * specDeli and specDeliCode are separate fields, and setting one never updates the other.
     */
    private String specDeli;        // 특수 업종 코드 배달 가능(특수 배달 업종이면 : “sd”, 아니면 : ”nosd”)
    private String specTheme;       // 특수 업종 코드(출근업소 : ”out”, 룸싸롱 업소 : “gub”)
    private String inCallIdx;       // 수신번호(있는 경우 해당 번호로 연결)
    private String univercity;      // 캠퍼스 대학 서비스 사용 업체(서비스 사용 : Y, 사용안함 : N)
    private String incate;          // 캠퍼스 대학 카테고리
    private String O2OOption;      // O2O쿠폰(특가) 사용 가능 여부(사용안함 : “0”, 사용 : “4”)
    private String nativeTxt;      // 해당 코드가1이면 네이티브 텍스트 제공
    private String menuSource;     // 메뉴 소스
    private String specDeliCode;   // 특수업종 배달코드
    private String KPN01;
    private String KPN02;
    private String SPN01;
    private String SPN02;
    private String APN01;
    private String APN02;
    private String APN03;
    private String APN04;
    private String APN05;
    private String mcodeName;
    /**
     * The three lists start as null and have no setter. Each is created on the first call to its
     * add method and only grows afterwards, so a store with no thumbnails returns null, not an
     * empty list, from getThumbList.
     */
    private ArrayList<String> thumbList;
    private ArrayList<String> leafletList;
    /**
     * Nothing links leafletTextList to leafletList. If callers add a leaflet and its text in step,
     * the two line up by index; otherwise their sizes can differ, and index i of one need not
     * match index i of the other.
     */
    private ArrayList<String> leafletTextList;
    private String storeImage;
    /**
     * Primitive floats default to 0.0f, so a store whose reviews were never set cannot be told
     * apart from one that averages zero.
     */
    private float fReview ; // 평균 별
    private float sReview;
    private float dReview;

    /**
     * reviewNo is a float while reviewCount is an int. Neither is derived from the other or from
     * the averages above, so each must be set on its own.
     */
    private float reviewNo;
    private int reviewCount ;

    public String getSpecCompanyCode() {
        return specCompanyCode;
    }

    public void setSpecCompanyCode(String specCompanyCode) {
        this.specCompanyCode = specCompanyCode;
    }

    /**
     * Declared after its accessors, which Java allows because field order in a class body does not
     * affect methods; it is still serialized with the fields above.
     */
    private String specCompanyCode;

    public String getLCode() {
        return LCode;
    }

    public void setLCode(String LCode) {
        this.LCode = LCode;
    }

    public String getMCode() {
        return MCode;
    }

    public void setMCode(String MCode) {
        this.MCode = MCode;
    }

    public String getSCode() {
        return SCode;
    }

    public void setSCode(String SCode) {
        this.SCode = SCode;
    }

    public String getSSCode() {
        return SSCode;
    }

    public void setSSCode(String SSCode) {
        this.SSCode = SSCode;
    }

    public String getBCode() {
        return BCode;
    }

    public void setBCode(String BCode) {
        this.BCode = BCode;
    }

    public String getSubS() {
        return subS;
    }

    public void setSubS(String subS) {
        this.subS = subS;
    }

    public String getMCategoryLCode() {
        return MCategoryLCode;
    }

    public void setMCategoryLCode(String MCategoryLCode) {
        this.MCategoryLCode = MCategoryLCode;
    }

    public String getMCategoryMCode() {
        return MCategoryMCode;
    }

    public void setMCategoryMCode(String MCategoryMCode) {
        this.MCategoryMCode = MCategoryMCode;
    }

    public String getMCategorySCode() {
        return MCategorySCode;
    }

    public void setMCategorySCode(String MCategorySCode) {
        this.MCategorySCode = MCategorySCode;
    }

    public String getListOpt() {
        return listOpt;
    }

    public void setListOpt(String listOpt) {
        this.listOpt = listOpt;
    }

    public String getAddrN() {
        return addrN;
    }

    public void setAddrN(String addrN) {
        this.addrN = addrN;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getxCode() {
        return xCode;
    }

    public void setxCode(String xCode) {
        this.xCode = xCode;
    }

    public String getyCode() {
        return yCode;
    }

    public void setyCode(String yCode) {
        this.yCode = yCode;
    }

    public String getcFax() {
        return cFax;
    }

    public void setcFax(String cFax) {
        this.cFax = cFax;
    }

    public String getcHP() {
        return cHP;
    }

    public void setcHP(String cHP) {
        this.cHP = cHP;
    }

    public String getcHP2() {
        return cHP2;
    }

    public void setcHP2(String cHP2) {
        this.cHP2 = cHP2;
    }

    public String getcHPOpt(){
        return cHPOpt;
    }

    public void setcHPOpt(String cHPOpt){
        this.cHPOpt = cHPOpt;
    }

    public String getDliAddr() {
        return dliAddr;
    }

    public void setDliAddr(String dliAddr) {
        this.dliAddr = dliAddr;
    }

    public String getDliPrice() {
        return dliPrice;
    }

    public void setDliPrice(String dliPrice) {
        this.dliPrice = dliPrice;
    }

    public String getcTimeChk() {
        return cTimeChk;
    }

    public void setcTimeChk(String cTimeChk) {
        this.cTimeChk = cTimeChk;
    }

    public String getcOpenTime() {
        return cOpenTime;
    }

    public void setcOpenTime(String cOpenTime) {
        this.cOpenTime = cOpenTime;
    }

    public String getcCloseTime() {
        return cCloseTime;
    }

    public void setcCloseTime(String cCloseTime) {
        this.cCloseTime = cCloseTime;
    }

    public String getcInfor() {
        return cInfor;
    }

    public void setcInfor(String cInfor) {
        this.cInfor = cInfor;
    }

    public String getcUrl() {
        return cUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getpMov() {
        return pMov;
    }

    public void setpMov(String pMov) {
        this.pMov = pMov;
    }

    public String getSpecStudent() {
        return specStudent;
    }

    public void setSpecStudent(String specStudent) {
        this.specStudent = specStudent;
    }

    public String getSpecAdmin() {
        return specAdmin;
    }

    public void setSpecAdmin(String specAdmin) {
        this.specAdmin = specAdmin;
    }

    public String getpStat(){
        return pStat;
    }

    public void setpStat(String pStat){
        this.pStat = pStat;
    }

    public String getCardOpt() {
        return cardOpt;
    }

    public void setCardOpt(String cardOpt) {
        this.cardOpt = cardOpt;
    }

    public String getBookingOpt() {
        return bookingOpt;
    }

    public void setBookingOpt(String bookingOpt) {
        this.bookingOpt = bookingOpt;
    }

    public String getOrderOpt() {
        return orderOpt;
    }

    public void setOrderOpt(String orderOpt) {
        this.orderOpt = orderOpt;
    }

    public String getMenuState() {
        return menuState;
    }

    public void setMenuState(String menuState) {
        this.menuState = menuState;
    }

    public String getSpecDeli() {
        return specDeli;
    }

    public void setSpecDeli(String specDeli) {
        this.specDeli = specDeli;
    }

    public String getSpecTheme() {
        return specTheme;
    }

    public void setSpecTheme(String specTheme) {
        this.specTheme = specTheme;
    }

    public String getInCallIdx() {
        return inCallIdx;
    }

    public void setInCallIdx(String inCallIdx) {
        this.inCallIdx = inCallIdx;
    }

    public String getUnivercity() {
        return univercity;
    }

    public void setUnivercity(String univercity) {
        this.univercity = univercity;
    }

    public String getIncate() {
        return incate;
    }

    public void setIncate(String incate) {
        this.incate = incate;
    }

    public String getO2OOption() {
        return O2OOption;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment reaches the field without needing this.
     */
    public void setO2OOption(String o2OOption) {
        O2OOption = o2OOption;
    }

    public String getNativeTxt() {
        return nativeTxt;
    }

    public void setNativeTxt(String nativeTxt) {
        this.nativeTxt = nativeTxt;
    }

    public String getMenuSource() {
        return menuSource;
    }

    public void setMenuSource(String menuSource) {
        this.menuSource = menuSource;
    }

    public String getSpecDeliCode(){
        return specDeliCode;
    }

    public void setSpecDeliCode(String specDeliCode){
        this.specDeliCode = specDeliCode;
    }

    public String getKPN01(){
        return KPN01;
    }

    public void setKPN01(String KPN01){
        this.KPN01 = KPN01;
    }

    public String getKPN02(){
        return KPN02;
    }

    public void setKPN02(String KPN02){
        this.KPN02 = KPN02;
    }

    public String getSPN01(){
        return SPN01;
    }

    public void setSPN01(String SPN01){
        this.SPN01 = SPN01;
    }

    public String getSPN02(){
        return SPN02;
    }

    public void setSPN02(String SPN02){
        this.SPN02 = SPN02;
    }

    public String getAPN01(){
        return APN01;
    }

    public void setAPN01(String APN01){
        this.APN01 = APN01;
    }

    public String getAPN02(){
        return APN02;
    }

    public void setAPN02(String APN02){
        this.APN02 = APN02;
    }

    public String getAPN03(){
        return APN03;
    }

    public void setAPN03(String APN03){
        this.APN03 = APN03;
    }

    public String getAPN04(){
        return APN04;
    }

    public void setAPN04(String APN04){
        this.APN04 = APN04;
    }

    public String getAPN05(){
        return APN05;
    }

    public void setAPN05(String APN05){
        this.APN05 = APN05;
    }

    /**
     * Returns the live internal list, not a copy, so a caller that adds to or clears it changes
     * this object; it returns null if addThumbList was never called.
     */
    public ArrayList<String> getThumbList() {
        return thumbList;
    }

    /**
     * Creates the list on first use, so a fresh object needs no setup. A null thumb or a duplicate
     * is appended like any other value, and insertion order is kept.
     */
    public void addThumbList(String thumb) {
        if(thumbList == null){
            thumbList = new ArrayList<>();
        }
        thumbList.add(thumb);
    }

    public ArrayList<String> getLeafletList() {
        return leafletList;
    }

    /**
     * Uses the same lazy creation as addThumbList. Calling this without a matching
     * addLeafletTextList leaves the two leaflet lists at different lengths.
     */
    public void addLeafletList(String leaflet) {
        if(leafletList == null){
            leafletList = new ArrayList<>();
        }
        leafletList.add(leaflet);
    }

    /**
     * Like the other list getters, this returns null before the first add and the internal list
     * afterwards.
     */
    public ArrayList<String> getLeafletTextList() {
        return leafletTextList;
    }

    public void addLeafletTextList(String leafletText) {
        if(leafletTextList == null){
            leafletTextList = new ArrayList<>();
        }
        leafletTextList.add(leafletText);
    }

    public float getfReview() {
        return fReview;
    }

    public void setfReview(float fReview) {
        this.fReview = fReview;
    }

    public float getsReview() {
        return sReview;
    }

    public void setsReview(float sReview) {
        this.sReview = sReview;
    }

    public float getdReview() {
        return dReview;
    }

    public void setdReview(float dReview) {
        this.dReview = dReview;
    }

    public float getReviewNo() {
        return reviewNo;
    }

    public void setReviewNo(float reviewNo) {
        this.reviewNo = reviewNo;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * A single image value kept apart from thumbList: adding thumbnails does not set it, and
     * setting it does not add to the list.
     */
    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getMcodeName() {
        return mcodeName;
    }

    public void setMcodeName(String mcodeName) {
        this.mcodeName = mcodeName;
    }
}
