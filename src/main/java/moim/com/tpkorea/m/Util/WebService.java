package moim.com.tpkorea.m.Util;

import android.util.Log;
import java.net.URLEncoder;
import moim.com.tpkorea.m.etc.model.CouponList;

/**
 * Builds request URLs as plain strings; no method here sends a request. Values are joined by
 * string concatenation, so a null argument becomes the literal text "null" (spec_id=null) and an
 * int becomes its decimal form (from=20). Except where URLEncoder is called, values go in
 * unencoded. Callers must pass text without &, =, #, ? or spaces, or the query splits differently.
 * Every method writes the full URL, query values included, to the debug log under TAG.
 */
public class WebService {
    private static final String TAG = "WebService";

    public String MAIN_BANNER(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/moim_banner_v1.0.php");
        Log.d(TAG, "MAIN_BANNER : " + urlString.toString());
        return urlString.toString();
    }

    public String OPTION_CALL_BANNER(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/moim_option_banner_v1.0.php");
        Log.d(TAG, "CALL_OPTION_BANNER : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_USER_DEVICE(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/check_current_device_v1.0.php");
        Log.d(TAG, "CHECK_USER_DEVICE : " + urlString.toString());
        return urlString.toString();
    }

    public String VERSION_CHECK(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/new_ver_check_global.php");
        Log.d(TAG, "CHECK_USER_DEVICE : " + urlString.toString());
        return urlString.toString();
    }

    public String UPDATE_FOLLOW_NEW(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/update_set_follow_new_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d(TAG, "CHECK_USER_DEVICE : " + urlString.toString());
        return urlString.toString();
    }

    //kct 번호 가져오기
    public String GET_KCTNUMBER(String spec_company_code){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/get_kct_number_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        Log.d(TAG, "GET_KCTNUMBER : " + urlString.toString());
        return urlString.toString();
    }
    //kct 개별업체 가져오기
    public String GET_INDIVIDUAL_PROCESS(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/individual_phone_process_v1.2.php");
        Log.d(TAG, "GET_INDIVIDUAL_PROCESS : " + urlString.toString());
        return urlString.toString();
    }
    //업체 통화 목록 가져오기
    public String GET_STORE_DIALOG(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/get_store_call_list_v1.0.php");
        Log.d(TAG, "GET_STORE_DIALOG : " + urlString.toString());
        return urlString.toString();
    }

    //업체 즐겨찾기/팔로우/통화/등록 정보 전송하기
    public String STORE_BOOK_DATA(String spec_id, String spec_company_code, String favorite, String follow, String call, String regist){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/setStoreBookData_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&spec_company_code="+spec_company_code);
        urlString.append("&favorite="+favorite);
        urlString.append("&follow="+follow);
        urlString.append("&call="+call);
        urlString.append("&regist="+regist);
        Log.d(TAG, "STORE_BOOK_DATA : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * from and type are appended in decimal. For example, from=20 and type=1 give
     * "&from=20&type=1".
     */
    public String GET_BEST_REWARD(String spec_id, int from, int type){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/get_best_reward_more_v1.2.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        urlString.append("&type="+type);
        Log.d(TAG, "GET_BEST_REWARD : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_REWARD_SEARCH(String spec_id, String search, int type){
        StringBuilder urlString = new StringBuilder();
        // UTF-8 is always supported, so in practice only a null argument to encode lands in this
        // catch.
        try {
            urlString.append("https://member.appserver.example/reward/get_reward_search_v1.1.php?");
            urlString.append("spec_id="+spec_id);
            // URLEncoder.encode form-encodes the term, so "red shoes" is sent as "red+shoes" and
            // each Hangul syllable becomes three %XX bytes. A null search throws here. The catch
            // then returns only "...?spec_id=..." with no search or type. Nothing is logged in
            // that case, because the log call sits inside the try.
            urlString.append("&search="+ URLEncoder.encode(search,"utf-8"));
            urlString.append("&type="+type);
            Log.d(TAG, "GET_REWARD_SEARCH : " + urlString.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        return urlString.toString();
    }

    public String GET_CHART_INFO(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/get_ad_info_v1.2.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG, "SET_USER_APP_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_USER_APP_INFO(String spec_id, String appCode, String shopName, String shopType, String shoppoint){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/set_user_app_info_v1.0.php?");
        // If shopName or shopType is null, encode throws and appending stops at that key. The
        // partial URL is still logged and returned below.
        try {
            urlString.append("spec_id="+spec_id);
            urlString.append("&appCode="+appCode);
            // Only shopName and shopType are encoded. spec_id, appCode and shoppoint go in as
            // given, so they must already be free of &, =, # and spaces.
            urlString.append("&shopName="+ URLEncoder.encode(shopName,"utf-8"));
            urlString.append("&shopType="+ URLEncoder.encode(shopType,"utf-8"));
            urlString.append("&shoppoint="+shoppoint);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d(TAG, "SET_USER_APP_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_FAVORITE_APP(String spec_id, int from){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/get_horizon_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG, "GET_FAVORITE_APP : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * This overload without paging calls a different script (get_best_reward_list) than the
     * from/type overload (get_best_reward_more).
     */
    public String GET_BEST_REWARD(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/get_best_reward_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG, "GET_BEST_REWARD : " + urlString.toString());
        return urlString.toString();
    }

    public String MAKE_KCT_NUMBER_USER(String host_url){
        StringBuilder urlString = new StringBuilder();

        urlString.append(host_url+"make_kct_number_to_user_v1.1.php?");

        Log.d(TAG, "MAKE_KCT_NUMBER_USER : " + urlString.toString());
        return urlString.toString();
    }

    public String RECOMMEND_KCTNUMBER(String host, String number){
        StringBuilder urlString = new StringBuilder();

        // host must end with "/" because the script name is appended with no separator.
        urlString.append(host+"recommend_kct_number_v1.0.php?");
        urlString.append("number="+number);

        Log.d(TAG, "RECOMMEND_KCTNUMBER : " + urlString.toString());
        return urlString.toString();

    }

    // kct 번호 삭제하기
    public String DELETE_PHONE_NUMBER(String spec_id, String number){
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/phonebook/delete_phone_number_ios_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&number="+number);
        Log.d(TAG, "Delete_phone_number : " + urlString.toString());
        return urlString.toString();

    }

    public String GET_SPECIAL_LIST(){
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/member/special_list_v1.0.php");

        Log.d(TAG, "GET_SPECIAL_LIST : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_MY_EMAIL(String number){
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/member/get_email_account_v1.0.php?");
        // number goes out under the key phoneNum.
        urlString.append("phoneNum="+number);

        Log.d(TAG, "GET_MY_EMAIL : " + urlString.toString());
        return urlString.toString();

    }

    public String GET_RECOMMEND_USER(String phone){
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/member/check_recommend_member_v1.0.php?");
        urlString.append("phone="+phone);

        Log.d(TAG, "GET_RECOMMEND_USER : " + urlString.toString());
        return urlString.toString();
    }


    public String VALID_COUPON_LIST(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/get_user_coupon_v1.0.php");

        Log.d(TAG, "VALID_COUPON_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String USED_COUPON_LIST(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/get_user_used_coupon_v1.0.php");

        Log.d(TAG, "USED_COUPON_LIST : " + urlString.toString());
        return urlString.toString();
    }
    /**
     * Same script as the no-argument overload, with spec_id added to the query.
     */
    public String USED_COUPON_LIST(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/get_user_used_coupon_v1.0.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d(TAG, "USED_COUPON_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String ORDER_LIST(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/d_OrderList_v1.0.php?");
        // The caller's spec_id is sent under the key buyer_id for this script.
        urlString.append("buyer_id="+spec_id);

        Log.d(TAG, "ORDER_LIST : " + urlString.toString());
        return urlString.toString();
    }

    // 서버에 물건 구입 여부 확인
    public String SET_BILLING_CHECK(String oid){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/billingCheck_v1.0.php?");
        urlString.append("oid="+oid);
        Log.d(TAG, " SET_BILLING_CHECK : " + urlString.toString());
        return urlString.toString();
    }

    // 주문번호 상세 정보 가져오기
    public String ORDER_DETAILS(String oid){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/d_OrderDetails_v1.0.php?");
        // The key is upper-case OID here and lower-case oid in SET_BILLING_CHECK. Each is sent
        // exactly as written.
        urlString.append("OID="+oid);
        Log.d(TAG, "ORDER_DETAILS : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_USER_RESERVATION(String spec_id, int from){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/get_user_reservation_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG, "GET_USER_RESERVATION : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_RESERVATION_CANCEL(String spec_id, String OID){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/set_reservation_cancel_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&OID="+OID);
        Log.d(TAG, "SET_RESERVATION_CANCEL : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * seq is sent under the key GLSEQ.
     */
    public String NOTICE_LIST(int from, String seq){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/__notice_global.php?");
        urlString.append("from="+from);
        urlString.append("&GLSEQ="+seq);
        Log.d(TAG, "NOTICE_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_NOTICE_FROM_SERVER(String seq, int type){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/notice_info_v1.0.php?");
        urlString.append("seq="+seq);
        urlString.append("&type="+type);
        Log.d(TAG, "GET_NOTICE_FROM_SERVER : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PUSH_SNS(String spec_id, String gubun, int from, String seq){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/push_my_state_global.php?");
        // The id goes out as specid, without the underscore used by most other methods.
        urlString.append("specid="+spec_id);
        urlString.append("&gubun="+gubun);
        urlString.append("&from="+from);
        urlString.append("&GLSEQ="+seq);
        Log.d(TAG, "GET_PUSH_SNS : " + urlString.toString());
        return urlString.toString();
    }

    // 스탬프 적립
    public String SET_STAMPCOUPON(String specID , String phone, CouponList couponList) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/navigation/setStamp_v1.0.php?");
        // The id key is spelled specID here, not spec_id. Each script gets the key exactly as
        // written.
        urlString.append("specID="+specID);
        // couponList must be non-null, since both getters are called on it directly.
        urlString.append("&couponNumber="+couponList.getCouponNumber());
        urlString.append("&power="+couponList.getCouponPower());
        urlString.append("&phone="+phone);
        Log.d(TAG, " SET_STAMPCOUPON : " + urlString.toString());
        return urlString.toString();
    }

    // 스탬프 쿠폰 사용하기
    public String USE_COUPON(String couponNumber, int couponPower, String spec_id){
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/navigation/useCoupon_v1.0.php?");
        urlString.append("coupon="+couponNumber);
        urlString.append("&power="+couponPower);
        urlString.append("&spec_id="+spec_id);
        Log.d(TAG, " USE_COUPON : " + urlString.toString());
        return urlString.toString();

    }

    // 스탬프 쿠폰 사용하기
    public String USE_COUPON(String couponNumber, String couponPower, String spec_id, String coupon_key, String type){
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.appserver.example/navigation/useCoupon_v1.0.php?");
        urlString.append("coupon="+couponNumber);
        urlString.append("&power="+couponPower);
        urlString.append("&spec_id="+spec_id);
        urlString.append("&coupon_key="+coupon_key);
        urlString.append("&type="+type);
        Log.d(TAG, " USE_COUPON : " + urlString.toString());
        return urlString.toString();

    }


    public String GET_MOIM_POINT(String shared_id , String spec_id ,String tr_seq){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_coin_present_v1.0.php?");
        // shared_id goes out under the key share_id.
        urlString.append("share_id="+shared_id);
        urlString.append("&spec_id="+spec_id);
        urlString.append("&tr_seq="+tr_seq);
        Log.d(TAG,"GET_MOIM_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String SEND_MOIM_POINT(String spec_id , String sub_id ,String tr_seq){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/set_coin_present_v1.1.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&sub_id="+sub_id);
        urlString.append("&tr_seq="+tr_seq);
        Log.d(TAG,"SEND_MOIM_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_FRIEND_LIST(String spec_id , int from){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_coin_friend_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG,"GET_FRIEND_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_RECOMMEND_LIST(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_recommend_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"GET_RECOMMEND_LIST : " + urlString.toString());
        return urlString.toString();

    }


    public String SET_CALL_POINT(String spec_id, String call_time, String called_number, String type){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/update_callpoint_v1.3.php?");
        urlString.append("spec_id="+spec_id);
        // call_time goes out under the key calltime.
        urlString.append("&calltime="+call_time);
        urlString.append("&called_number="+called_number);
        urlString.append("&type="+type);
        Log.d(TAG,"SET_CALL_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_BADGE_INIT(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/moim_push_badgecountupdate_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"SET_BADGE_INIT : " + urlString.toString());
        return urlString.toString();
    }

    public String USER_TOTAL_POINT_INFO(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_totalpoint_user_info_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"USER_TOTAL_POINT_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String USER_MPOINT_LIST(String spec_id, String startDate, String type, int from, String lang ){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_points_from_start_end_date_global.php?");
        urlString.append("spec_id="+spec_id);
        // startDate is sent raw under start_date_forsearch, so it must contain no spaces or &.
        urlString.append("&start_date_forsearch="+startDate);
        urlString.append("&type="+type);
        urlString.append("&from="+from);
        urlString.append("&LANG="+lang);
        Log.d(TAG,"USER_MPOINT_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String USER_MPOINT_LIST_NEWCHK_CLEAR(String spec_id, String startDate ){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/update_point_newcheck_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        // The date value is sent under the key current_date, not start_date_forsearch as in
        // USER_MPOINT_LIST.
        urlString.append("&current_date="+startDate);
        Log.d(TAG,"USER_MPOINT_LIST_NEWCHK_CLEAR : " + urlString.toString());
        return urlString.toString();
    }

    public String ASK_REFUND_CASH(String spec_id, String request_name, String bank_name, String account_number, String refund_amount, String phone){
        StringBuilder urlString = new StringBuilder();
        // request_name and bank_name are the only encoded values here. A null in either one stops
        // the URL right before that key, and the truncated URL is still logged and returned.
        try {
            urlString.append("https://member.appserver.example/point/refund_request_v1.0.php?");
            urlString.append("spec_id="+spec_id);
            urlString.append("&request_name="+ URLEncoder.encode(request_name,"utf-8"));
            urlString.append("&bank_name="+ URLEncoder.encode(bank_name,"utf-8"));
            // account_number, refund_amount and phone are appended as given, so they must already
            // hold no &, =, # or spaces. phone goes out under the key buyer_phone.
            urlString.append("&account_number="+account_number);
            urlString.append("&refund_amount="+refund_amount);
            urlString.append("&buyer_phone="+phone);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d(TAG,"ASK_REFUND_CASH : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_VALID_POINT(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_user_point_v1.1.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"GET_USER_VALID_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_INVISIBLE_POINT_NEW(String tableKey, String tableName){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/update_set_point_new_v1.0.php?");
        // tableKey and tableName are appended unencoded, exactly as given.
        urlString.append("tableKey="+tableKey);
        urlString.append("&tableName="+tableName);
        Log.d(TAG,"SET_INVISIBLE_POINT_NEW : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_REFUND_STATE(String spec_id, int from){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_refund_state_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG,"GET_REFUND_STATE : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_BRAND_SHOP(String code){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/point/get_brand_point_shop_v1.2.php?");
        // code is sent under the key category_code.
        urlString.append("category_code="+code);
        Log.d(TAG,"GET_BRAND_SHOP : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_SHARED_URL(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/member/");
        urlString.append("get_share_url_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"GET_USER_SHARED_URL : " + urlString.toString());
        return urlString.toString();
    }
}
