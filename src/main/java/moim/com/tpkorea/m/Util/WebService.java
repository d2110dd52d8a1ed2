/*
 * Builds the request URLs the app uses to reach its web back ends, with one public method per
 * server script. No method opens a connection. Each one returns the finished address as a String,
 * and the caller sends it. Most methods follow the same path: start a StringBuilder with a fixed
 * base address, or with a host the caller supplies, append query parameters in a fixed order,
 * write the result to the debug log under the tag WebService, and return it. Free text goes
 * through URLEncoder with UTF-8. Ids, codes, flags and numbers are joined in exactly as given. The
 * only field is the TAG constant, so calls share no data and need no particular order.
 */
package moim.com.tpkorea.m.Util;

import android.util.Log;
import java.net.URLEncoder;
import moim.com.tpkorea.m.etc.model.CouponList;
import java.io.UnsupportedEncodingException;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import moim.com.tpkorea.m.ai.model.ShareSafeDenyList;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateContactsActivity;
import moim.com.tpkorea.m.bcard.model.BCardCareer;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;
import moim.com.tpkorea.m.phone.model.PhoneCallList;
import java.util.Iterator;
import moim.com.tpkorea.m.ad.model.AdArrow;
import moim.com.tpkorea.m.ad.model.AdCoupon;
import moim.com.tpkorea.m.ad.model.AdUserInfo;
import moim.com.tpkorea.m.ai.model.StoreData;
import moim.com.tpkorea.m.store.model.StoreDetail;

/**
 * Holds no per-instance data, so a fresh WebService and a long-lived one return identical strings
 * for identical arguments. Methods never call each other, so a change to one endpoint's builder
 * cannot affect any other method's output.
 */
public class WebService {
    /**
     * Tag used by the builders near the top of the class. Later methods pass the literal
     * "WebService" instead. The text is the same, so every debug line from this class can be
     * filtered under one tag.
     */
    private static final String TAG = "WebService";

    /**
     * Takes no arguments and appends a fixed base with no query string, so every call returns the
     * same text. The StringBuilder only keeps the method in step with the parameterized builders
     * below it.
     */
    public String MAIN_BANNER(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/moim_banner_v1.0.php");
        Log.d(TAG, "MAIN_BANNER : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Fixed address with no parameters. Its debug label is CALL_OPTION_BANNER, with the words in
     * the opposite order to the method name. Search the log for that label, not the method name.
     */
    public String OPTION_CALL_BANNER(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/moim_option_banner_v1.0.php");
        Log.d(TAG, "CALL_OPTION_BANNER : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Returns a fixed endpoint with no query string, so nothing about the device or user is
     * carried in the URL this method produces.
     */
    public String CHECK_USER_DEVICE(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/check_current_device_v1.0.php");
        Log.d(TAG, "CHECK_USER_DEVICE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Fixed address with no parameters. The debug label it writes is CHECK_USER_DEVICE, which
     * CHECK_USER_DEVICE and UPDATE_FOLLOW_NEW also write, so these lines can only be told apart by
     * the URL printed after the label.
     */
    public String VERSION_CHECK(){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/new_ver_check_global.php");
        Log.d(TAG, "CHECK_USER_DEVICE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * spec_id is concatenated without encoding. A null id becomes the literal text "null", so the
     * query reads "spec_id=null" and no exception is thrown. Java string concatenation turns a
     * null reference into that word.
     */
    public String UPDATE_FOLLOW_NEW(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/version/update_set_follow_new_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d(TAG, "CHECK_USER_DEVICE : " + urlString.toString());
        return urlString.toString();
    }

    //kct 번호 가져오기
    public String GET_KCTNUMBER(String spec_company_code){
        // The single value goes in raw: for code "A100" the query is "spec_company_code=A100". As
        // with every unencoded value in this class, an '&', '=' or space inside it would reach the
        // server unescaped and change how the query splits into pairs.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/get_kct_number_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        Log.d(TAG, "GET_KCTNUMBER : " + urlString.toString());
        return urlString.toString();
    }
    //kct 개별업체 가져오기
    public String GET_INDIVIDUAL_PROCESS(){
        // No parameters are attached, so the returned address is constant across calls.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/individual_phone_process_v1.2.php");
        Log.d(TAG, "GET_INDIVIDUAL_PROCESS : " + urlString.toString());
        return urlString.toString();
    }
    //업체 통화 목록 가져오기
    public String GET_STORE_DIALOG(){
        // Bare endpoint with no '?' and no query, constant on every call.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/phonebook/get_store_call_list_v1.0.php");
        Log.d(TAG, "GET_STORE_DIALOG : " + urlString.toString());
        return urlString.toString();
    }

    //업체 즐겨찾기/팔로우/통화/등록 정보 전송하기
    public String STORE_BOOK_DATA(String spec_id, String spec_company_code, String favorite, String follow, String call, String regist){
        // Appends six raw values in argument order. For ("u1","S9","1","0","1","0") the query is
        // "spec_id=u1&spec_company_code=S9&favorite=1&follow=0&call=1&regist=0". The four flags
        // are Strings, so their exact form (1/0, Y/N or anything else) is chosen by the caller and
        // passed through untouched.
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
     * This is the paged overload. from and type are ints, so Java's decimal conversion renders
     * them: GET_BEST_REWARD("u1", 20, 2) gives "spec_id=u1&from=20&type=2", and a negative from
     * would appear with its minus sign. The one-argument overload further down targets a different
     * script and sends no paging values.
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
        // Everything, including the base address, is appended inside the try. Only search is
        // encoded: "red shoes" becomes "red+shoes", and each Hangul syllable becomes three %XX
        // escapes.
        try {
            urlString.append("https://member.appserver.example/reward/get_reward_search_v1.1.php?");
            urlString.append("spec_id="+spec_id);
            urlString.append("&search="+ URLEncoder.encode(search,"utf-8"));
            urlString.append("&type="+type);
            Log.d(TAG, "GET_REWARD_SEARCH : " + urlString.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        return urlString.toString();
    }

    /**
     * Single raw spec_id. The debug label written here is SET_USER_APP_INFO, not this method's
     * name, so its lines mix with those of the next method.
     */
    public String GET_CHART_INFO(String spec_id){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/get_ad_info_v1.2.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG, "SET_USER_APP_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_USER_APP_INFO(String spec_id, String appCode, String shopName, String shopType, String shoppoint){
        StringBuilder urlString = new StringBuilder();
        // The base is appended before the try. Whatever fails later, the result still starts with
        // the full address.
        urlString.append("https://member.appserver.example/reward/set_user_app_info_v1.0.php?");
        try {
            urlString.append("spec_id="+spec_id);
            urlString.append("&appCode="+appCode);
            // shopName and shopType are encoded. appCode and shoppoint are raw. A null shopName
            // throws inside encode, the catch swallows it, and the method returns
            // "...?spec_id=…&appCode=…". The log after the catch still runs, so that shortened URL
            // is what appears in the debug output.
            urlString.append("&shopName="+ URLEncoder.encode(shopName,"utf-8"));
            urlString.append("&shopType="+ URLEncoder.encode(shopType,"utf-8"));
            urlString.append("&shoppoint="+shoppoint);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d(TAG, "SET_USER_APP_INFO : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * from is an int appended as decimal: GET_FAVORITE_APP("u1", 0) yields "spec_id=u1&from=0".
     */
    public String GET_FAVORITE_APP(String spec_id, int from){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/reward/get_horizon_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG, "GET_FAVORITE_APP : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Overload with no paging that targets a list script rather than the one used by the
     * three-argument form. Java chooses between the two by argument count alone, so adding a
     * parameter here could collide with that signature.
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

        // The base comes from the caller. host_url is joined straight to the script name with
        // nothing in between, so it must end in '/', or the script name fuses onto its last path
        // segment. The result ends in '?' with no parameters following.
        urlString.append(host_url+"make_kct_number_to_user_v1.1.php?");

        Log.d(TAG, "MAKE_KCT_NUMBER_USER : " + urlString.toString());
        return urlString.toString();
    }

    public String RECOMMEND_KCTNUMBER(String host, String number){
        StringBuilder urlString = new StringBuilder();

        // The same host rule as MAKE_KCT_NUMBER_USER applies: host must end in '/'. For number
        // "12345" the query part after the script name is "number=12345", raw.
        urlString.append(host+"recommend_kct_number_v1.0.php?");
        urlString.append("number="+number);

        Log.d(TAG, "RECOMMEND_KCTNUMBER : " + urlString.toString());
        return urlString.toString();

    }

    // kct 번호 삭제하기
    public String DELETE_PHONE_NUMBER(String spec_id, String number){
        StringBuilder urlString = new StringBuilder();

        // Deletion is keyed on spec_id and number together. Both are raw, so a number written with
        // '+' reaches the server as a space, because a query string reads '+' as a space.
        urlString.append("https://member.appserver.example/phonebook/delete_phone_number_ios_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&number="+number);
        Log.d(TAG, "Delete_phone_number : " + urlString.toString());
        return urlString.toString();

    }

    public String GET_SPECIAL_LIST(){
        StringBuilder urlString = new StringBuilder();

        // Constant endpoint with no parameters.
        urlString.append("https://member.appserver.example/member/special_list_v1.0.php");

        Log.d(TAG, "GET_SPECIAL_LIST : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_MY_EMAIL(String number){
        StringBuilder urlString = new StringBuilder();

        // The argument named number is sent under the key phoneNum. The server sees only that key.
        urlString.append("https://member.appserver.example/member/get_email_account_v1.0.php?");
        urlString.append("phoneNum="+number);

        Log.d(TAG, "GET_MY_EMAIL : " + urlString.toString());
        return urlString.toString();

    }

    public String GET_RECOMMEND_USER(String phone){
        StringBuilder urlString = new StringBuilder();

        // phone is sent exactly as passed. No digits are stripped, padded or reformatted before it
        // is appended.
        urlString.append("https://member.appserver.example/member/check_recommend_member_v1.0.php?");
        urlString.append("phone="+phone);

        Log.d(TAG, "GET_RECOMMEND_USER : " + urlString.toString());
        return urlString.toString();
    }


    public String VALID_COUPON_LIST(){
        StringBuilder urlString = new StringBuilder();
        // Parameterless coupon list endpoint. Its output never varies.
        urlString.append("https://member.appserver.example/navigation/get_user_coupon_v1.0.php");

        Log.d(TAG, "VALID_COUPON_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String USED_COUPON_LIST(){
        StringBuilder urlString = new StringBuilder();
        // No-argument overload. It uses the same script as the spec_id overload below, but has no
        // '?' and no query, so the server receives no user id from the URL.
        urlString.append("https://member.appserver.example/navigation/get_user_used_coupon_v1.0.php");

        Log.d(TAG, "USED_COUPON_LIST : " + urlString.toString());
        return urlString.toString();
    }
    public String USED_COUPON_LIST(String spec_id){
        StringBuilder urlString = new StringBuilder();
        // Overload that adds the '?' and a raw spec_id: for "u1" the query is "spec_id=u1". Java
        // chooses this form when one String is passed.
        urlString.append("https://member.appserver.example/navigation/get_user_used_coupon_v1.0.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d(TAG, "USED_COUPON_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String ORDER_LIST(String spec_id){
        StringBuilder urlString = new StringBuilder();
        // The argument is named spec_id but sent under buyer_id. The three-argument ORDER_LIST
        // later in the class points at a newer script and adds type and from.
        urlString.append("https://member.appserver.example/navigation/d_OrderList_v1.0.php?");
        urlString.append("buyer_id="+spec_id);

        Log.d(TAG, "ORDER_LIST : " + urlString.toString());
        return urlString.toString();
    }

    // 서버에 물건 구입 여부 확인
    public String SET_BILLING_CHECK(String oid){
        StringBuilder urlString = new StringBuilder();
        // oid is appended raw under the lower-case key oid. A two-argument overload later adds
        // type on a different host.
        urlString.append("https://member.appserver.example/navigation/billingCheck_v1.0.php?");
        urlString.append("oid="+oid);
        Log.d(TAG, " SET_BILLING_CHECK : " + urlString.toString());
        return urlString.toString();
    }

    // 주문번호 상세 정보 가져오기
    public String ORDER_DETAILS(String oid){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.appserver.example/navigation/d_OrderDetails_v1.0.php?");
        // The key here is upper-case OID, while SET_BILLING_CHECK sends lower-case oid. Query keys
        // are read by name exactly as written, so the case must not be changed.
        urlString.append("OID="+oid);
        Log.d(TAG, "ORDER_DETAILS : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_USER_RESERVATION(String spec_id, int from){
        StringBuilder urlString = new StringBuilder();
        // GET_USER_RESERVATION("u1", 10) yields "spec_id=u1&from=10". from is an int, so no
        // formatting choices arise.
        urlString.append("https://member.appserver.example/navigation/get_user_reservation_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG, "GET_USER_RESERVATION : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_RESERVATION_CANCEL(String spec_id, String OID){
        StringBuilder urlString = new StringBuilder();
        // Cancellation is identified by the pair spec_id and OID, both raw, with the order id
        // under the upper-case key OID.
        urlString.append("https://member.appserver.example/navigation/set_reservation_cancel_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&OID="+OID);
        Log.d(TAG, "SET_RESERVATION_CANCEL : " + urlString.toString());
        return urlString.toString();
    }

    public String NOTICE_LIST(int from, String seq){
        StringBuilder urlString = new StringBuilder();
        // from comes first and the caller's seq goes out as GLSEQ: NOTICE_LIST(10, "3") yields
        // "from=10&GLSEQ=3".
        urlString.append("https://member.appserver.example/navigation/__notice_global.php?");
        urlString.append("from="+from);
        urlString.append("&GLSEQ="+seq);
        Log.d(TAG, "NOTICE_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_NOTICE_FROM_SERVER(String seq, int type){
        StringBuilder urlString = new StringBuilder();
        // type is chosen by the caller here. GET_NOTICE_CONTENTS, later in the class, calls a
        // script of the same name on another host with type fixed to 0.
        urlString.append("https://member.appserver.example/navigation/notice_info_v1.0.php?");
        urlString.append("seq="+seq);
        urlString.append("&type="+type);
        Log.d(TAG, "GET_NOTICE_FROM_SERVER : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PUSH_SNS(String spec_id, String gubun, int from, String seq){
        StringBuilder urlString = new StringBuilder();
        // spec_id is sent as specid, with no underscore. The order is specid, gubun, from, GLSEQ,
        // and only from is a number.
        urlString.append("https://member.appserver.example/navigation/push_my_state_global.php?");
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

        // The body builds the URL before anything is returned.
        urlString.append("https://member.appserver.example/navigation/setStamp_v1.0.php?");
        urlString.append("specID="+specID);
        // couponNumber and power are read from the CouponList here. A null couponList throws
        // NullPointerException at this getter, and nothing in the method catches it. Whatever the
        // getters return is concatenated raw.
        urlString.append("&couponNumber="+couponList.getCouponNumber());
        urlString.append("&power="+couponList.getCouponPower());
        urlString.append("&phone="+phone);
        Log.d(TAG, " SET_STAMPCOUPON : " + urlString.toString());
        return urlString.toString();
    }

    // 스탬프 쿠폰 사용하기
    public String USE_COUPON(String couponNumber, int couponPower, String spec_id){
        StringBuilder urlString = new StringBuilder();

        // couponPower is an int rendered in decimal. The five-argument overload takes it as a
        // String and adds coupon_key and type to the same script.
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

        // Same first three keys as the int overload, then coupon_key and type. A null in either of
        // the last two produces the literal "null" in the query rather than leaving the key out.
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
        // The argument shared_id is sent as share_id, without the 'd'. tr_seq follows spec_id, and
        // all three are raw.
        urlString.append("https://member.appserver.example/point/get_coin_present_v1.0.php?");
        urlString.append("share_id="+shared_id);
        urlString.append("&spec_id="+spec_id);
        urlString.append("&tr_seq="+tr_seq);
        Log.d(TAG,"GET_MOIM_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String SEND_MOIM_POINT(String spec_id , String sub_id ,String tr_seq){
        StringBuilder urlString = new StringBuilder();
        // Pairs the sender's spec_id with a sub_id and a tr_seq in that order, all unencoded. The
        // server receives exactly the three strings given.
        urlString.append("https://member.appserver.example/point/set_coin_present_v1.1.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&sub_id="+sub_id);
        urlString.append("&tr_seq="+tr_seq);
        Log.d(TAG,"SEND_MOIM_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_FRIEND_LIST(String spec_id , int from){
        StringBuilder urlString = new StringBuilder();
        // GET_FRIEND_LIST("u1", 30) yields "spec_id=u1&from=30".
        urlString.append("https://member.appserver.example/point/get_coin_friend_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG,"GET_FRIEND_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_RECOMMEND_LIST(String spec_id){
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id on a point-directory script.
        urlString.append("https://member.appserver.example/point/get_recommend_list_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"GET_RECOMMEND_LIST : " + urlString.toString());
        return urlString.toString();

    }


    public String SET_CALL_POINT(String spec_id, String call_time, String called_number, String type){
        StringBuilder urlString = new StringBuilder();
        // call_time goes out as calltime, without the underscore. called_number and type are
        // appended raw, so a number containing '+' arrives as a space.
        urlString.append("https://member.appserver.example/point/update_callpoint_v1.3.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&calltime="+call_time);
        urlString.append("&called_number="+called_number);
        urlString.append("&type="+type);
        Log.d(TAG,"SET_CALL_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_BADGE_INIT(String spec_id){
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id. The only thing that varies between calls is that id.
        urlString.append("https://member.appserver.example/version/moim_push_badgecountupdate_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"SET_BADGE_INIT : " + urlString.toString());
        return urlString.toString();
    }

    public String USER_TOTAL_POINT_INFO(String spec_id){
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id. The script reports total points for that user.
        urlString.append("https://member.appserver.example/point/get_totalpoint_user_info_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"USER_TOTAL_POINT_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String USER_MPOINT_LIST(String spec_id, String startDate, String type, int from, String lang ){
        StringBuilder urlString = new StringBuilder();
        // startDate is raw, so it must already be URL-safe: a date containing spaces or ':' is not
        // escaped here. The caller's lang goes out under the upper-case key LANG.
        urlString.append("https://member.appserver.example/point/get_points_from_start_end_date_global.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&start_date_forsearch="+startDate);
        urlString.append("&type="+type);
        urlString.append("&from="+from);
        urlString.append("&LANG="+lang);
        Log.d(TAG,"USER_MPOINT_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String USER_MPOINT_LIST_NEWCHK_CLEAR(String spec_id, String startDate ){
        StringBuilder urlString = new StringBuilder();
        // The startDate argument is sent under the key current_date, not start_date. Only two
        // values travel.
        urlString.append("https://member.appserver.example/point/update_point_newcheck_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&current_date="+startDate);
        Log.d(TAG,"USER_MPOINT_LIST_NEWCHK_CLEAR : " + urlString.toString());
        return urlString.toString();
    }

    public String ASK_REFUND_CASH(String spec_id, String request_name, String bank_name, String account_number, String refund_amount, String phone){
        StringBuilder urlString = new StringBuilder();
        // The base address is inside the try, so a failure at the first encode leaves only the
        // base plus "spec_id=" and the id. The log after the catch records that partial URL.
        try {
            urlString.append("https://member.appserver.example/point/refund_request_v1.0.php?");
            urlString.append("spec_id="+spec_id);
            // request_name and bank_name are encoded. account_number, refund_amount and phone stay
            // raw, and phone goes out under the key buyer_phone.
            urlString.append("&request_name="+ URLEncoder.encode(request_name,"utf-8"));
            urlString.append("&bank_name="+ URLEncoder.encode(bank_name,"utf-8"));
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
        // Single raw spec_id for the user-point script.
        urlString.append("https://member.appserver.example/point/get_user_point_v1.1.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"GET_USER_VALID_POINT : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_INVISIBLE_POINT_NEW(String tableKey, String tableName){
        StringBuilder urlString = new StringBuilder();
        // Keyed by a table key and a table name supplied by the caller, both raw and both required
        // by the query, since neither has a default.
        urlString.append("https://member.appserver.example/point/update_set_point_new_v1.0.php?");
        urlString.append("tableKey="+tableKey);
        urlString.append("&tableName="+tableName);
        Log.d(TAG,"SET_INVISIBLE_POINT_NEW : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_REFUND_STATE(String spec_id, int from){
        StringBuilder urlString = new StringBuilder();
        // GET_REFUND_STATE("u1", 0) yields "spec_id=u1&from=0".
        urlString.append("https://member.appserver.example/point/get_refund_state_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        urlString.append("&from="+from);
        Log.d(TAG,"GET_REFUND_STATE : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_BRAND_SHOP(String code){
        StringBuilder urlString = new StringBuilder();
        // The argument named code is sent as category_code.
        urlString.append("https://member.appserver.example/point/get_brand_point_shop_v1.2.php?");
        urlString.append("category_code="+code);
        Log.d(TAG,"GET_BRAND_SHOP : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_SHARED_URL(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // The directory and the script name are appended separately and joined with no separator
        // added. The directory literal already ends in '/', so the path comes out whole.
        urlString.append("https://member.appserver.example/member/");
        urlString.append("get_share_url_v1.0.php?");
        urlString.append("spec_id="+spec_id);
        Log.d(TAG,"GET_USER_SHARED_URL : " + urlString.toString());
        return urlString.toString();
    }

// Builds request URLs for the member, tip and review web endpoints, logging each URL as it goes.


    public String FIX_NAME(String email, String spec_id, String name, String contents) {
        StringBuilder urlString = new StringBuilder();
        // The base is appended before the try. email, name and contents are encoded. spec_id is
        // raw.
        urlString.append("https://accounts.service.example/member/change_user_name_v1.0.php?");
        try {
            urlString.append("user_email=" + URLEncoder.encode(email, "utf-8"));
            urlString.append("&spec_id=" + spec_id);
            urlString.append("&name=" + URLEncoder.encode(name, "utf-8"));
            urlString.append("&contents=" + URLEncoder.encode(contents, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("WebService", "FIX_NAME : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_FOLLOW_DATA(String homeSpec_id, String type, String user_spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // The query order differs from the argument order. GET_FOLLOW_DATA("h1","f","v2",0) yields
        // "homeSpecID=h1&user_spec_id=v2&type=f&from=0".
        urlString.append("https://accounts.service.example/member/get_relation_data_v1.0.php?");
        urlString.append("homeSpecID=" + homeSpec_id);
        urlString.append("&user_spec_id=" + user_spec_id);
        urlString.append("&type=" + type);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_FOLLOW_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_FOLLOW_DATA(String spec_id, String user_id, String spec_company_code, String follow, String call, String regist, String order, String type) {
        StringBuilder urlString = new StringBuilder();
        // Eight raw values in argument order, from spec_id through type. Each null among them is
        // sent as the text "null" rather than omitted.
        urlString.append("https://accounts.service.example/member/set_relation_data_push_v1.1.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&user_id=" + user_id);
        urlString.append("&spec_company_code=" + spec_company_code);
        urlString.append("&follow=" + follow);
        urlString.append("&call=" + call);
        urlString.append("&regist=" + regist);
        urlString.append("&order=" + order);
        urlString.append("&type=" + type);

        Log.d("WebService", "SET_FOLLOW_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_TIP_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // Targets an .asp script. Only spec_id and an int from travel, e.g. "spec_id=u1&from=0".
        urlString.append("https://accounts.service.example/member/asp_user_tip_list_v1.1.asp?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_USER_TIP_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_HOME_USER_INFO(String page_user_spec_id, String visitor_user_spec_id) {
        StringBuilder urlString = new StringBuilder();
        // page_user_spec_id is sent as plain spec_id, and the visitor's id is sent under
        // visitor_user_spec_id. Swapping the two arguments would swap whose home page is asked
        // for.
        urlString.append("https://accounts.service.example/member/get_user_home_info_v1.0.php?");
        urlString.append("spec_id=" + page_user_spec_id);
        urlString.append("&visitor_user_spec_id=" + visitor_user_spec_id);

        Log.d("WebService", "GET_HOME_USER_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String COMBINE_STORE_ACCOUNT() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint with no '?' and no query.
        urlString.append("https://accounts.service.example/member/combine_user_store_account_v1.0.php");

        Log.d("WebService", "COMBINE_STORE_ACCOUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String REGIST_EMAIL_ACCOUNT() {
        StringBuilder urlString = new StringBuilder();
        // No parameters. The debug label is CHECK_USER_EMAIL_ACCOUNT, the same one the next method
        // writes, so use the URL to tell their log lines apart.
        urlString.append("https://accounts.service.example/member/regist_email_account_v1.0.php");

        Log.d("WebService", "CHECK_USER_EMAIL_ACCOUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_USER_EMAIL_ACCOUNT() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint. Identical in shape to REGIST_EMAIL_ACCOUNT apart from the script name.
        urlString.append("https://accounts.service.example/member/check_email_account_v1.0.php");

        Log.d("WebService", "CHECK_USER_EMAIL_ACCOUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String LOGIN_USER_PHONE_NUMBER() {
        StringBuilder urlString = new StringBuilder();
        // Ends in '?' with nothing after it, so the returned string is a prefix to which
        // 'key=value' pairs can be added directly without another separator.
        urlString.append("https://accounts.service.example/member/login_user_global.php?");

        Log.d("WebService", "LOGIN_USER_PHONE_NUMBER : " + urlString.toString());
        return urlString.toString();
    }

    public String LOGIN_USER_EMAIL() {
        StringBuilder urlString = new StringBuilder();
        // Same '?'-terminated prefix shape as LOGIN_USER_PHONE_NUMBER, on an email-login script.
        urlString.append("https://accounts.service.example/member/login_user_email_v1.0.php?");

        Log.d("WebService", "LOGIN_USER_EMAIL : " + urlString.toString());
        return urlString.toString();
    }

    public String JOIN_MOIM_MEMBER() {
        StringBuilder urlString = new StringBuilder();
        // '?'-terminated prefix with no parameters, on a script whose name ends in "global".
        urlString.append("https://accounts.service.example/member/join_member_global.php?");

        Log.d("WebService", "JOIN_MOIM_MEMBER : " + urlString.toString());
        return urlString.toString();
    }

    public String APPLY_TALENT() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint with no trailing '?', unlike the login builders just above.
        urlString.append("https://accounts.service.example/etc/apply_talent_v1.0.php");

        Log.d("WebService", " APPLY_TALENT : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_BILLING_DEL(String oid) {
        StringBuilder urlString = new StringBuilder();
        // oid goes in raw under the lower-case key oid, the same key SET_BILLING_CHECK uses.
        urlString.append("https://accounts.service.example/etc/billingDelete_v1.0.php?");
        urlString.append("oid=" + oid);
        Log.d("WebService", " SET_BILLING_DEL : " + urlString.toString());
        return urlString.toString();
    }

    public String SEND_PWD_EMAIL(String hp1, String hp2, String hp3, String email) {
        StringBuilder urlString = new StringBuilder();
        // The address uses plain http. hp1, hp2 and hp3 are three separately passed pieces, and
        // each is encoded.
        urlString.append("http://mail.service.example/mail/password_mail.asp?");
        try {
            urlString.append("hp1=" + URLEncoder.encode(hp1, "utf-8"));
            urlString.append("&hp2=" + URLEncoder.encode(hp2, "utf-8"));
            urlString.append("&hp3=" + URLEncoder.encode(hp3, "utf-8"));
            urlString.append("&email=" + URLEncoder.encode(email, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "SEND_PWD_EMAIL : " + urlString.toString());
        return urlString.toString();
    }

    public String QNA(int board_cate, String option) {
        StringBuilder urlString = new StringBuilder();
        // board_cate is an int and option is raw: QNA(2, "a") yields "board_cate=2&option=a".
        urlString.append("https://accounts.service.example/etc/_qna_v1.0.php?");
        urlString.append("board_cate=" + board_cate);
        urlString.append("&option=" + option);
        Log.d("WebService", "QNA : " + urlString.toString());
        return urlString.toString();
    }

    public String RECOMMEND_EDITOR(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://accounts.service.example/etc/get_recommend_editor_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "RECOMMEND_EDITOR : " + urlString.toString());
        return urlString.toString();
    }

    public String RECOMMEND_FRIEND(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id on a different script from RECOMMEND_EDITOR. Both take identical
        // input.
        urlString.append("https://accounts.service.example/etc/get_recom_friend_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "RECOMMEND_FRIEND : " + urlString.toString());
        return urlString.toString();
    }

    public String DAUM_WEB_ADDRESS() {
        StringBuilder urlString = new StringBuilder();
        // Fixed plain-http address of an .asp page. It takes no parameters and never varies.
        urlString.append("http://accounts.service.example/etc/zonecode_lsk_v1.0.asp");
        Log.d("WebService", "DAUM_WEB_ADDRESS : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECKER_EDIT_FOLLOW(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://accounts.service.example/etc/checker_editor_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "CHECKER_EDIT_FOLLOW : " + urlString.toString());
        return urlString.toString();
    }

    public String MARKETER_CHECKER(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id, on the script named for talent application checks.
        urlString.append("https://accounts.service.example/etc/talent_apply_checker_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "MARKETER_CHECKER : " + urlString.toString());
        return urlString.toString();
    }

    public String UPDATE_REG_ID(String spec_id, String reg_id) {
        StringBuilder urlString = new StringBuilder();
        // Short overload that sends only spec_id and reg_id. The eight-argument overload below
        // targets a different script and adds six more values plus a fixed set key.
        urlString.append("https://accounts.service.example/etc/update_user_register_id_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&reg_id=" + reg_id);
        Log.d("WebService", "UPDATE_REG_ID : " + urlString.toString());
        return urlString.toString();
    }

    public String UPDATE_REG_ID(String spec_id, String reg_id, String ad_id, String uuid, String glpn, String glnm, String lang, String glseq) {
        StringBuilder urlString = new StringBuilder();
        // Lower-case argument names map to upper-case keys: uuid to UUID, glpn to GLPN, glnm to
        // GLNM, lang to LANG, glseq to GLSEQ. All values are raw.
        urlString.append("https://accounts.service.example/etc/update_user_register_id_global.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&reg_id=" + reg_id);
        urlString.append("&ad_id=" + ad_id);
        urlString.append("&UUID=" + uuid);
        urlString.append("&GLPN=" + glpn);
        urlString.append("&GLNM=" + glnm);
        urlString.append("&LANG=" + lang);
        urlString.append("&GLSEQ=" + glseq);
        // set is not a method parameter. Every URL from this overload ends with "&set=3", whatever
        // the arguments.
        urlString.append("&set=3");
        Log.d("WebService", "UPDATE_REG_ID : " + urlString.toString());
        return urlString.toString();
    }

    public String MAKE_EMOTION_TO_TIP(String contents_key, String spec_id, String user_image, String emt) {
        StringBuilder urlString = new StringBuilder();
        // The query order differs from the argument order: spec_id, user_image, contents_key, emt.
        // user_image is raw, so any '&' or '?' inside an image address passed here goes through
        // unescaped.
        urlString.append("https://community.service.example/tip/make_emt_tip_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&user_image=" + user_image);
        urlString.append("&contents_key=" + contents_key);
        urlString.append("&emt=" + emt);
        Log.d("WebService", "MAKE_EMOTION_TO_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String INCREASE_TIP_COUNT(String contents_key) {
        StringBuilder urlString = new StringBuilder();
        // Single raw contents_key. The script name suggests a click counter.
        urlString.append("https://community.service.example/tip/insert_click_tip_count_update_v1.0.php?");
        urlString.append("contents_key=" + contents_key);

        Log.d("WebService", "INCREASE_TIP_COUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ALL_TIP_CATEGORY(String Lcode, String Mcode, String Scode, String SScode, String type, int from) {
        StringBuilder urlString = new StringBuilder();
        // The four category levels map to categoryL, categoryM, categoryS and categorySS. An empty
        // string still produces its key with an empty value, such as "categoryS=&", rather than
        // dropping it.
        urlString.append("https://community.service.example/tip/get_category_All_tip_v1.0.php?");
        urlString.append("categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        urlString.append("&type=" + type);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_ALL_TIP_CATEGORY : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_CATEGORY(String Lcode, String Mcode, String Scode, String SScode) {
        StringBuilder urlString = new StringBuilder();
        // The same four category keys as GET_ALL_TIP_CATEGORY, without type and from, on a
        // different script.
        urlString.append("https://community.service.example/tip/get_category_tip_v1.0.php?");
        urlString.append("categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        Log.d("WebService", "GET_TIP_CATEGORY : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ASSESSMENT_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // GET_ASSESSMENT_LIST("u1", 20) yields "spec_id=u1&from=20".
        urlString.append("https://community.service.example/tip/get_assessment_list_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_ASSESSMENT_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String DELETE_REPLY_TIP(String spec_id, String table_key, String content_key) {
        StringBuilder urlString = new StringBuilder();
        // The argument content_key is sent as contents_key, with an 's'. table_key keeps its name.
        urlString.append("https://community.service.example/tip/delete_tip_reply_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&table_key=" + table_key);
        urlString.append("&contents_key=" + content_key);
        Log.d("WebService", "DELETE_REPLY_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String DELETE_CONTENTS_TIP(String contentsCode) {
        StringBuilder urlString = new StringBuilder();
        // Plain-http address. contentsCode is sent as contentCode, without the 's'.
        urlString.append("http://legacy.service.example/tip/delete_tip_contents.php?");
        urlString.append("contentCode=" + contentsCode);
        Log.d("WebService", "DELETE_CONTENTS_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ALL_TIP_REVIEWS(String contents_key, int from) {
        StringBuilder urlString = new StringBuilder();
        // contents_key and an int from, e.g. "contents_key=k1&from=0".
        urlString.append("https://community.service.example/tip/get_all_tip_reviews_v1.0.php?");
        urlString.append("contents_key=" + contents_key);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_ALL_TIP_REVIEWS : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_REVIEWS(String contents_key) {
        StringBuilder urlString = new StringBuilder();
        // Same key as GET_ALL_TIP_REVIEWS, without paging, on a separate script.
        urlString.append("https://community.service.example/tip/get_tip_reviews_v1.0.php?");
        urlString.append("contents_key=" + contents_key);
        Log.d("WebService", "GET_TIP_REVIEWS : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_EMOTION(String contents_key, String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // spec_id is appended before contents_key, the reverse of the argument order.
        urlString.append("https://community.service.example/tip/get_tip_emt_entry_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&contents_key=" + contents_key);
        Log.d("WebService", "GET_TIP_EMOTION : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_DETAIL(String table_key) {
        StringBuilder urlString = new StringBuilder();
        // The argument table_key is sent as camel-case tableKey.
        urlString.append("https://community.service.example/tip/detail_tip_info_v1.0.php?");
        urlString.append("tableKey=" + table_key);
        Log.d("WebService", "GET_TIP_DETAIL : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_MAIN_DISPLAY(String spec_id, String isGrid, int from) {
        StringBuilder urlString = new StringBuilder();
        // isGrid is a String, so whatever text the caller passes, such as "1" or "true", is sent
        // unchanged. The script is .asp.
        urlString.append("https://community.service.example/tip/tip_main_v1.0.asp?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&isGrid=" + isGrid);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_MAIN_DISPLAY : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_STORE_ALL_TIP(String spec_company_code, String Lcode, String Mcode, String Scode, String SScode, String isFran, String isBest, int from) {
        StringBuilder urlString = new StringBuilder();
        // Eight values: spec_company_code, four category levels, isFran, isBest, then an int from.
        // All the Strings are raw.
        urlString.append("https://community.service.example/tip/get_store_all_tip_list_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        urlString.append("&isFran=" + isFran);
        urlString.append("&isBest=" + isBest);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_STORE_ALL_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_STORE_TIP_LIST(String spec_company_code, String Lcode, String Mcode, String Scode, String SScode, String isFran) {
        StringBuilder urlString = new StringBuilder();
        // The same first six keys as GET_STORE_ALL_TIP, without isBest and from.
        urlString.append("https://community.service.example/tip/get_store_tip_list_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        urlString.append("&isFran=" + isFran);
        Log.d("WebService", "GET_STORE_TIP_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_HASH_TAG() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint. Its debug label is GET_CATEGORY_INFO, the same as the next method's.
        urlString.append("https://community.service.example/tip/get_hash_tag_v1.0.php");
        Log.d("WebService", "GET_CATEGORY_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_CATEGORY_INFO() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint for category information.
        urlString.append("https://community.service.example/tip/return_category_info_v1.0.php");
        Log.d("WebService", "GET_CATEGORY_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String INSERT_TIP_REPLY(String contentsKey, String spec_id, String name, String image, String contents, String selected_specId) {
        StringBuilder urlString = new StringBuilder();

        // The base is appended inside the try. name and contents are encoded, while image and the
        // ids are raw. selected_specId goes out as select_spec_id.
        try {
            urlString.append("https://community.service.example/tip/insert_tip_review_push_v1.1.php?");
            urlString.append("contents_key=" + contentsKey);
            urlString.append("&spec_id=" + spec_id);
            urlString.append("&user_name=" + URLEncoder.encode(name, "utf-8"));
            urlString.append("&user_image=" + image);
            urlString.append("&contents=" + URLEncoder.encode(contents, "utf-8"));
            urlString.append("&select_spec_id=" + selected_specId);
        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }

        Log.d("WebService", "INSERT_TIP_REPLY : " + urlString.toString());
        return urlString.toString();
    }

    public String INSERT_TIP() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint. Its payload is not part of this string.
        urlString.append("https://community.service.example/tip/insert_tip_info_push_v1.2.php");
        Log.d("WebService", "INSERT_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_REVIEW_LIKE(String content_seq, String content_code, String spec_company_code, String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // CONTENT_SEQ and CONTENT_CODE are upper-case, while spec_company_code and spec_id are
        // lower-case. The server reads the keys exactly as written.
        urlString.append("https://community.service.example/review/set_like_review_v1.0.php?");
        urlString.append("CONTENT_SEQ=" + content_seq);
        urlString.append("&CONTENT_CODE=" + content_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        urlString.append("&spec_id=" + spec_id);
        Log.d("WebService", "SET_REVIEW_LIKE : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PLASTIC_REVIEW(String type, String option, int from) {
        StringBuilder urlString = new StringBuilder();
        // The argument option is sent as option_code. type and from keep their names.
        urlString.append("https://community.service.example/review/plastic_review_v1.0.php?");
        urlString.append("type=" + type);
        urlString.append("&option_code=" + option);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_PLASTIC_REVIEW : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_STORE_TOTAL_REVIEW(String spec_company_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // spec_company_code and an int from, e.g. "spec_company_code=S9&from=0".
        urlString.append("https://community.service.example/review/get_store_all_review_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_STORE_TOTAL_REVIEW : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_REVIEW_COMMENT(String seq, String content_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // seq, content_code and an int from. Same shape as GET_REVIEW_COMMENT_ALL, on a different
        // script.
        urlString.append("https://community.service.example/review/get_review_comment_v1.0.php?");
        urlString.append("seq=" + seq);
        urlString.append("&content_code=" + content_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_REVIEW_COMMENT : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_REVIEW_COMMENT_ALL(String seq, String content_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // Same three keys as GET_REVIEW_COMMENT. Only the script name differs.
        urlString.append("https://community.service.example/review/get_review_comment_all_v1.0.php?");
        urlString.append("seq=" + seq);
        urlString.append("&content_code=" + content_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_REVIEW_COMMENT_ALL : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_LIKE_USER_LIST(String content_code, String spec_company_code, String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // content_code, spec_company_code, spec_id and an int from, in that order.
        urlString.append("https://community.service.example/review/get_like_user_list_v1.0.php?");
        urlString.append("content_code=" + content_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_LIKE_USER_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String DELETE_REVIEW_REPLY(String tr_seq) {
        StringBuilder urlString = new StringBuilder();
        // The argument tr_seq is sent under the key seq.
        urlString.append("https://community.service.example/review/delete_review_reply_v1.0.php?");
        urlString.append("seq=" + tr_seq);
        Log.d("WebService", "DELETE_REVIEW_REPLY : " + urlString.toString());
        return urlString.toString();
    }



	public String DELETE_CONTENTS_REVIEW(String contentsCode){
		StringBuilder sb = new StringBuilder();
		// Starts the review-related builders on another host. contentsCode is sent as contentCode.
		sb.append("https://social.storeapp.example/review/delete_review_contents_v1.0.php?");
		sb.append("contentCode="+contentsCode);
		Log.d("WebService", "DELETE_CONTENTS_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	/***
	 * 해당 매장과 현재 로그인한 사용자와의 팔로워 상태를 가져옵니다.
	 * @param String spec_id - (필수 - 로그인 되어 있어야 함)로강된 사용자의 아이디
	 * @param String spec_company_code - (필수 - 로그인 되어 있어야 함)매장 코드
	 */
	public String CHECK_FOLLOW_WITH_STORE(String spec_id, String spec_company_code){
		// Both values are raw. A null spec_id yields "spec_id=null" here rather than failing, so a
		// logged-out state shows up in the query text.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/check_relation_v1.0.php?");
		sb.append("spec_id="+spec_id);
		sb.append("&spec_company_code="+spec_company_code);
		Log.d("WebService", "CHECK_FOLLOW_WITH_STORE : "+sb.toString());
		return sb.toString();
	}
	
	/** 
	 * 댓글을 등록합니다.
	 */
	public String INSERT_REVIEW_COMMENT(
			String seq,				//- 회원 일련번호
			String content_code,	//- 리뷰 content code
			String spec_company_code,//- 매장코드
			String specID,			//- 등록자 ID
			String user_name,		//- 유저 이름
			String profile_image,	//- 유저 프로필 사진 주소
			String text,			//- 댓글 내용
			String selected_spec_id //- 선택폰 번호 ( 알림이 갈 대상 번호 )
			) {
		// text is sent as reply_txt and selected_spec_id as select_spec_id. Only user_name and
		// text are encoded.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("https://social.storeapp.example/review/insert_review_comment_push_v1.1.php?");
			sb.append("seq="+seq);
			sb.append("&content_code="+content_code);
			sb.append("&spec_company_code="+spec_company_code);
			sb.append("&spec_id="+specID);
			sb.append("&user_name="+URLEncoder.encode(user_name, "utf-8"));
			sb.append("&profile_image="+profile_image);
			sb.append("&reply_txt="+URLEncoder.encode(text, "utf-8"));
			sb.append("&select_spec_id="+selected_spec_id);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		
		Log.d("WebService", "INSERT_REVIEW_COMMENT : "+sb.toString());
		return sb.toString();
	}
	
	
	/** 
	 * 그리드 내의 이미지 정보를 가져오기 위한 주소를 만듭니다.
	 */
	public String GET_GRID_IMAGE(String spec_company_code) {
		// Single raw spec_company_code. GET_GRID_IMAGE_NEW sends the same key to a script on
		// another host.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/get_store_review_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		
		Log.d("WebService", "GET_GRID_IMAGE : "+sb.toString());
		return sb.toString();
	}
	
	/** 
	 * 그리드 내의 이미지 정보를 가져오기 위한 주소를 만듭니다.
	 */
	public String GET_GRID_IMAGE_NEW(String spec_company_code) {
		// Same argument and key as GET_GRID_IMAGE, but on the "new" script directory of a
		// different host.
		StringBuilder sb = new StringBuilder();
		sb.append("https://store.storeapp.example/new/get_store_review.php?");
		sb.append("spec_company_code="+spec_company_code);
		
		Log.d("WebService", "GET_GRID_IMAGE_NEW : "+sb.toString());
		return sb.toString();
	}
	
	/** 
	 * 그리드 내의 이미지에 대한 상세설명을 가져오기 위한 주소를 만듭니다.
	 */
	public String GET_DETAIL_REVIEW(String spec_company_code, String content_code, String spec_id) {
		// content_code is appended first, then spec_company_code and spec_id, which is not the
		// argument order.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/get_review_detail_v1.0.php?");
		sb.append("content_code="+content_code);
		sb.append("&spec_company_code="+spec_company_code);
		sb.append("&spec_id="+spec_id);
		
		Log.d("WebService", "GET_DETAIL_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * 리뷰 등록을 합니다.
	 */
	public String INSERT_REVIEW(){
		// Bare endpoint with no query.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/insert_review_push_v1.2.php");
		Log.d("WebService", "INSERT_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	/**
	 * 주변매장의 팁게시를 등록한 갯수
	 */
	public String MAIN_STORE_TIP_COUNTER(){
		// Bare endpoint. The debug label written is INSERT_REVIEW, the same as for the method
		// above and the one below.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/main/get_tip_store_count_v1.0.php");
		Log.d("WebService", "INSERT_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	/**
	 * 주변 매장 카테고리별로 구분해서 결과를 보냅니다.
	 */
	public String GET_MAIN_MARKER(){
		// Bare endpoint. Its log line is also labelled INSERT_REVIEW.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/main/app_category_new_v1.0.php");
		Log.d("WebService", "INSERT_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	public String REQUEST_CODE(String memhp) {
		StringBuilder sb = new StringBuilder();
		// memhp is appended raw, so a phone number with a leading '+' arrives as a space.
		sb.append("https://member.storeapp.example/sms/join_sms_mobile_v1.0.asp?");
		sb.append("memhp="+memhp);
		Log.d("WebService", "REQUEST_CODE : "+sb.toString());
		return sb.toString();
	}
	
	public String GET_CALL_LOG(String spec_company_code){
		StringBuilder sb= new StringBuilder();
		// Single raw spec_company_code on an .asp script.
		sb.append("https://store.storeapp.example/lifestyle/callcount_v1.0.asp?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", " GET_CALL_LOG : "+sb.toString());
		return sb.toString();
	}
	
	public String DELIVERY_PAY_WEBVIEW(String spec_company_code, String spec_id) {
		StringBuilder sb= new StringBuilder();
		// Two raw values on an order page address. The return value is the same whatever the
		// caller does with it.
		sb.append("https://pg.payapp.example/phone/order.asp?");
		sb.append("spec_company_code="+spec_company_code);
		sb.append("&spec_id="+ spec_id);
		Log.d("WebService", "DELIVERY_PAY_WEBVIEW : "+sb.toString());
		return sb.toString();
	}
	
	public String REQUEST_EDIT(String spec_company_code, int cate_1, String tel, String memid, String edit_code, String edit_txt){
		StringBuilder sb= new StringBuilder();
		// The base is inside the try. Only edit_txt is encoded, and cate_1 is an int.
		try {
			sb.append("https://store.storeapp.example/delivery/request_edit_v1.0.php?");
			sb.append("spec_company_code="+spec_company_code);
			sb.append("&cate_1="+cate_1);
			sb.append("&tel="+tel);
			sb.append("&memid="+memid);
			sb.append("&edit_code="+edit_code);
			sb.append("&edit_txt="+URLEncoder.encode(edit_txt, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("WebService", "REQUEST_EDIT : "+sb.toString());
		return sb.toString();
	}
	
	public String BOOK_STORE_LIST(String cubook_code, int from){
		StringBuilder sb= new StringBuilder();
		// cubook_code and an int from, e.g. "cubook_code=C1&from=0".
		sb.append("https://store.storeapp.example/delivery/cubook_store_list_v1.0.php?");
		sb.append("cubook_code="+cubook_code);
		sb.append("&from="+from);
		Log.d("WebService", " BOOK_STORE_LIST : "+sb.toString());
		return sb.toString();
	}
	
	public String COUPONBOOK_LIST(String s_code, String lat, String lon){
		StringBuilder sb= new StringBuilder();
		// s_code is sent as s_category. lat and lon are Strings, so their decimal format is
		// whatever the caller produced.
		sb.append("https://store.storeapp.example/delivery/cubook_list_v1.0.php?");
		sb.append("s_category="+s_code);
		sb.append("&lat="+lat);
		sb.append("&lon="+lon);
		Log.d("WebService", " COUPONBOOK_LIST : "+sb.toString());
		return sb.toString();
	}
	
	public String GET_DELIVERY_COUPON(String spec_id){
		StringBuilder sb = new StringBuilder();
		// Single raw spec_id.
		sb.append("https://store.storeapp.example/delivery/get_delivery_coupon_v1.0.php?");
		sb.append("spec_id="+spec_id);
		Log.d("WebService", " GET_DELIVERY_COUPON : "+sb.toString());
		return sb.toString();
	}
	
	public String USE_DELIVERY_COUPON(String cubook_code, String spec_id, String cashback_code, String spec_company_code, String cashBack){
		StringBuilder sb = new StringBuilder();
		// Five raw values, with cashBack keeping its camel case as the key.
		sb.append("https://store.storeapp.example/delivery/use_delivery_coupon_v1.0.php?");
		sb.append("cubook_code="+cubook_code);
		sb.append("&spec_id="+spec_id);
		sb.append("&cashback_code="+cashback_code);
		sb.append("&spec_company_code="+spec_company_code);
		sb.append("&cashBack="+cashBack);
		Log.d("WebService", " USE_DELIVERY_COUPON : "+sb.toString());
		return sb.toString();
	}
	
	public String DELIVERY_COUPON_DELETE(String specID, String cashbackCode){
		StringBuilder sb = new StringBuilder();
		// specID and cashbackCode are sent under camel-case keys, unlike the snake-case keys of
		// USE_DELIVERY_COUPON.
		sb.append("https://store.storeapp.example/delivery/delete_delivery_coupon_v1.0.php?");
		sb.append("specID="+specID);
		sb.append("&cashbackCode="+cashbackCode);
		Log.d("WebService", " COUPON_DELETE : "+sb.toString());
		return sb.toString();
	}

	/**
	 * The names are remapped: code to categoryLcode, cate to categoryMcode, si_name to
	 * categoryM_name, dong_name to categoryS_name, do_name to categoryL_name, search to txtSearch.
	 * The three names and the search text are encoded. The catch handles only
	 * UnsupportedEncodingException, so a null in any of them throws NullPointerException out.
	 */
	public String PREMIUM_DELIVERY(int cate_1, int code, int cate, String categoryl_code, String categorym_code, String categorys_code,
			String si_name, String dong_name, String do_name, String lat, String lon, String distance, String view_opt, int from, String search) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/delivery/d_Delivery_pre_v1.0.php?");
			sb.append("cate_1="+cate_1);
			sb.append("&categoryLcode="+code);
			sb.append("&categoryMcode="+cate);
			sb.append("&categoryL_code="+categoryl_code);
			sb.append("&categoryM_code="+categorym_code);
			sb.append("&categoryS_code="+categorys_code);
			sb.append("&categoryM_name="+URLEncoder.encode(si_name, "utf-8"));
			sb.append("&categoryS_name="+URLEncoder.encode(dong_name, "utf-8"));
			sb.append("&categoryL_name="+URLEncoder.encode(do_name, "utf-8"));
			sb.append("&lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&distance="+distance);
			sb.append("&view_opt="+view_opt);
			sb.append("&from="+from);
			sb.append("&txtSearch="+URLEncoder.encode(search, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "PREMIUM_DELIVERY : "+sb.toString());
		return sb.toString();
	}

	public String ITEM_DETAILS(String spec_company_code, int cate_1, int categoryL_code, int categoryM_code, int categorySS_code, String spec_id) {
		StringBuilder sb = new StringBuilder();
		try {
			// cate_1 equal to 3 selects the delivery script. Any other value, including 0 and
			// negatives, selects the lifestyle script. The parameters appended afterwards are
			// identical for both.
			if(cate_1==3){
				sb.append("https://store.storeapp.example/delivery/d_itemDetails_v1.0.php?");
			}else{
				sb.append("https://store.storeapp.example/lifestyle/l_itemDetails_v1.2.php?");
			}
			// All parameters except spec_company_code and spec_id are ints. For (S9, 3, 1, 2, 4,
			// u1) the query is
			// "spec_company_code=S9&categoryL_code=1&categoryM_code=2&categorySS_code=4&spec_id=u1".
			sb.append("spec_company_code="+spec_company_code);
			sb.append("&categoryL_code="+categoryL_code);
			sb.append("&categoryM_code="+categoryM_code);
			sb.append("&categorySS_code="+categorySS_code);
			sb.append("&spec_id="+spec_id);
		} catch (Exception e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "ITEM_DETAILS : "+sb.toString());
		return sb.toString();
	}

	public String FRANCHISE_DETAILS(String lat, String lon, String categorym_code, String categorys_code, String categoryl_name, int from) {
		StringBuilder sb = new StringBuilder();
		try {
			// Only categoryl_name is encoded. A null name throws NullPointerException past the
			// UnsupportedEncodingException catch.
			sb.append("https://store.storeapp.example/delivery/d_FranchiseDetails_v1.0.php?");
			sb.append("lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&categoryM_code="+categorym_code);
			sb.append("&categoryS_code="+categorys_code);
			sb.append("&categoryL_name="+URLEncoder.encode(categoryl_name, "utf-8"));
			sb.append("&from="+from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "FRANCHISE_DETAILS : "+sb.toString());
		return sb.toString();
	}


	public String FRANCHISE(int categorym_code, String categoryl_name, int from, int to) {
		StringBuilder sb = new StringBuilder();
		try {
			// from and to are both ints: FRANCHISE(5, "x", 0, 20) yields
			// "categoryM_code=5&categoryL_name=x&from=0&to=20".
			sb.append("https://store.storeapp.example/delivery/d_Franchise_v1.0.php?");
			sb.append("categoryM_code="+categorym_code);
			sb.append("&categoryL_name="+URLEncoder.encode(categoryl_name, "utf-8"));
			sb.append("&from="+from);		
			sb.append("&to="+to);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "FRANCHISE : "+sb.toString());
		return sb.toString();
	}


	public String DELIVERY_IMAGE_MENU(String p_code){
		StringBuilder sb =new StringBuilder();
		// Single raw p_code on a delivery-menu script.
		sb.append("https://store.storeapp.example/delivery/d_imageMenu_v1.0.php?");
		sb.append("p_code="+p_code);
		Log.d("WebService", "DELIVERY_IMAGE_MENU : "+sb.toString());
		return sb.toString();
	}

	public String ORDER_MENU_OPTION1(String p_code, String categoryM_code) {
		StringBuilder sb =new StringBuilder();
		// p_code and categoryM_code, both raw. Its log label has spaces ("ORDER_MENU OPTION 1"),
		// shared with LIFE_ORDER_MENU_OPTION1.
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuOption1_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryM_code="+categoryM_code);
		Log.d("WebService", "ORDER_MENU OPTION 1 : "+sb.toString());
		return sb.toString();
	}
	
	public String ORDER_MENU_OPTION2(String p_code, String categoryM_code) {
		StringBuilder sb =new StringBuilder();
		// Same two keys as ORDER_MENU_OPTION1, on the option-2 script. Its log label is also
		// shared with a lifestyle counterpart.
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuOption2_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryM_code="+categoryM_code);
		Log.d("WebService", "ORDER_MENU OPTION 2 : "+sb.toString());
		return sb.toString();
	}
	
	public String ORDER_MENUL(String p_code) {
		StringBuilder sb =new StringBuilder();
		// Single raw p_code. The log label "ORDER_MENU L" has a space.
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuL_v1.0.php?");
		sb.append("p_code="+p_code);
		Log.d("WebService", "ORDER_MENU L : "+sb.toString());
		return sb.toString();
	}

	public String ORDER_MENUM(String p_code, String categoryL_code) {
		StringBuilder sb =new StringBuilder();
		// p_code and categoryL_code, raw, on the delivery M-menu script.
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuM_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryL_code="+categoryL_code);
		Log.d("WebService", "ORDER_MENU M : "+sb.toString());
		return sb.toString();
	}

	public String KOREAN_FRAN(String franCode) {
		StringBuilder sb =new StringBuilder();
		// Single raw franCode.
		sb.append("https://store.storeapp.example/lifestyle/resto_fran_v1.0.php?");
		sb.append("franCode="+franCode);
		Log.d("WebService", "KOREAN_FRAN : "+sb.toString());
		return sb.toString();
	}

	public String SPECIAL(String categorys_code) {
		StringBuilder sb =new StringBuilder();
		// categorys_code is sent as categoryS_code.
		sb.append("https://store.storeapp.example/lifestyle/l_Special_v1.0.php?");
		sb.append("categoryS_code="+categorys_code);
		Log.d("WebService", "SPECIAL : "+sb.toString());
		return sb.toString();
	}

	public String FRANCHISE_ALL(int categoryL_code, int categoryM_code) {
		StringBuilder sb =new StringBuilder();
		// Two int codes. The debug label is LIFESTYLE_FRANCHISE, which LIFESTYLE_FRANCHISE also
		// uses.
		sb.append("https://store.storeapp.example/lifestyle/l_FranchiseAll_v1.0.php?");
		sb.append("categoryL_code="+categoryL_code);
		sb.append("&categoryM_code="+categoryM_code);
		Log.d("WebService", "LIFESTYLE_FRANCHISE : "+sb.toString());
		return sb.toString();
	}

	public String LIFE_FRANCHISE_DETAILS(String lat, String lon, String categoryL_code, String categoryM_code, String categoryS_code, String categorySS_code, int from) {
		StringBuilder sb =new StringBuilder();
		try {
			// Same script as LIFESTYLE_FRANCHISE_DETAILS below, but with lat and lon first and no
			// distance or name. Nothing here is encoded.
			sb.append("https://store.storeapp.example/lifestyle/l_FranchiseDetails_v1.0.php?");
			sb.append("lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&categoryL_code="+categoryL_code);
			sb.append("&categoryM_code="+categoryM_code);
			sb.append("&categoryS_code="+categoryS_code);
			sb.append("&categorySS_code="+categorySS_code);
			sb.append("&from="+from);
		} catch (Exception e) {
			Log.e("WebService", e.getMessage());
		}
		
		Log.d("WebService", "LIFE_FRANCHISE_DETAILS : "+sb.toString());
		return sb.toString();
	}

	public String LIFE_ORDER_MENU_L(String p_code) {
		StringBuilder sb =new StringBuilder();
		// Lifestyle-directory counterpart of ORDER_MENUL, with the same single p_code.
		sb.append("https://store.storeapp.example/lifestyle/d_OrderMenuL_v1.0.php?");
		sb.append("p_code="+p_code);
		Log.d("WebService", "LIFE_ORDER_MENU_L : "+sb.toString());
		return sb.toString();
	}

	public String LIFE_ORDER_MENU_M(String p_code, String categoryL_code) {
		StringBuilder sb =new StringBuilder();
		// Lifestyle-directory counterpart of ORDER_MENUM, with the same two keys.
		sb.append("https://store.storeapp.example/lifestyle/d_OrderMenuM_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryL_code="+categoryL_code);
		Log.d("WebService", "LIFE_ORDER_MENU_M : "+sb.toString());
		return sb.toString();
	}

	public String COUPON_VIEW_UPDATE(String seq) {
		StringBuilder sb =new StringBuilder();
		// Single raw seq.
		sb.append("https://store.storeapp.example/lifestyle/update_coupon_view_v1.0.php?");
		sb.append("seq="+seq);
		Log.d("WebService", "COUPON_VIEW_UPDATE : "+sb.toString());
		return sb.toString();
	}

	public String GET_LIFE_MENU_IMAGE(String spec_company_code, String p_code, String m_code) {
		StringBuilder sb =new StringBuilder();
		// Three raw values: spec_company_code, p_code, m_code.
		sb.append("https://store.storeapp.example/lifestyle/life_menu_image_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		sb.append("&p_code="+p_code);
		sb.append("&m_code="+m_code);
		Log.d("WebService", "GET_LIFE_MENU_IMAGE : "+sb.toString());
		return sb.toString();
	}

	/**
	 * Some names are remapped: specCompany to specCompanyCode, spec_id to specID, cate_1 to cate,
	 * and the category codes gain a "Code" suffix. All nine values are raw, and cate_1 is rendered
	 * as a decimal int.
	 */
	public String GET_COUPON(String categoryL,
			String categoryM, String categoryS, String categorySS, String x,
			String y, String specCompany, String spec_id, int cate_1) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/coupon_list_v1.0.php?");
		sb.append("categoryLCode="+categoryL);
		sb.append("&categoryMCode="+categoryM);
		sb.append("&categorySCode="+categoryS);
		sb.append("&categorySSCode="+categorySS);
		sb.append("&x="+x);
		sb.append("&y="+y);
		sb.append("&specCompanyCode="+specCompany);
		sb.append("&specID="+spec_id);
		sb.append("&cate="+cate_1);
		Log.d("WebService", "GET_COUPON : "+sb.toString());
		return sb.toString();
	}
	
	/**
	 * Only categoryL_name is encoded. Although categoryM_code comes first among the arguments, the
	 * query puts categoryL_code first.
	 */
	public String LIFESTYLE_FRANCHISE_DETAILS(int categoryM_code, int categoryL_code, String categoryS_code, String categorySS_code, String lat, String lon, String distance,
			String categoryL_name, int from) {
		StringBuilder sb =new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/lifestyle/l_FranchiseDetails_v1.0.php?");
			sb.append("categoryL_code="+categoryL_code);
			sb.append("&categoryM_code="+categoryM_code);
			sb.append("&categoryS_code="+categoryS_code);
			sb.append("&categorySS_code="+categorySS_code);
			sb.append("&lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&distance="+distance);
			sb.append("&categoryL_name="+URLEncoder.encode(categoryL_name, "utf-8"));
			sb.append("&from="+from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "LIFESTYLE_FRANCHISE_DETAILS : "+sb.toString());
		return sb.toString();
	}

	public String PR(String spec_company_code) {
		StringBuilder sb =new StringBuilder();
		// Single raw spec_company_code.
		sb.append("https://store.storeapp.example/lifestyle/l_PR_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", "PR : "+sb.toString());
		return sb.toString();
	}

	public String GET_RESERVATION_LIST(String spec_company_code) {
		StringBuilder sb =new StringBuilder();
		// Single raw spec_company_code for the reservation list.
		sb.append("https://store.storeapp.example/lifestyle/get_reservation_list_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", "GET_RESERVATION_LIST : "+sb.toString());
		return sb.toString();
	}

	public String STORE_NOTICE(String spec_company_code) {
		StringBuilder sb =new StringBuilder();
		// Single raw spec_company_code. The debug label is GET_TIP_CATEGORY, not this method's
		// name.
		sb.append("https://store.storeapp.example/lifestyle/get_store_notice_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", "GET_TIP_CATEGORY : "+sb.toString());
		return sb.toString();
	}



    /*
     *********************************
     *************** 스토어
     ********************************
     */

    public String MOTION(String categoryl_code, String spec_company_code, String categoryM_code) {
        // categoryM_code is appended before spec_company_code, even though the arguments list it
        // last.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/l_Motion_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        urlString.append("&spec_company_code=" + spec_company_code);

        Log.d("WebService", "MOTION : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************** 스토어 가격표
     */
    public String STORE_PRICE(String spec_company_code) {
        // Single raw spec_company_code on the prices script.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/l_Prices_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);

        Log.d("WebService", "STORE_PRICE : " + urlString.toString());
        return urlString.toString();
    }

    public String STORE_COUPON(String categoryL, String categoryM, String lat, String lon, int from) {
        StringBuilder urlString = new StringBuilder();
        // categoryL, categoryM, lat, lon and an int from. The category keys carry no "_code"
        // suffix here.
        urlString.append("https://shop.service.example/lifestyle/store_coupon_list_v1.0.php?");
        urlString.append("categoryL=" + categoryL);
        urlString.append("&categoryM=" + categoryM);
        urlString.append("&lat=" + lat);
        urlString.append("&lon=" + lon);
        urlString.append("&from=" + from);

        Log.d("WebService", "STORE_COUPON : " + urlString.toString());
        return urlString.toString();
    }


    public String SEARCHING_LOCATION_TYPE(String locationL, String categoryL, String categoryM, String categoryS) {
        StringBuilder urlString = new StringBuilder();
        // locationL is taken first but appended last. The log call joins the StringBuilder
        // directly, which invokes its toString, so the logged text matches the return value.
        try {
            urlString.append("https://shop.service.example/lifestyle/l_AreaInfo_v1.0.php?");
            urlString.append("categoryL_code=" + categoryL);
            urlString.append("&categoryM_code=" + categoryM);
            urlString.append("&categoryS_code=" + categoryS);
            urlString.append("&locationL=" + locationL);

        } catch (Exception e) {
            Log.d("WebService", e.getMessage());
        }

        Log.d("WebService", " SEARCHING_LOCATION_TYPE : " + urlString);
        return urlString.toString();
    }

    public String STORE_MAP_SETTING(String categoryL, String categoryM, String catecode, String locationMCode) {
        StringBuilder urlString = new StringBuilder();
        // locationMCode is sent as locationMcode, with a lower-case 'c'. catecode keeps its name.
        urlString.append("https://shop.service.example/lifestyle/store_shop_map_mcode_v1.0.php?");
        urlString.append("categoryL_code=" + categoryL);
        urlString.append("&categoryM_code=" + categoryM);
        urlString.append("&catecode=" + catecode);
        urlString.append("&locationMcode=" + locationMCode);
        Log.d("WebService", "STORE_MAP_SETTING : " + urlString.toString());
        return urlString.toString();
    }

    public String SPECIAL_FRAN(String categorys_code, String categoryL_code, String categoryM_code) {
        StringBuilder urlString = new StringBuilder();
        // categorys_code goes out as categoryS_code, followed by the L and M codes.
        urlString.append("https://shop.service.example/lifestyle/l_Specials_v1.0.php?");
        urlString.append("categoryS_code=" + categorys_code);
        urlString.append("&categoryL_code=" + categoryL_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        Log.d("WebService", "SPECIAL_FRAN : " + urlString.toString());
        return urlString.toString();
    }

    public String LIFESTYLE_FRANCHISE(int categoryL_code, int categoryM_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // Three ints: LIFESTYLE_FRANCHISE(1, 2, 0) yields
        // "categoryL_code=1&categoryM_code=2&from=0".
        urlString.append("https://shop.service.example/lifestyle/l_Franchise_v1.0.php?");
        urlString.append("categoryL_code=" + categoryL_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "LIFESTYLE_FRANCHISE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * The three names are mapped to categoryM_name, categoryS_name and categoryL_name and encoded,
     * search goes out encoded as txtSearch, and L_code goes out raw as l_code. Only
     * UnsupportedEncodingException is caught, so a null name or search propagates as
     * NullPointerException.
     */
    public String PREMIUM_LIFESTYLE(int categoryl_code, int categorym_code, int cateogrys_code, String si_name, String dong_name, String do_name, String lat,
                                    String lon, String distance, String view_opt, int from, String search, String L_code) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/lifestyle/l_LifestyleP_v1.0.php?");
            urlString.append("categoryL_code=" + categoryl_code);
            // Only when both codes are 117 is categoryM_code sent as 0. Any other pair sends
            // categorym_code as given. So (117, 117) gives "categoryL_code=117&categoryM_code=0",
            // while (117, 5) gives "categoryL_code=117&categoryM_code=5".
            if (categoryl_code == 117 && categorym_code == 117) {
                urlString.append("&categoryM_code=" + 0);
            } else {
                urlString.append("&categoryM_code=" + categorym_code);
            }
            urlString.append("&categoryS_code=" + cateogrys_code);
            urlString.append("&categoryM_name=" + java.net.URLEncoder.encode(si_name, "utf-8"));
            urlString.append("&categoryS_name=" + java.net.URLEncoder.encode(dong_name, "utf-8"));
            urlString.append("&categoryL_name=" + java.net.URLEncoder.encode(do_name, "utf-8"));
            urlString.append("&lat=" + lat);
            urlString.append("&lon=" + lon);
            urlString.append("&distance=" + distance);
            urlString.append("&view_opt=" + view_opt);
            urlString.append("&from=" + from);
            urlString.append("&txtSearch=" + URLEncoder.encode(search, "utf-8"));
            urlString.append("&l_code=" + L_code);
        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "PREMIUM_LIFESTYLE : " + urlString.toString());
        return urlString.toString();
    }

    public String PREMIUM_LIFESTYLE_SUB_THEME(int categoryl_code, int categorym_code, int categorys_code, int categoryss_code, String si_name, String dong_name, String do_name, String lat,
                                              String lon, String distance, String view_opt, boolean isOption, int from) {
        StringBuilder urlString = new StringBuilder();
        try {
            // isOption is a boolean concatenated directly, so the query carries the words true or
            // false, not 1/0. The catch takes every Exception, so a null name returns the URL cut
            // at that point and still logs it.
            urlString.append("https://shop.service.example/lifestyle/l_LifestyleTheme_v1.0.php?");
            urlString.append("categoryL_code=" + categoryl_code);
            urlString.append("&categoryM_code=" + categorym_code);
            urlString.append("&categoryS_code=" + categorys_code);
            urlString.append("&categorySS_code=" + categoryss_code);
            urlString.append("&categoryM_name=" + java.net.URLEncoder.encode(si_name, "utf-8"));
            urlString.append("&categoryS_name=" + java.net.URLEncoder.encode(dong_name, "utf-8"));
            urlString.append("&categoryL_name=" + java.net.URLEncoder.encode(do_name, "utf-8"));
            urlString.append("&lat=" + lat);
            urlString.append("&lon=" + lon);
            urlString.append("&distance=" + distance);
            urlString.append("&view_opt=" + view_opt);
            urlString.append("&isOption=" + isOption);
            urlString.append("&from=" + from);
        } catch (Exception e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "PREMIUM_LIFESTYLE_SUB_THEME : " + urlString.toString());
        return urlString.toString();
    }

    public String PREMIUM_LIFESTYLE_SUB(int categoryl_code, int categorym_code, int categorys_code, int categoryss_code, String si_name, String dong_name, String do_name, String lat,
                                        String lon, String distance, String view_opt, int from, String l_code) {
        StringBuilder urlString = new StringBuilder();
        try {
            // The same shape as PREMIUM_LIFESTYLE_SUB_THEME minus isOption, with l_code raw at the
            // end. Any exception leaves a truncated URL that is still logged and returned.
            urlString.append("https://shop.service.example/lifestyle/l_LifestyleSubP_v1.0.php?");
            urlString.append("categoryL_code=" + categoryl_code);
            urlString.append("&categoryM_code=" + categorym_code);
            urlString.append("&categoryS_code=" + categorys_code);
            urlString.append("&categorySS_code=" + categoryss_code);
            urlString.append("&categoryM_name=" + java.net.URLEncoder.encode(si_name, "utf-8"));
            urlString.append("&categoryS_name=" + java.net.URLEncoder.encode(dong_name, "utf-8"));
            urlString.append("&categoryL_name=" + java.net.URLEncoder.encode(do_name, "utf-8"));
            urlString.append("&lat=" + lat);
            urlString.append("&lon=" + lon);
            urlString.append("&distance=" + distance);
            urlString.append("&view_opt=" + view_opt);
            urlString.append("&from=" + from);
            urlString.append("&l_code=" + l_code);
        } catch (Exception e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "PREMIUM_LIFESTYLE_SUB : " + urlString.toString());
        return urlString.toString();
    }


    /*
     *********************************
     *************** 웨딩
     ********************************
     */

    public String DEALER_PRODUCT_INFORMATION(String spec_company_code, String option) {
        // Two raw values. The debug label is DealerInfo rather than the method name.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/DealerInfo_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&option=" + option);

        Log.d("WebService", "DealerInfo : " + urlString.toString());
        return urlString.toString();
    }

    public String WEDDING_DETAILS(String p_code, String jik_code) {
        StringBuilder urlString = new StringBuilder();
        // p_code and jik_code, raw. The debug label is l_WeddingDetails.
        urlString.append("https://shop.service.example/wedding/l_WeddingDetails_v1.0.php?");
        urlString.append("p_code=" + p_code);
        urlString.append("&jik_code=" + jik_code);
        Log.d("WebService", "l_WeddingDetails : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************* 결혼 준비 (웨딩) option 나눠서 보내기
     */
    public String WEDDING_ETC_SEARCH(String categoryM_code, String locationCode, String locationType, String lon, String lat, String etcCode, int from) {
        // locationType is sent as type and etcCode as optionCode. from is an int.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/WeddingEtcSearch_v1.0.php?");
        urlString.append("categoryM_code=" + categoryM_code);
        urlString.append("&location_code=" + locationCode);
        urlString.append("&type=" + locationType);
        urlString.append("&lon=" + lon);
        urlString.append("&lat=" + lat);
        urlString.append("&optionCode=" + etcCode);
        urlString.append("&from=" + from);
        Log.d("WebService", "WEDDING_ETC_SEARCH : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************** 신혼여행 (웨딩) search
     */
    public String WEDDING_HONEY_SEARCH(String categoryM_code, String locationCode, String locationType, String lon, String lat, String honeyCode, int from) {
        // The same layout as WEDDING_ETC_SEARCH, except that the sixth value travels as honeyCode.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/WeddingHoneySearch_v1.0.php?");
        urlString.append("categoryM_code=" + categoryM_code);
        urlString.append("&location_code=" + locationCode);
        urlString.append("&type=" + locationType);
        urlString.append("&lon=" + lon);
        urlString.append("&lat=" + lat);
        urlString.append("&honeyCode=" + honeyCode);
        urlString.append("&from=" + from);
        Log.d("WebService", "WEDDING_HONEY_SEARCH : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************* 웨딩홀 (웨딩) search
     */
    public String WEDDING_HALL_SEARCH(String categoryM_code, String locationCode, String locationType, String lon, String lat, String hallType, String usingMoney, String ensureNumber, String foodprice, String foodMenu, int from) {
        // Eleven values, all raw. Text with spaces in hallType or foodMenu would be sent
        // unescaped, so these fields are expected to carry codes.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/WeddingSearchHall_v1.0.php?");
        urlString.append("categoryM_code=" + categoryM_code);
        urlString.append("&location_code=" + locationCode);
        urlString.append("&type=" + locationType);
        urlString.append("&lon=" + lon);
        urlString.append("&lat=" + lat);
        urlString.append("&hallType=" + hallType);
        urlString.append("&usingMoney=" + usingMoney);
        urlString.append("&ensureNumber=" + ensureNumber);
        urlString.append("&foodprice=" + foodprice);
        urlString.append("&foodMenu=" + foodMenu);
        urlString.append("&from=" + from);
        Log.d("WebService", "WEDDING_HALL_SEARCH : " + urlString.toString());
        return urlString.toString();
    }

    public String SCHOOL_INFO(String code){
        StringBuilder urlString = new StringBuilder();
        // Single raw code.
        urlString.append("https://shop.service.example/wedding/schoolList_v1.0.php?");
        urlString.append("code=" + code);
        Log.d("WebService", "SCHOOL_INFO : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ***************************** 자동차 딜러
     */
    public String CAR_DEALER(String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/l_CarDealer_v1.0.php?");
        // Single raw spec_company_code, on a script under the wedding directory.
        urlString.append("spec_company_code=" + spec_company_code);

        Log.d("WebService", "CAR_DEALER : " + urlString.toString());
        return urlString.toString();
    }

    public String WEDDING_IMAGES(String p_code) {
        StringBuilder urlString = new StringBuilder();
        // Single raw p_code for the image list.
        urlString.append("https://shop.service.example/wedding/l_WeddingImages_v1.0.php?");
        urlString.append("p_code=" + p_code);

        Log.d("WebService", "WEDDING_IMAGES : " + urlString.toString());
        return urlString.toString();
    }

    public String PREMIUM_LIFESTYLE_WEDDING(String categoryl_code, String categorym_code, String lat, String lon, String distance, int from) {
        StringBuilder urlString = new StringBuilder();
        // The first parameter is appended with a leading '&', so the query begins
        // "?&categoryL_code=…". The first key comes after an empty segment.
        urlString.append("https://shop.service.example/wedding/l_Wedding_v1.0.php?");
        urlString.append("&categoryL_code=" + categoryl_code);
        urlString.append("&categoryM_code=" + categorym_code);
        urlString.append("&lat=" + lat);
        urlString.append("&lon=" + lon);
        urlString.append("&distance=" + distance);
        urlString.append("&from=" + from);

        Log.d("WebService", "PREMIUM_LIFESTYLE_WEDDING : " + urlString.toString());
        return urlString.toString();
    }

    public String SEARCHING_LOCATION(String LCode, String LocationCode) {
        StringBuilder urlString = new StringBuilder();
        try {
            // The arguments cross their names: LocationCode is sent as categoryL_code and LCode as
            // cate_L.
            urlString.append("https://shop.service.example/wedding/l_AreaInfo_v1.0.php?");
            urlString.append("categoryL_code=" + LocationCode);
            urlString.append("&cate_L=" + LCode);

        } catch (Exception e) {
            Log.d("WebService", e.getMessage());
        }

        Log.d("WebService", " SEARCHING_LOCATION : " + urlString);
        return urlString.toString();
    }



    /*
     *********************************
     *************** 자동차
     ********************************
     */

    public String CAR_TYPE(String b_name, String c_name, String c_code) {
        StringBuilder urlString = new StringBuilder();
        try {
            // b_name and c_name are encoded under upper-case B_name and C_name. c_code is raw. A
            // null name escapes the UnsupportedEncodingException catch as NullPointerException.
            urlString.append("https://shop.service.example/car/l_CarType_v1.0.php?");
            urlString.append("B_name=" + URLEncoder.encode(b_name, "utf-8"));
            urlString.append("&C_name=" +URLEncoder.encode(c_name, "utf-8"));
            urlString.append("&C_code=" + c_code);

        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }


        Log.d("WebService", "CAR_TYPE : " + urlString.toString());
        return urlString.toString();
    }

    public String LOCATION_M_S(String code, String option) {
        StringBuilder urlString = new StringBuilder();
        // code and option, both raw.
        urlString.append("https://shop.service.example/car/locationMS_v1.0.php?");
        urlString.append("code=" + code);
        urlString.append("&option=" + option);
        Log.d("WebService", "LOCATION_M_S : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 단지 처리
     */

    public String DANGI(String addr_code) {
        // Single raw addr_code.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_DangiFix_v1.0.php?");
        urlString.append("addr_code=" + addr_code);
        Log.d("WebService", "DANGI : " + urlString.toString());
        return urlString.toString();
    }

    public String CAR_FILTER(String cate1, String cate2, String cate3, String cate4, String price, String p_old_date, String p_km, String danji_code, String p_oli, String opt, int from) {
        // Eleven values in argument order: ten raw Strings and a final int from. Empty filters
        // still produce their keys with empty values.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_LifestyleCarsFilter_v1.0.php?");
        urlString.append("cate1=" + cate1);
        urlString.append("&cate2=" + cate2);
        urlString.append("&cate3=" + cate3);
        urlString.append("&cate4=" + cate4);
        urlString.append("&price=" + price);
        urlString.append("&p_old_date=" + p_old_date);
        urlString.append("&p_km=" + p_km);
        urlString.append("&danji_code=" + danji_code);
        urlString.append("&p_oli=" + p_oli);
        urlString.append("&opt=" + opt);
        urlString.append("&from=" + from);

        Log.d("WebService", "CAR_FILTER : " + urlString.toString());
        return urlString.toString();
    }

    public String CAR_IMAGES(String p_code) {
        StringBuilder urlString = new StringBuilder();
        // Single raw p_code. The debug label reads CAR_DETAILS, the same as the real CAR_DETAILS.
        urlString.append("https://shop.service.example/car/l_CarImages_v1.0.php?");
        urlString.append("p_code=" + p_code);
        Log.d("WebService", "CAR_DETAILS : " + urlString.toString());
        return urlString.toString();
    }

    public String CAR_OPTION(String categoryl_code, String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        // Two raw values on the car options script.
        urlString.append("https://shop.service.example/car/l_CarOptions_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        Log.d("WebService", "CAR_OPTION : " + urlString.toString());

        return urlString.toString();
    }

    public String CAR_DETAILS(String l_code, String cate1, String cate2, String cate3, String pCode) {
        StringBuilder urlString = new StringBuilder();
        // l_code goes out as categoryL_code and pCode as lower-case pcode.
        urlString.append("https://shop.service.example/car/l_CarDetails_v1.0.php?");
        urlString.append("categoryL_code=" + l_code);
        urlString.append("&cate1=" + cate1);
        urlString.append("&cate2=" + cate2);
        urlString.append("&cate3=" + cate3);
        urlString.append("&pcode=" + pCode);
        Log.d("WebService", "CAR_DETAILS : " + urlString.toString());
        return urlString.toString();
    }

    public String PREMIUM_LIFESTYLE_CAR(int cate1, int cate2) {
        StringBuilder urlString = new StringBuilder();
        // Two ints: PREMIUM_LIFESTYLE_CAR(1, 2) yields "cate1=1&cate2=2".
        urlString.append("https://shop.service.example/car/l_LifestyleCars_v1.0.php?");
        urlString.append("cate1=" + cate1);
        urlString.append("&cate2=" + cate2);
        Log.d("WebService", "PREMIUM_LIFESTYLE_CAR : " + urlString.toString());
        return urlString.toString();
    }

    public String CAR_MCODE(String l_code) {
        StringBuilder urlString = new StringBuilder();
        // l_code is sent under the upper-case key L_code.
        urlString.append("https://shop.service.example/car/l_CarsM_android_v1.0.php?");
        urlString.append("L_code=" + l_code);

        Log.d("WebService", "CAR_MCODE : " + urlString.toString());
        return urlString.toString();
    }

    /*
     *********************************
     *************** 부동산
     ********************************
     */
    public String ESTATE_SEARCH(String location_code, int type, String lon, String lat, String order_cate, String room_qty,
                                String home_chk, String home_parking_chk, String price_minimum_1, String price_maximum_1, String price_minimum_2, String price_maxmum_2, int from){
        // type is an int. Every other value is a raw String. The last price key is spelled
        // price_maxmum_2, exactly as the argument is.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/estateSearch_v1.0.php?");
        urlString.append("location_code="+location_code);
        urlString.append("&type="+type);
        urlString.append("&lon="+lon);
        urlString.append("&lat="+lat);
        urlString.append("&order_cate="+order_cate);
        urlString.append("&room_qty="+room_qty);
        urlString.append("&home_chk="+home_chk);
        urlString.append("&home_parking_chk="+home_parking_chk);
        urlString.append("&price_minimum_1="+price_minimum_1);
        urlString.append("&price_maximum_1="+price_maximum_1);
        urlString.append("&price_minimum_2="+price_minimum_2);
        urlString.append("&price_maxmum_2="+price_maxmum_2);
        urlString.append("&from="+from);
        Log.d("WebService", "ESTATE_SEARCH : " + urlString.toString());
        return urlString.toString();
    }
    public String ESTATE_DEALER(String categoryl_code, String spec_company_code) {
        // Overload taking two Strings, which reaches the dealer script keyed by category and
        // store. Java distinguishes it from the next overload only by the third argument.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/l_RealEstateDealer_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        Log.d("WebService", "ESTATE_DEALER : " + urlString.toString());
        return urlString.toString();
    }

    public String ESTATE_DEALER(String lon, String lat, int from) {
        // Overload taking (String, String, int), which sends coordinates with lon before lat and
        // an int from. A third int argument is what selects this form.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/EstateDealer_v1.0.php?");
        urlString.append("lon="+lon);
        urlString.append("&lat="+lat);
        urlString.append("&from="+from);
        Log.d("WebService", "ESTATE_DEALER : " +urlString.toString());
        return urlString.toString();
    }

    public String ESTATE_IMAGES(String p_code) {
        StringBuilder urlString = new StringBuilder();
        // Single raw p_code for real-estate images.
        urlString.append("https://shop.service.example/realestate/l_RealEstateImages_v1.0.php?");
        urlString.append("p_code="+p_code);
        Log.d("WebService", "ESTATE_IMAGES : " +urlString.toString());
        return urlString.toString();
    }

    public String ESTATE_OPTION(String categoryl_code, String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        // Two raw values on the real-estate options script.
        urlString.append("https://shop.service.example/realestate/l_RealEstateOptions_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        Log.d("WebService", "ESTATE_OPTION : " + urlString.toString());
        return urlString.toString();
    }

	/************************************************
	 **************** l ESTATE ***********************************
	 ****************************************************/

	/**
	 * 지점별 부동산 매물리스트
	 */
	public String ESTATE_DETAILS(String l_code, String spec_company_code) {
		// Two raw values: l_code as categoryL_code, then spec_company_code.
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/realestate/l_RealEstateDetails_v1.0.php?");
		urlString.append("categoryL_code=" + l_code);
		urlString.append("&spec_company_code=" + spec_company_code);

		Log.d("WebService", "ESTATE_DETAILS : " + urlString.toString());

		return urlString.toString();
	}
	
	/**
	 * 좌표 구하기
	 */
	public String ESTATE_MAP() {
		// Bare endpoint. The debug label is l_MapPosDetails.
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/realestate/l_MapPos_v1.0.php");

		Log.d("WebService", "l_MapPosDetails : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 프리미엄 부동산, 입지 좌표 + categoryl
	 */
	public String PREMIUM_LIFESTYLE_ESTATE(String categoryl_code, int home_cate,
			String lat, String lon, String distance, int from) {
		// home_cate and from are ints, and the rest are raw Strings in argument order.
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/realestate/l_RealEstate_v1.0.php?");
		urlString.append("categoryL_code=" + categoryl_code);
		urlString.append("&home_cate=" + home_cate);
		urlString.append("&lat=" + lat);
		urlString.append("&lon=" + lon);
		urlString.append("&distance=" + distance);
		urlString.append("&from=" + from);

		Log.d("WebService", "PREMIUM_LIFESTYLE_ESTATE : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** LOCATION ***********************************
	 ****************************************************/

	/**
	 * 실시간 입지 이름으로 검색하기
	 * 
	 * @categoryS_Name 입지명 , ex) 강남역, 해운대 등
	 */
	public String SEARCH(String categorys_name, int from) {
		StringBuilder urlString = new StringBuilder();

		// categorys_name is encoded, so a place name with spaces arrives as '+'-joined words. A
		// null name throws NullPointerException past the catch.
		try {
			urlString
					.append("https://store.shop-service.example/location/searchLocation_v1.0.php?");
			urlString.append("categoryS_name="
					+ URLEncoder.encode(categorys_name, "utf-8"));
			urlString.append("&from=" + from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 위도,경도로 검색
	 * 
	 * @lat : 위도
	 * @lon : 경도
	 */
	public String GET_LOCATION_CODES(String lon, String lat) {
		StringBuilder urlString = new StringBuilder();

		// lon is appended before lat, matching the argument order. The catch never receives an
		// encoding failure, because nothing here is encoded.
		try {
			urlString
					.append("https://store.shop-service.example/location/get_location_codes_v1.0.php?");
			urlString.append("lon=" + lon);
			urlString.append("&lat=" + lat);
		} catch (Exception e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_LOCATION_CODES : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** STORE SEARCH ***********************************
	 ****************************************************/
	/*
	 * 로컬 리스트 가져오기
	 */
	public String STORE_LOCATION_SEARCH() {
		StringBuilder urlString = new StringBuilder();

		// Ends with '?' and no parameters, so the returned string works as a prefix.
		urlString
				.append("https://store.shop-service.example/search/search_area_info_v1.0.php?");

		Log.d("WebService", " STORE_LOCATION_SEARCH : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 내 주변에 업체 검색 기본
	 * 
	 * @param lat
	 *            : 위도,
	 * @param lon
	 *            : 경도
	 */
	public String GET_NEAR_SHOP(String spec_id, String lat, String lon,
			int from, String categoryL_code, String categoryM_code,
			String categoryS_code, String categorySS_code, String distance,
			String type) {
		// Ten values in argument order, all raw apart from the int from, with distance and type
		// last.
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/search/get_near_shop_v1.0.php?");
		urlString.append("spec_id=" + spec_id);
		urlString.append("&lat=" + lat);
		urlString.append("&lon=" + lon);
		urlString.append("&from=" + from);
		urlString.append("&categoryL_code=" + categoryL_code);
		urlString.append("&categoryM_code=" + categoryM_code);
		urlString.append("&categoryS_code=" + categoryS_code);
		urlString.append("&categorySS_code=" + categorySS_code);
		urlString.append("&distance=" + distance);
		urlString.append("&type=" + type);

		Log.d("WebService", " GET_NEAR_SHOP : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 검색어 추천
	 * 
	 * @param name
	 *            : category ex) 서초동, 홍대
	 */
	public String GET_SEARCH_WORDS(String name, String lon, String lat) {
		StringBuilder urlString = new StringBuilder();

		// name is encoded under the key category. The debug label is GET_CATEGORY_LIST.
		try {
			urlString
					.append("https://store.shop-service.example/search/get_mainserch_list_new_v1.0.php?");
			urlString.append("category=" + URLEncoder.encode(name, "utf-8"));
			urlString.append("&lon=" + lon);
			urlString.append("&lat=" + lat);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CATEGORY_LIST : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 거리순 검색어 추천
	 * 
	 * @param p_name
	 *            : 업체명
	 */
	public String SEARCH_TIP(String p_name, String lat, String lon, int from) {
		StringBuilder urlString = new StringBuilder();

		// p_name is encoded, and lat, lon and an int from follow. A null p_name escapes the catch
		// as NullPointerException.
		try {
			urlString
					.append("https://store.shop-service.example/search/search_tip_result_v1.0.php?");
			urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
			urlString.append("&lat=" + lat);
			urlString.append("&lon=" + lon);
			urlString.append("&from=" + from);

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH_TIP : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 거리순으로 업체조회
	 */
	public String SEARCH_STORE(String p_name, String lat, String lon, int from) {
		StringBuilder urlString = new StringBuilder();

		// Identical layout to SEARCH_TIP, pointed at a different script.
		try {
			urlString
					.append("https://store.shop-service.example/search/search_result_v1.0.php?");
			urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
			urlString.append("&lat=" + lat);
			urlString.append("&lon=" + lon);
			urlString.append("&from=" + from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH_STORE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 상호,태크,주소에서 관련 업체들 가져오기
	 */
	public String SEARCH_STORE_TIP(String p_name, String lat, String lon,
			int from) {
		// The same four keys as SEARCH_TIP and SEARCH_STORE, on the script that searches names,
		// tags and addresses.
		StringBuilder urlString = new StringBuilder();
		try {
			urlString
					.append("https://store.shop-service.example/search/search_store_tip_v1.0.php?");
			urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
			urlString.append("&lat=" + lat);
			urlString.append("&lon=" + lon);
			urlString.append("&from=" + from);

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH_STORE_TIP : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 가맹점 포인트 업데이트
	 */
	public String SET_REGISTER_POINT(String spec_id, String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// Two raw values on the store-point update script.
		urlString
				.append("https://store.shop-service.example/regist/update_storepoint_v1.1.php?");
		urlString.append("spec_id=" + spec_id);
		urlString.append("&spec_company_code=" + spec_company_code);

		Log.d("WebService", "SET_REGISTER_POINT : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 가맹점 수기 등록 시 이름과 번호 체크
	 */
	public String CHECK_SHOPNAME_OR_NUMBER(String name, String number,
			String type) {
		StringBuilder urlString = new StringBuilder();

		// name is encoded as store_name. number goes raw as store_number, and type becomes
		// type_value.
		try {
			urlString
					.append("https://store.shop-service.example/regist/check_store_info_added_v1.0.php?");
			urlString.append("store_name=" + URLEncoder.encode(name, "utf-8"));
			urlString.append("&store_number=" + number);
			urlString.append("&type_value=" + type);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "CHECK_SHOPNAME_OR_NUMBER : " + urlString.toString());
		return urlString.toString();
	}

	/*
	 * 주요 카테고리 리스트 가져오기
	 */
	public String GET_DETAIL_CATEGORY_LIST(String name, int from) {
		StringBuilder urlString = new StringBuilder();

		// name is encoded under category, and from follows as an int.
		try {
			urlString
					.append("https://store.shop-service.example/regist/detail_category_list_v1.0.php?");
			urlString.append("category=" + URLEncoder.encode(name, "utf-8"));
			urlString.append("&from=" + from);

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_DETAIL_CATEGORY_LIST : " + urlString.toString());

		return urlString.toString();
	}

	// 타입별 카테고리 리스트 불러오기
	public String GET_CATEGORY_LIST(String name) {
		StringBuilder urlString = new StringBuilder();

		// name is encoded under category, with no paging.
		try {
			urlString
					.append("https://store.shop-service.example/regist/get_category_list_v1.0.php?");
			urlString.append("category=" + URLEncoder.encode(name, "utf-8"));

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CATEGORY_LIST : " + urlString.toString());

		return urlString.toString();
	}

	// 가맹점코드 가져오기
	public String GET_SPEC_COMPANY_CODE() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint that takes no input.
		urlString
				.append("https://store.shop-service.example/regist/gen_company_code_v1.0.php");

		Log.d("WebService", "GET_SPEC_COMPANY_CODE : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 가맹점 수기 등록
	 */
	public String ADD_NEW_STORE_FROM_USER() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint. The store details are not part of this string.
		urlString
				.append("https://store.shop-service.example/regist/add_new_store_by_member_v1.2.php");

		Log.d("WebService", "ADD_NEW_STORE_FROM_USER : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 전문가 추천 등록
	 */
	public String ADD_NEW_EXPERT_FROM_USER() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint, parallel to ADD_NEW_STORE_FROM_USER.
		urlString
				.append("https://store.shop-service.example/regist/add_new_expert_by_member_v1.1.php");

		Log.d("WebService", "ADD_NEW_EXPERT_FROM_USER : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 업무용 로그인
	 */
	public String STORE_MANAGER_LOGIN(String spec_company_code, String id,
			String pwd) {
		StringBuilder urlString = new StringBuilder();

		// spec_company_code is sent as spec_code and id as userID. All three values are raw.
		urlString
				.append("https://store.shop-service.example/editinfo/login_store_manager_v1.0.php?");
		urlString.append("spec_code=" + spec_company_code);
		urlString.append("&userID=" + id);
		urlString.append("&pwd=" + pwd);

		// the password is left out of the log
		Log.d("WebService", "STORE_MANAGER_LOGIN : spec_code=" + spec_company_code + ", userID=" + id);

		// The returned string comes from urlString, not from the text written to the log, so it
		// carries all three parameters.
		return urlString.toString();
	}

	/*
	 * 가맹점 권한 확인
	 */
	public String CHECK_USER_RIGHT(String spec_company_code, String spec_id) {
		StringBuilder urlString = new StringBuilder();

		// Two raw values on the rights-check script.
		urlString.append("https://store.shop-service.example/editinfo/check_user_right_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);
		urlString.append("&spec_id=" + spec_id);

		Log.d("WebService", "CHECK_USER_RIGHT : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 도메인 여부 체크
	 */
	public String CHECK_DOMAIN(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// spec_company_code is sent as spec_code, as in STORE_MANAGER_LOGIN.
		urlString
				.append("https://store.shop-service.example/editinfo/check_domain_v1.0.php?");
		urlString.append("spec_code=" + spec_company_code);

		Log.d("WebService", "CHECK_DOMAIN : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 도메인 제조
	 */
	public String MAKE_DOMAIN(String seq, String d_host) {
		StringBuilder urlString = new StringBuilder();

		// Plain-http .asp address. seq and d_host are raw.
		urlString
				.append("http://dns.domain-host.example/ctrl/edit_app_ok.asp?");
		urlString.append("seq=" + seq);
		urlString.append("&d_host=" + d_host);

		Log.d("WebService", "MAKE_DOMAIN : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 서브이미지 수정
	 */
	public String FIX_SUB_STORE_IMAGES() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint with no query.
		urlString
				.append("https://store.shop-service.example/editinfo/fix_store_sub_image_v1.0.php");

		Log.d("WebService", "FIX_SUB_STORE_IMAGES : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 이미지 삭제
	 */
	public String DELETE_STORE_IMAGE() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint, same shape as FIX_SUB_STORE_IMAGES.
		urlString
				.append("https://store.shop-service.example/editinfo/delete_store_image_v1.0.php");

		Log.d("WebService", "DELETE_STORE_IMAGE : " + urlString.toString());

		return urlString.toString();
	}

	public String FIX_STORE_IMAGES() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint for the main store images.
		urlString
				.append("https://store.shop-service.example/editinfo/fix_store_image_v1.0.php");

		Log.d("WebService", "FIX_STORE_IMAGES : " + urlString.toString());

		return urlString.toString();
	}

	public String GET_STORE_IMAGEARRAY(String spec_company_code, String cate) {
		StringBuilder urlString = new StringBuilder();

		// cate is sent under the key cate_1.
		urlString
				.append("https://store.shop-service.example/editinfo/get_store_image_list_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);
		urlString.append("&cate_1=" + cate);

		Log.d("WebService", "GET_STORE_IMAGEARRAY : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 주소 업데이트
	 */
	public String FIX_STORE_ADDRESS() {
		StringBuilder urlString = new StringBuilder();

		// Ends in '?' with no parameters after it.
		urlString
				.append("https://store.shop-service.example/editinfo/fix_store_address_v1.0.php?");

		Log.d("WebService", "FIX_STORE_ADDRESS : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 주소 가져오기
	 */
	public String GET_STORE_ADDRESS(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// Single raw spec_company_code.
		urlString
				.append("https://store.shop-service.example/editinfo/get_store_address_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);

		Log.d("WebService", "GET_STORE_ADDRESS : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** TOMS ***********************************
	 ****************************************************/
	/*
	 * 이벤트 정보
	 */
	public String TOMS_INFO(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// spec_company_code goes out as spec_code.
		urlString.append("https://store.shop-service.example/toms/toms_info_v1.0.php?");
		urlString.append("spec_code=" + spec_company_code);

		Log.d("WebService", "TOMS_INFO : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 이벤트 리스트
	 */
	public String TOMS_LIST(String state, String lat, String lon, int from) {
		StringBuilder urlString = new StringBuilder();

		// state, lat, lon and an int from, in argument order.
		urlString.append("https://store.shop-service.example/toms/toms_player_v1.0.php?");
		urlString.append("state=" + state);
		urlString.append("&lat=" + lat);
		urlString.append("&lon=" + lon);
		urlString.append("&from=" + from);

		Log.d("WebService", "TOMS_LIST : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** PENSION ***********************************
	 ****************************************************/

	/**
	 * 펜션 테마 리스트, 테마 코드 124는 별도 테이블 사용
	 */
	public String PENSION_THEME(String temaCode) {
		StringBuilder urlString = new StringBuilder();
		// phpFile holds the text sent under the key table. It is set before the URL is built, so
		// both branches reach the same append code.
		String phpFile;

		// A case-insensitive match against "124" picks the first string. Any other code takes the
		// else branch, including "0124" or " 124". A null temaCode throws NullPointerException
		// here, before the try.
		if (temaCode.equalsIgnoreCase("124")) {
			phpFile = "[203.0.113.10].festival_DB.dbo.spec_product_104";// 디비
		} else {
			phpFile = "[203.0.113.10].festival_DB.dbo.spec_product_102";
		}

		try {
			urlString
					.append("https://store.shop-service.example/pension/l_pensionTheme_v1.0.php?");
			urlString.append("spec_tema=" + temaCode);
			// The table string is appended raw, so its brackets and dots reach the server
			// unescaped.
			urlString.append("&table=" + phpFile);

		} catch (Exception e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", " PENSION_THEME : " + urlString);
		return urlString.toString();
	}

	// 펜션 테마
	public String THEME() {
		StringBuilder urlString = new StringBuilder();

		// Bare endpoint for the theme list.
		urlString
				.append("https://store.shop-service.example/pension/l_HotelTheme_v1.0.php");

		Log.d("WebService", "THEME : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 추천 지역 펜션 리스트
	 */
	public String GET_PENSION_LIST_HOME(String lon, String lat, String type,
			int from) {
		StringBuilder urlString = new StringBuilder();

		// lon, lat, type and an int from.
		urlString
				.append("https://store.shop-service.example/pension/I_hotel_base_random_list_new_v1.0.php?");
		urlString.append("lon=" + lon);
		urlString.append("&lat=" + lat);
		urlString.append("&type=" + type);
		urlString.append("&from=" + from);

		Log.d("WebService", "GET_PENSION_LIST_HOME : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 대표 이미지
	 */
	public String GET_PENSION_MAIN_IMAGE(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// spec_company_code is sent as specCode.
		urlString
				.append("https://store.shop-service.example/pension/pension_main_image_info_v1.0.php?");
		urlString.append("specCode=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_MAIN_IMAGE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 가격정보
	 */
	public String GET_PENSION_PRICE(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// spec_company_code is sent as upper-case SHOP_CODE.
		urlString.append("https://store.shop-service.example/pension/pm_price_info_v1.0.php?");
		urlString.append("SHOP_CODE=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_PRICE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 입실/퇴실 시간
	 */
	public String GET_PENSION_TIME(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// Same SHOP_CODE key as GET_PENSION_PRICE.
		urlString
				.append("https://store.shop-service.example/pension/pm_time_info_v1.0.php?");
		urlString.append("SHOP_CODE=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_TIME : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 기본정보 가져오기
	 */
	public String GET_PENSION_BASE(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// This script takes the key spec_company_code unchanged, unlike its neighbours.
		urlString.append("https://store.shop-service.example/pension/pm_base_info_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_BASE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 룸정보 리스트 가져오기
	 */
	public String GET_PENSION_ROOM_LIST(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		// The key is lower-case shop_code here, so it differs in case from the SHOP_CODE used two
		// methods above.
		urlString
				.append("https://store.shop-service.example/pension/pension_room_info_list_v1.0.php?");
		urlString.append("shop_code=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_ROOM_LIST : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 입지검색을 통한 펜션 리스트 가져오기
	 */
	public String PENSION_L_RESULT(String lon, String lat, String bcode,
			String scode, int from) {
		StringBuilder urlString = new StringBuilder();

		// lon, lat, bcode, scode and an int from.
		urlString
				.append("https://store.shop-service.example/pension/pension_location_search_v1.0.php?");
		urlString.append("lon=" + lon);
		urlString.append("&lat=" + lat);
		urlString.append("&bcode=" + bcode);
		urlString.append("&scode=" + scode);
		urlString.append("&from=" + from);

		Log.d("WebService", "PENSION_L_RESULT : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 테마로 검색한 펜션 결과값
	 */
	public String PENSION_THEME_RESULT(String lon, String lat,
			String themeCode, int from) {
		StringBuilder urlString = new StringBuilder();

		// themeCode is sent as itemCode.
		urlString
				.append("https://store.shop-service.example/pension/pension_themeList_v1.0.php?");
		urlString.append("lon=" + lon);
		urlString.append("&lat=" + lat);
		urlString.append("&itemCode=" + themeCode);
		urlString.append("&from=" + from);

		Log.d("WebService", "PENSION_THEME_RESULT : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** 자동차 열쇠 ***********************************
	 ****************************************************/

	/*
	 * 자동차 제조사 가져오기
	 */
	public String GET_CAR_MAKER(String local) {
		StringBuilder urlString = new StringBuilder();

		try {
			// local is encoded under sel_02. A null value escapes the catch as
			// NullPointerException.
			urlString
					.append("https://store.shop-service.example/o2o/key_get_car_maker_v1.0.php?");
			urlString.append("sel_02="
					+ URLEncoder.encode(local, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CAR_MAKER : " + urlString.toString());

		return urlString.toString();
	}

	public String GET_KEY_CATEGORY(String key_sel_02) {
		StringBuilder urlString = new StringBuilder();

		// The same key, sel_02, as GET_CAR_MAKER, on the key-category script.
		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_get_key_category_v1.0.php?");
			urlString.append("sel_02="
					+ URLEncoder.encode(key_sel_02, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_KEY_CATEGORY : " + urlString.toString());

		return urlString.toString();
	}
	
	/*
	 * 제조사별 차 기종 가져오기
	 */
	public String GET_CAR_CATEGORY(String car_maker) {
		StringBuilder urlString = new StringBuilder();

		// car_maker is encoded under sel_03.
		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_get_car_category_v1.0.php?");
			urlString.append("sel_03="
					+ URLEncoder.encode(car_maker, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CAR_CATEGORY : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 자동차열쇠 리스트
	 */
	public String GET_KEY_RESULT(String key_type, String sel_02, String sel_03,
			String sel_04, String sel_05) {
		StringBuilder urlString = new StringBuilder();

		// Logs the five raw arguments before any encoding. The later log line shows the encoded
		// URL, so both forms appear.
		Log.d("WebService", "GET_KEY_RESULT params : " + key_type + ", " + sel_02
				+ ", " + sel_03 + ", " + sel_04 + ", " + sel_05);

		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_result_v1.0.php?");
			// key_type is raw. The four sel values are encoded, and a null among them throws
			// NullPointerException past the catch.
			urlString.append("key_type=" + key_type);
			urlString.append("&sel_02=" + URLEncoder.encode(sel_02, "utf-8"));
			urlString.append("&sel_03=" + URLEncoder.encode(sel_03, "utf-8"));
			urlString.append("&sel_04=" + URLEncoder.encode(sel_04, "utf-8"));
			urlString.append("&sel_05=" + URLEncoder.encode(sel_05, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_KEY_RESULT : " + urlString.toString());

		return urlString.toString();
	}



    /**
     * @return get이사 의뢰서 입력후 결과확인
     */
    public String GET_O2OLIST_KEY_RESULT(String spec_id, String order_code, String service_code) {
        StringBuilder urlString = new StringBuilder();
        // Query order is order_code, service_code, spec_id, which differs from the argument order.
        urlString.append("https://store.api-host.example/o2o/key_result_estimate_v1.0.php?");
        urlString.append("order_code=" + order_code);
        urlString.append("&service_code=" + service_code);
        urlString.append("&spec_id=" + spec_id);

        Log.d("WebService", "GET_O2OLIST_KEY_RESULT : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return 이사 의뢰서 바쁜 날짜 가져오기
     */
    public String GET_MOVE_DAY() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://store.api-host.example/o2o/Move_busyday_v1.0.php");

        Log.d("WebService", "GET_MOVE_DAY : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @param size 공백은 제거된 뒤 전송됨
     * @return 이사 의뢰서 비용 가져오기
     */
    public String GET_MOVE_COST(String week, String person, String size, String move, String space, String ladder, String etc) {
        StringBuilder urlString = new StringBuilder();
        // Removes every space in size, not only the ends, so "3 0" becomes "30". A null size fails
        // here with NullPointerException, outside the try.
        size = size.replace(" ", "");
        // Logs the arguments after size has been stripped, so the logged size is the one actually
        // sent.
        Log.d("WebService", "GET_MOVE_COST params : " + week + ", " + person + ", " + size + ", " + move + ", " + space + ", " + ladder + ", " + etc);
        try {
            urlString.append("https://store.api-host.example/o2o/Move_result_v1.0.php?");
            // The other six values are only trimmed, so inner spaces survive and encode as '+': "
            // a b " becomes "a+b". A null among them throws NullPointerException past the catch.
            urlString.append("week=" + URLEncoder.encode(week.trim(), "utf-8"));
            urlString.append("&person=" + URLEncoder.encode(person.trim(), "utf-8"));
            urlString.append("&size=" + URLEncoder.encode(size.trim(), "utf-8"));
            urlString.append("&move=" + URLEncoder.encode(move.trim(), "utf-8"));
            urlString.append("&space=" + URLEncoder.encode(space.trim(), "utf-8"));
            urlString.append("&ladder=" + URLEncoder.encode(ladder.trim(), "utf-8"));
            urlString.append("&etc=" + URLEncoder.encode(etc.trim(), "utf-8"));

        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "GET_MOVE_COST : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return get 이사 의뢰서 후 결과확인 리스트
     */
    public String GET_O2O_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and an int from.
        urlString.append("https://store.api-host.example/o2o/o2omylist_v1.1.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_O2O_LIST : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return 이사 의뢰서 후 결과 확인 2차 주문번호 따라 get 할수 있는 화면
     */
    public String SHOW_O2O_RESULT(String spec_id, String servicecode, String ordercode) {
        StringBuilder urlString = new StringBuilder();
        // servicecode and ordercode have no underscores here, unlike GET_O2OLIST_KEY_RESULT. The
        // debug label is GET_O2O_RESULT.
        urlString.append("https://store.api-host.example/o2o/o2omylist_detail_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&servicecode=" + servicecode);
        urlString.append("&ordercode=" + ordercode);

        Log.d("WebService", "GET_O2O_RESULT : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 이사 의뢰 후 결과 확인 서류 삭제
     */
    public String DELETE_O2O_LIST(String spec_id, String order_code) {
        StringBuilder urlString = new StringBuilder();

        // spec_id and order_code, raw.
        urlString.append("https://store.api-host.example/o2o/Move_delete_list_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&order_code=" + order_code);

        Log.d("WebService", "DELETE_O2O_LIST : " + urlString.toString());

        return urlString.toString();
    }


    public String GET_EDIT_ESTIMATE(String spec_id, String order_code, String service_code) {
        StringBuilder urlString = new StringBuilder();
        // Query order is service_code, order_code, spec_id.
        urlString.append("https://store.api-host.example/o2o/move_edit_estimate_v1.0.php?");
        urlString.append("service_code=" + service_code);
        urlString.append("&order_code=" + order_code);
        urlString.append("&spec_id=" + spec_id);

        Log.d("WebService", "GET_EDIT_ESTIMATE : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return 이사 의뢰서 카테고리에 들어갈 list
     */
    public String GET_O2O_CATEGORY() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://store.api-host.example/o2o/getO2OCategory_v1.0.php");

        Log.d("WebService", "GET_O2O_CATEGORY : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_BRAND_ITEMS(String code) {
        StringBuilder urlString = new StringBuilder();
        // Plain-http .asp script. code is sent as brand_id.
        urlString.append("http://webview.shop-host.example/pshop/API_app/getGoodsInfoList.asp?");
        urlString.append("brand_id=" + code);

        Log.d("WebService", "GET_BRAND_ITEMS : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_ITEMS_INFO(String code) {
        StringBuilder urlString = new StringBuilder();
        // Plain-http .asp script. code is sent as goods_id.
        urlString.append("http://webview.shop-host.example/pshop/API_app/getGoodsInfo.asp?");
        urlString.append("goods_id=" + code);

        Log.d("WebService", "GET_ITEMS_INFO : " + urlString.toString());

        return urlString.toString();
    }


    public String GET_FOLLOWER_FROM_STORE(String spec_company_code, String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // spec_company_code, spec_id and an int from.
        urlString.append("https://store.api-host.example/etc/get_store_relation_list_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_FOLLOWER_FROM_STORE : " + urlString.toString());

        return urlString.toString();
    }


    public String TRAIN_STATION(int sub_l) {
        StringBuilder urlString = new StringBuilder();
        // Plain http. The int sub_l is sent under sub_L.
        urlString.append("http://auth.shop-host.example/dagle/l_TrainStation.php?");
        urlString.append("sub_L=" + sub_l);

        Log.d("WebService", "TRAIN_STATION : " + urlString.toString());

        return urlString.toString();
    }


    public String TRAIN_STATION_SUB(int sub_m) {
        StringBuilder urlString = new StringBuilder();
        // Plain http. The int sub_m is sent under sub_M.
        urlString.append("http://auth.shop-host.example/dagle/l_TrainStation_Sub.php?");
        urlString.append("sub_M=" + sub_m);

        Log.d("WebService", "TRAIN_STATION_SUB : " + urlString.toString());

        return urlString.toString();
    }


    public String GET_PLASTIC_EVENT(int from) {

        // Plain http. The only parameter is an int from.
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://app89.shop-host.example/event/get_plastic_event.php?");
        urlString.append("from=" + from);

        Log.d("WebService", "GET_PLASTIC_EVENT : " + urlString.toString());

        return urlString.toString();
    }


    public String MY_STORE_SEARCH(String p_name, String lat, String lon, int from) {
        StringBuilder urlString = new StringBuilder();
        // p_name is encoded, and lon is appended before lat here, the reverse of SEARCH_STORE.
        try {
            urlString.append("http://app89.shop-host.example/storemenu/search_pre_added_store.php?");
            urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
            urlString.append("&lon=" + lon);
            urlString.append("&lat=" + lat);
            urlString.append("&from=" + from);

        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }

        Log.d("WebService", "MY_STORE_SEARCH : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_STORE_NEW_CHECK(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://social.api-host.example/push/now_state_v1.1.php?");
        urlString.append("spec_id=" + spec_id);


        Log.d("WebService", "ORDER_STORE_NEW_CHECK : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_COMPLETE(String OID, String type) {
        StringBuilder urlString = new StringBuilder();
        // OID and type, raw.
        urlString.append("https://member.api-host.example/navigation/complite_order_v1.0.php?");
        urlString.append("OID=" + OID);
        urlString.append("&type=" + type);

        Log.d("WebService", "ORDER_COMPLETE : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_LIST(String spec_id, String type, int from) {
        StringBuilder urlString = new StringBuilder();
        // Three-argument overload. The id still goes out as buyer_id, and type and an int from
        // follow.
        urlString.append("https://member.api-host.example/navigation/d_OrderList_v1.1.php?");
        urlString.append("buyer_id=" + spec_id);
        urlString.append("&type=" + type);
        urlString.append("&from=" + from);

        Log.d("WebService", "ORDER_LIST : " + urlString.toString());

        return urlString.toString();
    }


    public String SET_BILLING_CHECK(String oid, String type) {
        StringBuilder urlString = new StringBuilder();
        // Adds type to the oid used by the one-argument overload, on another script version.
        urlString.append("https://member.api-host.example/navigation/billingCheck_v1.1.php?");
        urlString.append("oid=" + oid);
        urlString.append("&type=" + type);

        Log.d("WebService", " SET_BILLING_CHECK : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_DETAILS(String oid, String buyer_id, String type, String menu_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/navigation/d_OrderDetails_v1.1.php?");
        urlString.append("OID=" + oid);
        urlString.append("&buyer_id=" + buyer_id);
        urlString.append("&type=" + type);
        // TextUtils.isEmpty is true for both null and "", so menu_type is left out in either case.
        // ("O1","b","2",null) ends at "&type=2", while "M" appends "&menu_type=M". A single space
        // is not empty and is sent.
        if (!TextUtils.isEmpty(menu_type)) {
            urlString.append("&menu_type=" + menu_type);
        }

        Log.d("WebService", "ORDER_DETAILS : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 주문 메뉴 옵션 1 리스트
     */
    public String LIFE_ORDER_MENU_OPTION1(String p_code, String categoryM_code) {
        StringBuilder urlString = new StringBuilder();
        // p_code and categoryM_code. The log label is shared with ORDER_MENU_OPTION1.
        urlString.append("https://store.api-host.example/lifestyle/l_OrderMenuOption1_v1.0.php?");
        urlString.append("p_code=" + p_code);
        urlString.append("&categoryM_code=" + categoryM_code);

        Log.d("WebService", "ORDER_MENU OPTION 1 : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 주문 메뉴 옵션 2 리스트
     */
    public String LIFE_ORDER_MENU_OPTION2(String p_code, String categoryM_code) {
        StringBuilder urlString = new StringBuilder();
        // The log label is shared with ORDER_MENU_OPTION2.
        urlString.append("https://store.api-host.example/lifestyle/l_OrderMenuOption2_v1.0.php?");
        urlString.append("p_code=" + p_code);
        urlString.append("&categoryM_code=" + categoryM_code);

        Log.d("WebService", "ORDER_MENU OPTION 2 : " + urlString.toString());

        return urlString.toString();
    }


    public String ALINE_LIST(String p_code) {
        StringBuilder urlString = new StringBuilder();
        // Plain-http external host with a .json path. p_code is sent as pcode.
        urlString.append("http://api.aline-soft.kr/list.json?");
        urlString.append("pcode=" + p_code);

        Log.d("WebService", "ALINE LIST : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 팝업 이미지
     */
    public String CALL_POPUP_IMAGE(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://member.api-host.example/version/moim_pop_banner_v1.1.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "CALL_POPUP_IMAGE : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_KCT_NUMBER_CALL_LOG(String kct_num, int from, String date) {
        StringBuilder urlString = new StringBuilder();
        // date is sent raw under the key search. from is an int.
        urlString.append("https://member.api-host.example/kct/get_050_call_search_v1.0.php?");
        urlString.append("kct_num=" + kct_num);
        urlString.append("&from=" + from);
        urlString.append("&search=" + date);

        Log.d("WebService", "GET_KCT_NUMBER_CALL_LOG : " + urlString.toString());

        return urlString.toString();
    }

    public String REISSUANCE_KCT_NUMBER(String kct_num, String phone, String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // kct_num is sent as kct_number and phone as phone_number.
        urlString.append("https://member.api-host.example/kct/clear_kct_number_to_user_v1.0.php?");
        urlString.append("kct_number=" + kct_num);
        urlString.append("&phone_number=" + phone);
        urlString.append("&spec_id=" + spec_id);


        Log.d("WebService", "REISSUANCE_KCT_NUMBER : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_CATEGORY_OPTION(String categoryL_code, String categoryM_code, String categoryS_code, String categorySS_code) {
        StringBuilder urlString = new StringBuilder();

        // Four raw category levels, in L, M, S, SS order.
        urlString.append("https://store.api-host.example/regist/get_category_option_v1.0.php?");
        urlString.append("categoryL_code=" + categoryL_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        urlString.append("&categoryS_code=" + categoryS_code);
        urlString.append("&categorySS_code=" + categorySS_code);

        Log.d("WebService", "GET_CATEGORY_OPTION : " + urlString.toString());

        return urlString.toString();
    }

    public String PUT_GOOGLE_REWARD_POINT(String type, String point, String spec_id, String secret_code) {
        StringBuilder urlString = new StringBuilder();
        // type is sent as ad_type and point as amount.
        urlString.append("https://member.api-host.example/point/admobReward.php?");
        urlString.append("ad_type=" + type);
        urlString.append("&amount=" + point);
        urlString.append("&spec_id=" + spec_id);
        // the secret code is kept out of the log
        String logUrl = urlString.toString() + "&secret_code=***";
        // The masked copy for the log was taken just before this append. Moving the snapshot below
        // this line would put the real value in the debug log.
        urlString.append("&secret_code=" + secret_code);

        Log.d("WebService", "PUT_GOOGLE_REWARD_POINT : " + logUrl);

        return urlString.toString();
    }

    /**
     * @return 가게의 업종 리스트를 가져오기
     */
    public String GET_EXPERT_CATEGORY() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://store.api-host.example/regist/get_master_list_v1.0.php");

        Log.d("WebService", "GET_EXPERT_CATEGORY : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 가게의 전문가 여부 확인
     */
    public String CHECK_STORE_EXPERT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://store.api-host.example/regist/store_expert_check_v1.0.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "CHECK_STORE_EXPERT : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_AD_COUNT(String spec_id, String ad_type) {
        StringBuilder urlString = new StringBuilder();
        // ad_type is sent as c_code.
        urlString.append("https://member.api-host.example/point/defense_ad_play_V_1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&c_code=" + ad_type);
        Log.d("WebService", "CHECK_AD_COUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_HOST() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint with no query.
        urlString.append("https://member.api-host.example/check_host_v1.0.php");
        Log.d("WebService", "CHECK_HOST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and auth_code, raw.
        urlString.append("https://member.api-host.example/game/play_pangpang_on_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "GET_PANGPANG : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG_GOODS_LIST() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://member.api-host.example/game/get_pangpang_goods_list_v1.0.php");
        Log.d("WebService", "GET_PANGPANG_GOODS_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG_WIN_LIST(int from) {
        StringBuilder urlString = new StringBuilder();
        // The only parameter is an int from.
        urlString.append("https://member.api-host.example/game/get_pangpang_win_list_v1.0.php?");
        urlString.append("from=" + from);
        Log.d("WebService", "GET_PANGPANG_WIN_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG_ITEM_WIN_LIST(String lottery_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // lottery_code and an int from.
        urlString.append("https://member.api-host.example/game/get_pangpang_item_win_list_v1.0.php?");
        urlString.append("lottery_code=" + lottery_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_PANGPANG_ITEM_WIN_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_REALTIME_WIN_LIST() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://member.api-host.example/game/get_realtime_win_v1.0.php");
        Log.d("WebService", "GET_REALTIME_WIN_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String CHECK_PANGAPNG_AUTH(String auth_code) {
        StringBuilder urlString = new StringBuilder();
        // auth_code alone. The debug label is CHECK_PANGAPNG, which CHECK_PANGAPNG also writes.
        urlString.append("https://member.api-host.example/game/auth_pangpang.php?");
        urlString.append("auth_code=" + auth_code);
        Log.d("WebService", "CHECK_PANGAPNG : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TODAY_WISE() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://member.api-host.example/game/today_wise.php");
        Log.d("WebService", "GET_TODAY_WISE : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_WIN_CONTENT(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and auth_code, raw.
        urlString.append("https://member.api-host.example/game/get_user_win_content_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "GET_USER_WIN_CONTENT : " + urlString.toString());
        return urlString.toString();
    }


    public String CHECK_PANGAPNG(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        // Same two keys as GET_USER_WIN_CONTENT.
        urlString.append("https://member.api-host.example/game/check_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "CHECK_PANGAPNG : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_QUESTION(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and auth_code, raw.
        urlString.append("https://member.api-host.example/game/play_nomovie_q.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "GET_QUESTION : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_SMS_SKIP() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint. The debug label is GET_QUESTION, not this method's name.
        urlString.append("https://member.api-host.example/kct/kct_sms_skip.php");
        Log.d("WebService", "GET_QUESTION : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_KCT_SMS_SNED(String spec_id, String user_phone) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and user_phone, raw.
        urlString.append("https://member.api-host.example/kct/check_kct_sms_send_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&user_phone=" + user_phone);
        Log.d("WebService", "CHECK_KCT_SMS_SNED : " + urlString.toString());
        return urlString.toString();
    }


    public String INSERT_TIP_PANGPANG(String spec_id, String auth_code, String user_name, String user_image) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.api-host.example/game/insert_tip_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        // Only user_name is inside the try. If encoding fails, the catch prints the trace and
        // execution goes on, so user_image is still appended after the missing user_name pair. A
        // null user_name throws NullPointerException out uncaught.
        try {
            urlString.append("&user_name=" + URLEncoder.encode(user_name, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlString.append("&user_image=" + user_image);


        Log.d("WebService", "INSERT_TIP_PANGPANG : " + urlString.toString());
        return urlString.toString();
    }

    public String OPEN_TIP_INSERT() {
        // Bare endpoint.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/open_tip_insert_v1.0.php");
        Log.d("WebService", "OPEN_TIP_INSERT : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_NOTICE_CONTENTS(String table_key) {
        StringBuilder urlString = new StringBuilder();
        // table_key is sent as seq, and type is fixed at 0.
        urlString.append("https://member.api-host.example/navigation/notice_info_v1.0.php?");
        urlString.append("seq=" + table_key);
        urlString.append("&type=0");

        Log.d("WebService", "GET_NOTICE_CONTENTS : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_PUZZLE_PANGPANG(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://member.api-host.example/game/get_puzzle_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_PUZZLE_PANGPANG : " + urlString.toString());

        return urlString.toString();
    }

/**
 * Builds request URLs for the game, spam-call and business-card services.
 */


    public String UPDATE_PUZZLE_PANGPANG(String spec_id, String puzzle_code,
            String puzzle_type, String ad_type, String puzzle_fail) {
        // Five raw values in argument order, on a host different from the previous block.
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/update_puzzle_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&puzzle_code=" + puzzle_code);
        urlString.append("&puzzle_type=" + puzzle_type);
        urlString.append("&ad_type=" + ad_type);
        urlString.append("&puzzle_fail=" + puzzle_fail);
        
        Log.d("WebService", "UPDATE_PUZZLE_PANGPANG : " + urlString.toString());

        return urlString.toString();
    }

    public String PLAY_PANGPANG_ON_PUZZLE(String spec_id, String puzzle_code,
            String puzzle_type) {
        StringBuilder urlString = new StringBuilder();

        // The two literals joined by '+' form one base address.
        urlString.append("https://member.service.example"
                + "/game/play_pangpang_on_puzzle_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&puzzle_code=" + puzzle_code);
        urlString.append("&puzzle_type=" + puzzle_type);
        

        Log.d("WebService", "PLAY_PANGPANG_ON_PUZZLE : " + urlString.toString());
        return urlString.toString();
    }

    public String PLAY_PANGPANG_ON_NEWS(String spec_id) {
        StringBuilder urlString = new StringBuilder();

        // Single raw spec_id.
        urlString.append("https://member.service.example/game/play_pangpang_on_news_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        

        Log.d("WebService", "PLAY_PANGPANG_ON_NEWS : " + urlString.toString());

        return urlString.toString();
    }
	 public String OPEN_PANGPANG_PUZZLE() {
	        // Bare endpoint.
	        StringBuilder urlString = new StringBuilder();
	        
	        urlString.append("https://member.service.example/game/open_pangpang_puzzle.php");
	        

	        Log.d("WebService", "OPEN_PANGPANG_PUZZLE : " + urlString.toString());

	        return urlString.toString();
	    }
    public String GET_PUZZLE_CONTENTS() {
        // Bare endpoint.
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/get_puzzle_contents_v1.0.php");
        
        Log.d("WebService", "GET_PUZZLE_CONTENTS : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_QUIZ() {
        // Bare endpoint.
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/get_quiz_v1.0.php");
        

        Log.d("WebService", "GET_QUIZ : " + urlString.toString());

        return urlString.toString();
    }

    public String CHECK_PUZZLE_TIME(String spec_id, String puzzle_code) {
        // spec_id and puzzle_code, raw.
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/check_puzzle_time_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&puzzle_code=" + puzzle_code);
        

        Log.d("WebService", "CHECK_PUZZLE_TIME : " + urlString.toString());

        return urlString.toString();
    }

    public String UPDATE_PERSONAL_ALLOW_OR_SPAM(String[] call_number, String spec_id, String myPhone_number, String info, String type) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_myspam_set.php?");
        urlString.append("spec_id=" + spec_id);
        // Each number becomes an indexed key: ["111","222"] adds "&pn_txt[0]=111&pn_txt[1]=222".
        // An empty array adds none, and a null array throws NullPointerException at length. The
        // brackets are left unescaped, a form PHP reads as an array.
        for (int i = 0; i < call_number.length; i++) {
            urlString.append("&pn_txt[" + i + "]=" + call_number[i]);
        }
        urlString.append("&mypn_txt=" + myPhone_number);
        urlString.append("&p_info=" + info);
        urlString.append("&set_type=" + type);
        Log.d("WebService", "UPDATE_PERSONAL_ALLOW_OR_SPAM : " + urlString.toString());

        return urlString.toString();
    }

    public String UPDATE_SHARE_ALLOW_OR_SPAM(String call_number, String spec_id, String myPhone_number, String info, String spam_info,String type) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_allspam_set.php?");
        // The number is raw under pn_txt. info and spam_info are encoded in the try below.
        urlString.append("pn_txt=" + call_number);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&mypn_txt=" + myPhone_number);
        try {
            urlString.append("&p_info=" + URLEncoder.encode(info, "utf-8"));
            urlString.append("&spam_info=" + URLEncoder.encode(spam_info, "utf-8"));
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Appended after the catch, so set_type is present even when the encoding above failed.
        urlString.append("&set_type="+type);

        Log.d("WebService", "UPDATE_SHARE_ALLOW_OR_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_CALL_SAFE_SPAM_LIST(String call_number, String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // Raw number, spec_id and an int from.
        urlString.append("https://social.service.example/ai/aicall_all_safe_spam_list.php?");
        urlString.append("pn_txt=" + call_number);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from="+from);
        Log.d("WebService", "GET_AI_CALL_SAFE_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_DATA(String call_number, String spec_id, int call_type) {
        StringBuilder urlString = new StringBuilder();

        // call_type is an int. The number and spec_id are raw.
        urlString.append("https://social.service.example/ai/search/ai_call_search_controllor.php?");
        urlString.append("pn_txt=" + call_number);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&call_type=" + call_type);
        Log.d("WebService", "GET_AI_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_MY_SPAM_LIST(String spec_id, String type, int from) {
        StringBuilder urlString = new StringBuilder();

        // spec_id, set_type and an int from.
        urlString.append("https://social.service.example/ai/aicall_myspam_list.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&set_type=" + type);
        urlString.append("&from="+from);
        Log.d("WebService", "GET_AI_MY_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_MY_PHONE_LOG_LIST(String spec_id, String type, ArrayList<ShareSafeDenyList> data) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_my_phone_log_list.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&set_type=" + type);

        // Writes one pn_txt[i] and date[i] pair per element. Two entries give pn_txt[0], date[0],
        // pn_txt[1], date[1], in list order. A null list throws NullPointerException.
        for (int i=0; i < data.size(); i++) {
            urlString.append("&pn_txt[" + i + "]=" + data.get(i).getPNumber() );
            urlString.append("&date[" + i + "]=" + data.get(i).getDate() );
        }
        Log.d("WebService", "GET_AI_MY_PHONE_LOG_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_AI_TOP10_SPAM_LIST(String spec_id) {
        StringBuilder urlString = new StringBuilder();

        // Single raw spec_id.
        urlString.append("https://social.service.example/ai/aicall_get_top10_spam.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "GET_AI_TOP10_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_AI_TYPE_SPAM_LIST() {
        StringBuilder urlString = new StringBuilder();

        // Bare endpoint.
        urlString.append("https://social.service.example/ai/aicall_get_type_spam.php");
        Log.d("WebService", "GET_AI_TYPE_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_SPAM_TYPE_TOP10_LIST(String spec_id, String spam_info) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_get_type_top10_spam.php?");
        urlString.append("spec_id=" + spec_id);
        // spam_info is encoded. The catch takes every Exception, so a null value leaves the URL
        // after spec_id.
        try
        {
            urlString.append("&spam_info=" + URLEncoder.encode(spam_info, "utf-8"));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        Log.d("WebService", "GET_AI_SPAM_TYPE_TOP10_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_REALTIME_SPAM(String phone_number) {
        StringBuilder urlString = new StringBuilder();
        // Single raw number under pn_txt.
        urlString.append("https://social.service.example/ai/aicall_realtime_spam_proc.php?");
        urlString.append("pn_txt=" + phone_number);
        Log.d("WebService", "GET_REALTIME_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ALL_SPAM(String phone_number) {
        StringBuilder urlString = new StringBuilder();
        // Same key as GET_REALTIME_SPAM, on a different script.
        urlString.append("https://social.service.example/ai/aicall_allspam_proc.php?");
        urlString.append("pn_txt=" + phone_number);
        Log.d("WebService", "GET_ALL_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_OPEN_DATA() {
        StringBuilder urlString = new StringBuilder();
        // Bare endpoint.
        urlString.append("https://social.service.example/ai/get_aiopentb_proc.php");
        Log.d("WebService", "GET_AI_OPEN_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String SEARCH_AI_DATA(List<PhoneCallList> data, List<Integer> index, String spec_id) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/get_user_phonelog_proc.php?");
        urlString.append("spec_id=" + spec_id);

        try {
            // data and index are read in step by position, so index needs at least data.size()
            // entries. A shorter list throws IndexOutOfBoundsException, which this catch does not
            // handle. A number "+8210" encodes as "%2B8210", and index 7 is written as "7".
            for (int i=0; i < data.size(); i++) {
                urlString.append("&pn_txt[" + i + "]=" + URLEncoder.encode(data.get(i).getNumber(), "utf-8"));
                urlString.append("&pn_index[" + i + "]=" + (String.valueOf(index.get(i))) );
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("WebService", "SEARCH_AI_DATA : " + urlString.toString());
        return urlString.toString();
    }
    public String GET_MY_SAFE_SPAM(String spec_id, String phone_number) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and the number, raw under the key phone.
        urlString.append("https://member.service.example/phonebook/individual_user_ai_proc.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&phone=" + phone_number);
        Log.d("WebService", "GET_MY_SAFE_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_STORE_DATA(String call_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/check_storepb_proc.php?");
        urlString.append("pn_txt=" + call_number);
        Log.d("WebService", "CHECK_STORE_DATA: " + urlString.toString());
        return urlString.toString();
    }



    /**
     * 비지카드 상세정보 읽기
     *
     * @param spec_id
     * @param bc_code
     * @return
     */
    public String BCARD_DETAIL(String spec_id, String bc_code, String lang) {
        // spec_id, bc_code and lang, with lang sent as LANG.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/user_bcard_detail_global.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&LANG=" + lang);
        Log.d("WebService", "BCARD_DETAIL: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 자기 소개 업데이트
     *
     * @param bc_code
     * @param intro
     * @return
     */
    public String BCARD_UPDATE_INTRO(String bc_code, String intro) {
        // u_type is fixed at intro. The intro text is encoded, and a null intro escapes the catch
        // as NullPointerException.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code);
        urlString.append("&u_type=intro");
        try {
            urlString.append("&txt_intro=" + URLEncoder.encode(intro, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("WebService", "BCARD_UPDATE_INTRO: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * SNS정보수정
     *
     * @param bc_code
     * @param snsMediaList
     * @return
     */
    public String BCARD_UPDATE_SNS(String bc_code, ArrayList<BCardMedia> snsMediaList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code);
        urlString.append("&u_type=SNS");
        urlString.append("&media_type=SNS");

        // The index i comes from the full list, so skipped entries leave gaps. For [SNS, VOD, SNS]
        // the query has m_title[0] and m_title[2] but no [1]. Only the url is encoded, and a null
        // media type throws NullPointerException at trim.
        for (int i = 0; i < snsMediaList.size(); i++) {
            if (snsMediaList.get(i).getMediaType().trim().equalsIgnoreCase("SNS")) {
                urlString.append("&m_title[" + i + "]=" + snsMediaList.get(i).getMediaTitle());
                urlString.append("&m_account[" + i + "]=" + snsMediaList.get(i).getMediaAccount());
                try {
                    urlString.append("&m_url[" + i + "]=" + URLEncoder.encode(snsMediaList.get(i).getMediaUrl(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                urlString.append("&m_check[" + i + "]=" + snsMediaList.get(i).getMediaCheck());
                urlString.append("&m_seq[" + i + "]=" + snsMediaList.get(i).getSeq());
            }
        }
        Log.d("WebService", "BCARD_UPDATE_SNS: " + urlString.toString());

        return urlString.toString();
    }

    /**
     * VOD정보수정
     *
     * @param bc_code
     * @param vodMediaList
     * @return
     */
    public String BCARD_UPDATE_VOD(String bc_code, ArrayList<BCardMedia> vodMediaList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&u_type=VOD");
        urlString.append("&media_type=VOD");

        for (int i = 0; i < vodMediaList.size(); i++) {
            // An entry is written only if its title and url are both non-empty and its type is
            // VOD, ignoring case and surrounding spaces. Indexes still follow list positions. The
            // debug label is BCARD_UPDATE_SNS.
            if (!TextUtils.isEmpty(vodMediaList.get(i).getMediaTitle()) && !TextUtils.isEmpty(vodMediaList.get(i).getMediaUrl())) {
                try {
                    if (vodMediaList.get(i).getMediaType().trim().equalsIgnoreCase("VOD")) {
                        urlString.append("&m_title[" + i + "]=" + URLEncoder.encode(vodMediaList.get(i).getMediaTitle().trim(), "utf-8"));
                        urlString.append("&m_account[" + i + "]=" + URLEncoder.encode(vodMediaList.get(i).getMediaAccount().trim(), "utf-8"));
                        urlString.append("&m_url[" + i + "]=" + URLEncoder.encode(vodMediaList.get(i).getMediaUrl().trim(), "utf-8"));
                        urlString.append("&m_check[" + i + "]=" + vodMediaList.get(i).getMediaCheck());
                        urlString.append("&m_seq[" + i + "]=" + vodMediaList.get(i).getSeq());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("WebService", "BCARD_UPDATE_SNS: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 경력수정
     *
     * @param bc_code
     * @param careerList
     * @return
     */
    public String BCARD_UPDATE_CAREER(String bc_code, ArrayList<BCardCareer> careerList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&u_type=career");

        for (int i = 0; i < careerList.size(); i++) {
            try {
                // The catch is inside the loop, so one failing entry loses only its remaining
                // keys, and later entries are still written.
                urlString.append("&c_seq[" + i + "]=" + URLEncoder.encode(careerList.get(i).getSeq(), "utf-8"));
                urlString.append("&c_join_date[" + i + "]=" + URLEncoder.encode(careerList.get(i).getJoinDate(), "utf-8"));
                // An empty or null resign date is replaced by new Date().toString(): weekday,
                // month, day, time, zone and year separated by spaces. Encoding turns that into
                // '+'-joined words with each ':' as %3A.
                if (!TextUtils.isEmpty(careerList.get(i).getResignDate())) {
                    urlString.append("&c_resign_date[" + i + "]=" + URLEncoder.encode(careerList.get(i).getResignDate(), "utf-8"));
                } else {
                    urlString.append("&c_resign_date[" + i + "]=" + URLEncoder.encode(new Date().toString(), "utf-8"));
                }

                urlString.append("&c_subject[" + i + "]=" + URLEncoder.encode(careerList.get(i).getCareerSubject(), "utf-8"));
                urlString.append("&c_state[" + i + "]=" + URLEncoder.encode(careerList.get(i).getWorkState(), "utf-8"));
                // getCheck() is appended raw, without encoding.
                urlString.append("&c_check[" + i + "]=" + careerList.get(i).getCheck());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Log.d("WebService", "BCARD_UPDATE_CAREER: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 기본정보 수정
     *
     * @param spec_id
     * @return
     */
    public String BCARD_UPDATE_INFO(String spec_id, BCardDetail profile, int isImage, boolean isUpdate) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_bcard_global.php?");
        urlString.append("spec_id=" + spec_id);
        // getBType().trim() runs before the try, so a null type throws NullPointerException before
        // any encoding.
        urlString.append("&bc_code=" + profile.getBcardCode());
        urlString.append("&btype=" + profile.getBType().trim());
        try {
            urlString.append("&name=" + URLEncoder.encode(profile.getBName(), "utf-8"));
            urlString.append("&part=" + URLEncoder.encode(profile.getBPart(), "utf-8"));
            urlString.append("&position=" + URLEncoder.encode(profile.getBPosition(), "utf-8"));
            urlString.append("&comp=" + URLEncoder.encode(profile.getBCompany(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // isImage is an int sent as given. The next append converts isUpdate to 1 or 0.
        urlString.append("&imgynchk=" + isImage);

        urlString.append("&isupdate=" + ( isUpdate ? 1 : 0 ));

        Log.d("WebService", "BCARD_UPDATE_INFO: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 연락처 정보 수정
     *
     * @param spec_id
     * @param profile
     * @param numberSetList
     * @return
     */
    public String BCARD_UPDATE_CONTACTS(String spec_id, BCardDetail profile, ArrayList<BCardUpdateContactsActivity.NumberSet> numberSetList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_contacts.php?");
        try {
            urlString.append("spec_id=" + spec_id);
            urlString.append("&bc_code=" + profile.getBcardCode());
            urlString.append("&S_PN01=" + profile.getSPN01());
            urlString.append("&email=" + URLEncoder.encode(profile.getBEmail().trim(), "utf-8"));
            urlString.append("&address=" + URLEncoder.encode(profile.getBAddr().trim(), "utf-8"));
            urlString.append("&address_n=" + URLEncoder.encode(profile.getBAddrN().trim(), "utf-8"));
            urlString.append("&address_detail=" + URLEncoder.encode(profile.getBAddrDetail().trim(), "utf-8"));
            urlString.append("&xcode=" + profile.getBXcode().trim());
            urlString.append("&ycode=" + profile.getBYcode().trim());
            urlString.append("&b_type=" + profile.getBType().trim());
            // Titles are trimmed and encoded, and numbers are trimmed only. The try wraps the
            // whole loop, so one exception stops every later entry.
            for (int i = 0; i < numberSetList.size(); i++) {
                urlString.append("&titles_arr[" + i + "]=" + URLEncoder.encode(numberSetList.get(i).getTitle().trim(), "utf-8"));
                urlString.append("&numbers_arr[" + i + "]=" + numberSetList.get(i).getNumber().trim());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("WebService", "BCARD_UPDATE_CONTACTS: " + urlString.toString());

        return urlString.toString();
    }

    /**
     * 홈페이지 업데이트
     *
     * @param bc_code
     * @return
     */
    public String BCARD_UPDATE_HOMEPAGE(String bc_code, ArrayList<BCardMedia> homepageList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&u_type=homepage");
        urlString.append("&media_type=homepage");

        for (int i = 0; i < homepageList.size(); i++) {
            // Here only the url must be non-empty. The title may be blank, and the entry is still
            // written if its type is homepage.
            if (!TextUtils.isEmpty(homepageList.get(i).getMediaUrl())) {
                try {
                    if (homepageList.get(i).getMediaType().trim().equalsIgnoreCase("homepage")) {
                        urlString.append("&m_title[" + i + "]=" + URLEncoder.encode(homepageList.get(i).getMediaTitle().trim(), "utf-8"));
                        urlString.append("&m_account[" + i + "]=" + URLEncoder.encode(homepageList.get(i).getMediaAccount().trim(), "utf-8"));
                        urlString.append("&m_url[" + i + "]=" + URLEncoder.encode(homepageList.get(i).getMediaUrl().trim(), "utf-8"));
                        urlString.append("&m_check[" + i + "]=" + homepageList.get(i).getMediaCheck());
                        urlString.append("&m_seq[" + i + "]=" + homepageList.get(i).getSeq());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("WebService", "BCARD_UPDATE_HOMEPAGE: " + urlString.toString());

        return urlString.toString();
    }


    public String ADDRESS_TO_COORDINATE(String address) {
        StringBuilder urlString = new StringBuilder();
        // The separator '?' is appended as a second call, and the address follows raw.
        urlString.append("https://social.cardapp.example/bcard/address_to_coordinate.php").append("?");
        urlString.append("address=" + address); //주소

        Log.d("WebService", "ADDRESS_TO_COORDINATE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_UPDATE_TYPE(String spec_id, String bc_code, String b_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/update_user_type.php").append("?");
        // bc_code is trimmed. b_type is sent as bc_type.
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&bc_type=" + b_type);

        Log.d("WebService", "BCARD_UPDATE_TYPE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_GET_SKIN(String spec_id, String bc_code, String skin_type, String lang) {
        StringBuilder urlString = new StringBuilder();
        String id = spec_id;
        // A bc_code of "sample" in any case replaces the spec_id with "sample".
        // ("u1","SAMPLE","a","ko") sends spec_id=sample and bc_code=SAMPLE. A null bc_code throws
        // NullPointerException here.
        if (bc_code.equalsIgnoreCase("sample")) {
            id = "sample";
        }

        urlString.append("https://social.cardapp.example/bcard/get_bcard_skin_global.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + id);
        urlString.append("&skin_type=" + skin_type);
        urlString.append("&LANG=" + lang);

        Log.d("WebService", "BCARD_GET_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_UPDATE_SKIN(String spec_id, String bc_code, String skin_code, String color) {
        StringBuilder urlString = new StringBuilder();
        // The color is encoded under text_color. A null color escapes the catch as
        // NullPointerException.
        urlString.append("https://social.cardapp.example/bcard/update_user_skin.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&skin_code=" + skin_code);
        try {
            urlString.append("&text_color=" + URLEncoder.encode(color, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d("WebService", "BCARD_UPDATE_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_INSERT_SKIN(String spec_id, String bc_code, String skin_img) {
        StringBuilder urlString = new StringBuilder();
        // skin_img is sent raw under user_skin.
        urlString.append("https://social.cardapp.example/bcard/upload_user_skin_img.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&user_skin=" + skin_img);

        Log.d("WebService", "BCARD_INSERT_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_SKIN(String spec_id, String bc_code, String skin_code) {
        StringBuilder urlString = new StringBuilder();
        // Trimmed bc_code, spec_id and skin_code.
        urlString.append("https://social.cardapp.example/bcard/delete_user_skin_img.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&skin_code=" + skin_code);

        Log.d("WebService", "BCARD_DELETE_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_IMAGE(String bc_code, String image_name) {
        StringBuilder urlString = new StringBuilder();
        // Plain-http .asp script. bc_code is trimmed and sent as BCARD_CODE, and image_name as
        // imgnm.
        urlString.append("http://img228.cardimg.example/bcard/bcard_img_del.asp").append("?");
        urlString.append("BCARD_CODE=" + bc_code.trim());
        urlString.append("&imgnm=" + image_name);

        Log.d("WebService", "BCARD_DELETE_IMAGE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_UPDATE_CARD_IMAGE(String spec_id, String bc_code, String type, String img_url) {
        StringBuilder urlString = new StringBuilder();
        // img_url is raw, so any '&' in it splits the value.
        urlString.append("https://social.cardapp.example/bcard/update_user_cardimg.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&type=" + type);
        urlString.append("&img_url=" + img_url);

        Log.d("WebService", "BCARD_UPDATE_CARD_IMAGE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_CARD_IMAGE(String spec_id, String bc_code, String type) {
        StringBuilder urlString = new StringBuilder();
        // Trimmed bc_code, spec_id and type.
        urlString.append("https://social.cardapp.example/bcard/delete_user_cardimg.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&type=" + type);

        Log.d("WebService", "BCARD_DELETE_CARD_IMAGE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_GET_LIST(String spec_id, String bc_code, int from, String lang) {
        StringBuilder urlString = new StringBuilder();
        // Trimmed bc_code, spec_id, an int from and LANG.
        urlString.append("https://social.cardapp.example/bcard/bcard_list_proc_global.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from=" + from);
        urlString.append("&LANG=" + lang);

        Log.d("WebService", "BCARD_GET_LIST: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_HIDE_SAMPLE(String spec_id, String bc_code) {
        StringBuilder urlString = new StringBuilder();
        // Trimmed bc_code and spec_id.
        urlString.append("https://social.cardapp.example/bcard/bcard_hide_sample.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);

        Log.d("WebService", "BCARD_HIDE_SAMPLE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_CODE_INSERT(String spec_id, String phone_number) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and phone_number, raw.
        urlString.append("https://member.cardapp.example/member/join_bcard_member.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&phone_number=" + phone_number);

        Log.d("WebService", "BCARD_CODE_INSERT: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_ON(String spec_id, String bc_code, int flag) {
        StringBuilder urlString = new StringBuilder();
        // bc_code goes out as upper-case BCARD_CODE, and the int flag as SHARE_FLAG.
        urlString.append("https://social.cardapp.example/bcard/bcard_share_on.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&BCARD_CODE=" + bc_code);
        urlString.append("&SHARE_FLAG=" + flag);

        Log.d("WebService", "BCARD_SHARE_ON: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_LIVE_ON(String spec_id, String bc_code, int flag) {
        StringBuilder urlString = new StringBuilder();
        // The int flag is sent under live.
        urlString.append("https://social.cardapp.example/bcard/bcard_live_proc.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&live=" + flag);

        Log.d("WebService", "BCARD_LIVE_ON: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_LOCATION_ON(String spec_id, String bc_code, String x_code, String y_code, int flag) {
        StringBuilder urlString = new StringBuilder();
        // x_code and y_code are sent as XCODE and YCODE, with the flag last.
        urlString.append("https://social.cardapp.example/bcard/bcard_share_modify.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&BCARD_CODE=" + bc_code);
        urlString.append("&XCODE=" + x_code);
        urlString.append("&YCODE=" + y_code);
        urlString.append("&SHARE_FLAG=" + flag);

        Log.d("WebService", "BCARD_LOCATION_ON: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_LIST(String bc_code, String x_code, String y_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // BCARD_CODE, XCODE, YCODE and an int from.
        urlString.append("https://social.cardapp.example/bcard/bcard_share_list.php").append("?");
        urlString.append("BCARD_CODE=" + bc_code);
        urlString.append("&XCODE=" + x_code);
        urlString.append("&YCODE=" + y_code);
        urlString.append("&from=" + from);

        Log.d("WebService", "BCARD_SHARE_LIST: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_SEND(String f_spec_id, String f_bc_code, String t_spec_id, String t_bc_code) {
        StringBuilder urlString = new StringBuilder();
        // The sender's pair comes first under f_ keys, then the recipient's under t_ keys.
        urlString.append("https://social.cardapp.example/bcard/bcard_share_controller.php").append("?");
        urlString.append("f_spec_id=" + f_spec_id);
        urlString.append("&f_bc_code=" + f_bc_code);
        urlString.append("&t_spec_id=" + t_spec_id);
        urlString.append("&t_bc_code=" + t_bc_code);

        Log.d("WebService", "BCARD_SHARE_SEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_JOIN(String spec_id, String bc_code, String other_code, boolean isLive, int type) {
        StringBuilder urlString = new StringBuilder();
        // The boolean isLive is converted to 1 or 0, and type is an int.
        urlString.append("https://social.cardapp.example/bcard/bcard_join_controller.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&other_code=" + other_code);
        urlString.append("&live=" + (isLive ? 1 : 0));
        urlString.append("&type=" + type);

        Log.d("WebService", "BCARD_SHARE_JOIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_PHONEBOOK_SYNC(String spec_id, String bc_code) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and bc_code, untrimmed.
        urlString.append("https://social.cardapp.example/bcard/bcard_phonebook_sync_proc.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);

        Log.d("WebService", "BCARD_PHONEBOOK_SYNC: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_FIND_FRIEND(String spec_id, String bc_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // spec_id, bc_code and an int from.
        urlString.append("https://social.cardapp.example/bcard/bcard_find_friend_list.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&from=" + from);

        Log.d("WebService", "BCARD_FIND_FRIEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_HIDE_FRIEND(String spec_id, String bc_code, int from) {
        StringBuilder urlString = new StringBuilder();
        // Same keys as BCARD_FIND_FRIEND, on the hidden-friend script.
        urlString.append("https://social.cardapp.example/bcard/bcard_hide_friend_list.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&from=" + from);

        Log.d("WebService", "BCARD_HIDE_FRIEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_CARD(String spec_id, String bc_code, String o_spec_id, String other_code, int state) {
        StringBuilder urlString = new StringBuilder();
        // state is an int appended last.
        urlString.append("https://social.cardapp.example/bcard/bcard_state_proc.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&o_spec_id=" + o_spec_id);
        urlString.append("&other_code=" + other_code);
        urlString.append("&state=" + state);

        Log.d("WebService", "BCARD_DELETE_CARD: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_CHECK_FRIEND(String spec_id, String bc_code, String o_spec_id, String other_code) {
        StringBuilder urlString = new StringBuilder();
        // Four raw ids, mine first and then the other's.
        urlString.append("https://social.cardapp.example/bcard/bcard_check_friend.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&o_spec_id=" + o_spec_id);
        urlString.append("&other_code=" + other_code);

        Log.d("WebService", "BCARD_CHECK_FRIEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_IS_EXIST(String phone_number) {
        StringBuilder urlString = new StringBuilder();
        // Single raw phone_number.
        urlString.append("https://social.cardapp.example/bcard/bcard_exist_proc.php").append("?");
        urlString.append("phone_number=" + phone_number);

        Log.d("WebService", "BCARD_IS_EXIST: " + urlString.toString());
        return urlString.toString();
    }


    /*
     * POINT
     */

    public String GET_TSAVE_POINT_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and an int from.
        urlString.append("https://member.cardapp.example/point/tsave_point_list_global.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_TSAVE_POINT_LIST: " + urlString.toString());
        return urlString.toString();
    }


    public String CLEAR_TSAVE_POINT_NEW(String spec_id, String key, String tb_key) {
        StringBuilder urlString = new StringBuilder();
        // spec_id, key and tb_key, raw.
        urlString.append("https://member.cardapp.example/point/tsave_clear_newchk.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&key=" + key);
        urlString.append("&tb_key=" + tb_key);

        Log.d("WebService", "CLEAR_TSAVE_POINT_NEW: " + urlString.toString());
        return urlString.toString();
    }


    public String PUT_TSAVE_POINT(String spec_id, String key, String tb_key) {
        StringBuilder urlString = new StringBuilder();
        // Same three keys as CLEAR_TSAVE_POINT_NEW, on the update script.
        urlString.append("https://member.cardapp.example/point/update_tsave_point_v1.1.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&key=" + key);
        urlString.append("&tb_key=" + tb_key);

        Log.d("WebService", "PUT_TSAVE_POINT: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_TSAVE_POINT_CNT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://member.cardapp.example/point/tsave_point_cnt.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_TSAVE_POINT_CNT: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_TSAVE_RECENTLY(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://member.cardapp.example/point/tsave_get_recently.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_TSAVE_RECENTLY: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_TSAVE_UNANSWER(String spec_id, String call_number) {
        StringBuilder urlString = new StringBuilder();
        // spec_id and call_number, raw.
        urlString.append("https://member.cardapp.example/point/tsave_point_unanswer_v1.1.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&call_number=" + call_number);

        Log.d("WebService", "GET_TSAVE_UNANSWER: " + urlString.toString());
        return urlString.toString();
    }


    public String TSAVE_UPDATE_VIDEO(String spec_id, String p_key, String tb_date, String point_type, int p_type, String secret) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_update_video_v1.1.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&p_key=" + p_key);
        urlString.append("&tb_date=" + tb_date);
        urlString.append("&point_type=" + point_type);
        urlString.append("&p_type=" + p_type);
        // logged without the secret parameter
        String loggedUrl = urlString.toString();
        // Appended after the log snapshot was taken, so the logged text ends at p_type while the
        // returned URL carries this value too.
        urlString.append("&secret=" + secret);

        Log.d("WebService", "TSAVE_UPDATE_VIDEO: " + loggedUrl);
        return urlString.toString();
    }


    /*
     * SPEC
     */

    public String GET_NEWS_DATA_MORE(String spec_id, int from, boolean isShow, String point_type) {
        StringBuilder urlString = new StringBuilder();
        // Plain http. isShow becomes 1 or 0 under the key ispangpang.
        urlString.append("http://social.cardapp.example/news/mobile_list_more.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);
        urlString.append("&ispangpang=" + (isShow ? 1 : 0));
        urlString.append("&point_type=" + point_type);

        Log.d("WebService", "GET_NEWS_DATA_MORE: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_NEWS_DATA_RECENTLY(String spec_id, int from, boolean isShow, String point_type) {
        StringBuilder urlString = new StringBuilder();
        // Same keys as GET_NEWS_DATA_MORE, on the recent-list script.
        urlString.append("http://social.cardapp.example/news/mobile_list.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);
        urlString.append("&ispangpang=" + (isShow ? 1 : 0));
        urlString.append("&point_type=" + point_type);

        Log.d("WebService", "GET_NEWS_DATA_RECENTLY: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_WEATHER_DATA(String spec_id, int x_code, int y_code) {
        StringBuilder urlString = new StringBuilder();
        // x and y are prepared with a leading '&', so the query reads "?&x_code=…&y_code=…". (60,
        // 127) gives "?&x_code=60&y_code=127". This method writes no log line.
        String x = "&x_code=" + x_code;
        String y = "&y_code=" + y_code;
        urlString.append("http://social.cardapp.example/weather/get_weather.php").append("?")
                .append(x).append(y);

        return urlString.toString();
    }



    public String GET_ARROW_AD(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://store.cardapp.example/ad/ad_type01_list_android.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_ARROW_AD: " + urlString.toString());
        return urlString.toString();
    }


    /*
     * GUIDE
     */

    public String GET_GUIDE(String type, String lang) {
        StringBuilder urlString = new StringBuilder();
        // Plain http. type and lang, with lang sent as LANG.
        urlString.append("http://member.cardapp.example/guide/global_guide.php").append("?");
        urlString.append("type=" + type);
        urlString.append("&LANG=" + lang);

        Log.d("WebService", "GET_GUIDE: " + urlString.toString());
        return urlString.toString();
    }


    /*
     * ACCOUNT
     */

    public String EMAIL_CERTIFY(String spec_id, String email, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        // email is raw under authemail, so a '+' in an address reaches the server as a space.
        urlString.append("https://member.cardapp.example/member/user_email_send.asp").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email); // 이메일
        urlString.append("&auth_type=" + auth_type);

        Log.d("WebService", "EMAIL_CERTIFY: " + urlString.toString());
        return urlString.toString();
    }


    public String EMAIL_LOAD_CERTIFY(String spec_id, String email, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        // Same keys as EMAIL_CERTIFY, on the check-send script.
        urlString.append("https://member.cardapp.example/member/user_email_checksend.asp").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email); // 이메일
        urlString.append("&auth_type=" + auth_type);

        Log.d("WebService", "EMAIL_LOAD_CERTIFY: " + urlString.toString());
        return urlString.toString();
    }


    public String EMAIL_CONFIRM(String spec_id, String email, String auth, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/user_email_check.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email);
        urlString.append("&auth_type=" + auth_type);
        // logged without the email_auth parameter
        String loggedUrl = urlString.toString();
        // Appended after the log snapshot, so the logged text stops at auth_type.
        urlString.append("&email_auth=" + auth);

        Log.d("WebService", "EMAIL_CONFIRM: " + loggedUrl);
        return urlString.toString();
    }


    public String ADD_EMAIL_ACCOUNT(String spec_id, String email, String auth, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        // spec_id, authemail and auth_type come first.
        urlString.append("https://member.cardapp.example/member/user_email_auth.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email);
        urlString.append("&auth_type=" + auth_type);
        // logged without the email_auth parameter
        String loggedUrl = urlString.toString();
        // Added after the log snapshot was taken.
        urlString.append("&email_auth=" + auth);

        Log.d("WebService", "ADD_EMAIL_ACCOUNT: " + loggedUrl);
        return urlString.toString();
    }


    public String LOING_EMAIL_ACCOUNT(String spec_id, String email, String auth, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        // Same key layout as ADD_EMAIL_ACCOUNT, on the login script.
        urlString.append("https://member.cardapp.example/member/user_email_login.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email);
        urlString.append("&auth_type=" + auth_type);
        // logged without the email_auth parameter
        String loggedUrl = urlString.toString();
        // Added after the log snapshot was taken.
        urlString.append("&email_auth=" + auth);

        Log.d("WebService", "LOING_EMAIL_ACCOUNT: " + loggedUrl);
        return urlString.toString();
    }


    public String GET_MYPAGE_ITEM_COUNT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://member.cardapp.example/member/get_mypage_itemcnt.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_MYPAGE_ITEM_COUNT: " + urlString.toString());
        return urlString.toString();
    }


    /**
     * 내 포인트 새로운/모든 개수
     */
    public String COUNT_TSAVE_POINT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // Single raw spec_id.
        urlString.append("https://member.cardapp.example/point/count_tsave_point.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "COUNT_TSAVE_POINT: " + urlString.toString());
        return urlString.toString();
    }

// Builds request URLs for the ad, store, review, SMS and news endpoints and logs each URL.


    // 광고 노출 로그
    public String SHOW_ARROW_AD(AdArrow ad_arrow, String spec_id) {
        StringBuilder sb = new StringBuilder();
        // user_os is fixed at "a" and v_state at 1. The rest come from the AdArrow getters, and a
        // null ad_arrow throws NullPointerException.
        sb.append("https://store.service.example/ad/ad_show_log.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&user_os=a");
        sb.append("&a_code="+ad_arrow.getAccountCode());
        sb.append("&ad_code="+ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&v_state="+1);

        Log.d("WebService","SHOW_ARROW_AD: "+sb.toString());
        return sb.toString();
    }

    // 광고 신청 로그
    public String JOIN_ARROW_AD(AdArrow ad_arrow, String spec_id, String user_name, String user_phone, String udid, String ad_id, int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_log.php?");
        sb.append("spec_id=" + spec_id);
        // The catch takes every Exception, so a null user_name or ad_arrow stops the build there.
        // The log after the catch records the partial URL.
        try {
            sb.append("&user_name=" + URLEncoder.encode(user_name,"utf-8"));
            sb.append("&p_number=" + user_phone);
            sb.append("&user_udid="+udid);
            sb.append("&user_ad_id="+ad_id);
            sb.append("&user_os=a");
            sb.append("&a_code="+ad_arrow.getAccountCode());
            sb.append("&ad_code="+ad_arrow.getAdCode());
            sb.append("&ad_type="+ad_arrow.getAdType());
            sb.append("&target_code="+ad_arrow.getTargetCode());
            sb.append("&range_type="+ad_arrow.getRangeType());
            sb.append("&ad_cost_type="+ad_arrow.getAdCostType());
            sb.append("&inform_type="+ad_arrow.getAdInformType());
            sb.append("&rec_code="+ad_arrow.getRecCode());
            sb.append("&type="+type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("WebService","JOIN_ARROW_AD: "+sb.toString());
        return sb.toString();
    }

    // 광고 신청 유저 정보 유무 확인
    public String GET_AD_INFO(String account_code, String ad_code, String spec_id, String target_code) {
        StringBuilder sb = new StringBuilder();
        // Four raw values, with spec_id first.
        sb.append("https://store.service.example/ad/ad_form_userinfo.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + account_code);
        sb.append("&ad_code=" + ad_code);
        sb.append("&target_code=" + target_code);

        Log.d("WebService","GET_AD_INFO: "+sb.toString());
        return sb.toString();
    }

    // 광고 신청 유저 정보 입력
    public String PUT_AD_USER_INFO(AdUserInfo user_info, AdArrow ad_arrow, String spec_id, String res_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_userinfo.php?");
        try {
            sb.append("spec_id=" + spec_id);
            // The argument res_code is sent as rec_code.
            sb.append("&rec_code="+res_code);
            sb.append("&account_code=" + ad_arrow.getAccountCode());
            sb.append("&ad_code=" + ad_arrow.getAdCode());
            sb.append("&target_code=" + ad_arrow.getTargetCode());
            sb.append("&user_name=" + URLEncoder.encode(user_info.getUserName(), "utf-8"));
            sb.append("&user_phone=" + user_info.getUserPhone());
            sb.append("&user_comment=" + URLEncoder.encode(user_info.getUserComment(), "utf-8"));
            sb.append("&user_gender=" + user_info.getUserGender());
            sb.append("&user_birth=" + URLEncoder.encode(user_info.getUserBirth(), "utf-8"));
            sb.append("&user_date1=" + URLEncoder.encode(user_info.getUserDateBefore(), "utf-8"));
            sb.append("&user_date2=" + URLEncoder.encode(user_info.getUserDateAfter(), "utf-8"));
            sb.append("&user_time1=" + URLEncoder.encode(user_info.getUserTimeBefore(), "utf-8"));
            sb.append("&user_time2=" + URLEncoder.encode(user_info.getUserTimeAfter(), "utf-8"));
            // Image entries are added only when the map is non-null. Each key becomes a raw
            // parameter name and its value is encoded, in the order the key set iterates.
            if (user_info.getUserImageMap() != null) {
                for (Iterator<String> iter = user_info.getUserImageMap().keySet().iterator(); iter.hasNext(); ) {
                    String key = iter.next();
                    String value = user_info.getUserImageMap().get(key);
                    sb.append("&"+key+"=" + URLEncoder.encode(value, "utf-8"));
                }
            }
            // The log call is inside the try, so a failure anywhere above skips the log but still
            // returns the partial URL.
            Log.d("WebService", "PUT_AD_USER_INFO: " + sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // 광고 특전 쿠폰 유무 확인
    public String GET_AD_COUPON(String account_code, String ad_code, String spec_id, String target_code) {
        StringBuilder sb = new StringBuilder();
        // Same four keys as GET_AD_INFO, on the coupon script.
        sb.append("https://store.service.example/ad/ad_coupon_userinfo.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + account_code);
        sb.append("&ad_code=" + ad_code);
        sb.append("&target_code=" + target_code);

        Log.d("WebService","GET_AD_COUPON: "+sb.toString());
        return sb.toString();
    }

    // 쿠폰 다운로드 로그
    public String DOWNLOAD_COUPON(AdArrow ad_arrow, AdCoupon ad_coupon, String user_name, String user_phone, String spec_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_coupon_log_test.php?");
        // user_name and user_phone are raw here, although other ad builders encode the name.
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_arrow.getAccountCode());
        sb.append("&ad_code="+ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&rec_code="+ad_arrow.getRecCode());
        sb.append("&coupon_code="+ad_coupon.getCouponCode());
        sb.append("&user_name="+user_name);
        sb.append("&user_phone="+user_phone);

        Log.d("WebService","DOWNLOAD_COUPON: "+sb.toString());
        return sb.toString();
    }

    // 받은 광고 쿠폰 리스트
    public String AD_COUPON_LIST(String spec_id, String user_phone, int from) {
        StringBuilder sb = new StringBuilder();
        // spec_id, user_phone and an int from.
        sb.append("https://store.service.example/ad/ad_coupon_list.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&user_phone=" + user_phone);
        sb.append("&from="+from);

        Log.d("WebService","AD_COUPON_LIST: "+sb.toString());
        return sb.toString();
    }

    // 받은 광고 쿠폰 사용 요청
    public String AD_COUPON_REQUEST(AdCoupon ad_coupon, String spec_id, String user_phone) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_coupon_request.php?");
        // All eight values come from AdCoupon getters, raw.
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_coupon.getAccountCode());
        sb.append("&ad_code=" + ad_coupon.getAdCode());
        sb.append("&coupon_code=" + ad_coupon.getCouponCode());
        sb.append("&rec_code=" + ad_coupon.getRecCode());
        sb.append("&goods_nm=" + ad_coupon.getGoodsNM());
        sb.append("&goods_seq=" + ad_coupon.getGoodsSeq());
        sb.append("&exp_check=" + ad_coupon.getExpCheck());

        Log.d("WebService", "AD_COUPON_REQUEST: " + sb.toString());
        return sb.toString();
    }

    // 광고 vod 정보 체크
    public String CHECK_AD_VOD(AdArrow ad_arrow, String spec_id) {
        StringBuilder sb = new StringBuilder();
        // vod_url is appended raw from the AdArrow.
        sb.append("https://store.service.example/ad/ad_check_vod.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_arrow.getAccountCode());
        sb.append("&ad_code=" + ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&rec_code="+ad_arrow.getRecCode());
        sb.append("&vod_url="+ad_arrow.getAdVodUrl());

        Log.d("WebService","CHECK_AD_VOD: "+sb.toString());
        return sb.toString();
    }

    // VOD 정보 입력
    public String AD_JOIN_VOD(AdArrow ad_arrow, String spec_id) {
        StringBuilder sb = new StringBuilder();
        // Same keys as CHECK_AD_VOD. The debug label is also CHECK_AD_VOD.
        sb.append("https://store.service.example/ad/ad_join_vod.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_arrow.getAccountCode());
        sb.append("&ad_code=" + ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&rec_code="+ad_arrow.getRecCode());
        sb.append("&vod_url="+ad_arrow.getAdVodUrl());

        Log.d("WebService","CHECK_AD_VOD: "+sb.toString());
        return sb.toString();
    }

    // vod log
    public String JOIN_VOD(AdArrow ad_arrow, String spec_id, String user_phone, String user_name,int vod_time, String vod_start_time, String vod_end_time) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_vod_log.php?");
        // The start and end times are encoded, user_name is raw, and the log sits inside the try.
        try {
            sb.append("spec_id=" + spec_id);
            sb.append("&user_name=" + user_name);
            sb.append("&user_phone="+ user_phone);
            sb.append("&account_code=" + ad_arrow.getAccountCode());
            sb.append("&ad_code=" + ad_arrow.getAdCode());
            sb.append("&target_code="+ad_arrow.getTargetCode());
            sb.append("&rec_code="+ad_arrow.getRecCode());
            sb.append("&vod_url="+ad_arrow.getAdVodUrl());
            sb.append("&duration="+vod_time);
            sb.append("&start_time="+ URLEncoder.encode(vod_start_time,"utf-8"));
            sb.append("&end_time="+URLEncoder.encode(vod_end_time,"utf-8"));
            Log.d("WebService","JOIN_VOD: "+sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // 신청한 광고 리스트
    public String AD_JOIN_LIST(String spec_id, String user_phone) {
        StringBuilder sb = new StringBuilder();
        // spec_id and user_phone, raw.
        sb.append("https://store.service.example/ad/ad_user_join_list.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&user_phone=" + user_phone);

        Log.d("WebService","AD_JOIN_LIST: "+sb.toString());
        return sb.toString();
    }

    // 광고 하단 버튼 클릭 로그
    public String AD_JOIN_CLICK(AdArrow ad_arrow, String spec_id, String user_name, String user_phone) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_click.php?");
        // Only user_name is encoded. Every Exception is caught, and the log runs afterwards.
        try {
            sb.append("spec_id=" + spec_id);
            sb.append("&account_code=" + ad_arrow.getAccountCode());
            sb.append("&ad_code=" + ad_arrow.getAdCode());
            sb.append("&user_name=" + URLEncoder.encode(user_name,"utf-8"));
            sb.append("&user_phone="+user_phone);
            sb.append("&target_code="+ad_arrow.getTargetCode());
            sb.append("&rec_code="+ad_arrow.getRecCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("WebService","AD_JOIN_CLICK: "+sb.toString());
        return sb.toString();
    }

    public String POINT_BANNER()
    {
        // Returns the literal directly, with no builder and no log line.
        return "https://member.service.example/point/point_banner_list_global.php";
    }

    // 가게 상세
    public String STORE_DETAIL(StoreData store_data) {
        StringBuilder sb = new StringBuilder();
        // Six values read from StoreData getters. A null store_data throws NullPointerException.
        sb.append("https://store.service.example/new/store_detail.php?");
        sb.append("spec_company_code=" + store_data.getSpecCompanyCode());
        sb.append("&l_code=" + store_data.getLcode());
        sb.append("&m_code=" + store_data.getMcode());
        sb.append("&s_code=" + store_data.getScode());
        sb.append("&ss_code=" + store_data.getSScode());
        sb.append("&bcode=" + store_data.getBCode());

        Log.d("WebService", "STORE_DETAIL: " + sb.toString());
        return sb.toString();
    }

    //가게 상세 알뜰정보 -전체보기
    public String GET_STORE_ALL_TIP_NEW(StoreDetail store, String isBest, int start){
        StringBuilder sb = new StringBuilder();
        // Six StoreDetail fields, then isBest and start sent as from.
        sb.append("https://store.service.example/new/get_store_all_tip_list.php?");
        sb.append("spec_company_code=" + store.getSpecCompanyCode());
        sb.append("&l_code=" + store.getLCode());
        sb.append("&m_code=" + store.getMCode());
        sb.append("&s_code=" + store.getSCode());
        sb.append("&ss_code=" + store.getSSCode());
        sb.append("&bcode=" + store.getBCode());
        sb.append("&isBest="+isBest);
        sb.append("&from="+start);

        Log.d("WebService", "GET_STORE_ALL_TIP_NEW : " +  sb.toString());
        return sb.toString();
    }

    // 가게 상세 알뜰정보
    public String GET_STORE_TIP_LIST_NEW(StoreDetail store_detail) {
        StringBuilder sb = new StringBuilder();
        // The same six StoreDetail keys as GET_STORE_ALL_TIP_NEW, without paging.
        sb.append("https://store.service.example/new/get_store_tip_list.php?");
        sb.append("spec_company_code=" + store_detail.getSpecCompanyCode());
        sb.append("&l_code=" + store_detail.getLCode());
        sb.append("&m_code=" + store_detail.getMCode());
        sb.append("&s_code=" + store_detail.getSCode());
        sb.append("&ss_code=" + store_detail.getSSCode());
        sb.append("&bcode=" + store_detail.getBCode());

        Log.d("WebService", "GET_STORE_TIP_LIST_NEW : " + sb.toString());
        return sb.toString();
    }

    // 가게 상세 소식
    public String STORE_NOTICE_NEW(String spec_company_code) {
        StringBuilder sb = new StringBuilder();
        // Single raw spec_company_code.
        sb.append("https://store.service.example/new/get_store_notice.php?");
        sb.append("spec_company_code=" + spec_company_code);

        Log.d("WebService", "STORE_NOTICE_NEW : " + sb.toString());
        return sb.toString();
    }

    // 가게 상세 후기
    public String GET_STORE_TOTAL_REVIEW_NEW(String spec_company_code, int from) {
        StringBuilder sb = new StringBuilder();
        // The debug label is GET_STORE_TOTAL_REVIEW, without the _NEW suffix.
        sb.append("https://store.service.example/new/get_store_all_review.php?");
        sb.append("spec_company_code=" + spec_company_code);
        sb.append("&from="+from);

        Log.d("WebService", "GET_STORE_TOTAL_REVIEW : " + sb.toString());
        return sb.toString();
    }

    public String GET_REVIEW_COMMENT_ALL_NEW(String seq, String content_code, int from){
        StringBuilder sb = new StringBuilder();
        // The debug label lacks the _NEW suffix.
        sb.append("https://store.service.example/new/get_review_comment_all.php?");
        sb.append("seq=" + seq);
        sb.append("&content_code=" + content_code);
        sb.append("&from=" + from);

        Log.d("WebService", "GET_REVIEW_COMMENT_ALL : " + sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 상세
    public String GET_DETAIL_REVIEW_NEW(String spec_company_code, String content_code, String spec_id) {
        StringBuilder sb = new StringBuilder();
        // content_code first, then spec_company_code and spec_id.
        sb.append("https://store.service.example/new/get_review_detail.php?");
        sb.append("content_code=" + content_code);
        sb.append("&spec_company_code=" + spec_company_code);
        sb.append("&spec_id=" + spec_id);

        Log.d("WebService", "GET_DETAIL_REVIEW_NEW : " + sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 댓글 리스트
    public String GET_REVIEW_COMMENT_NEW(String seq, String content_code,int from){
        StringBuilder sb = new StringBuilder();
        // seq, content_code and an int from.
        sb.append("https://store.service.example/new/get_review_comment.php?");
        sb.append("seq=" + seq);
        sb.append("&content_code=" + content_code);
        sb.append("&from=" + from);

        Log.d("WebService", "GET_REVIEW_COMMENT_NEW : " + sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 댓글 등록
    public String INSERT_REVIEW_COMMENT_NEW(String content_seq, String content_code, String spec_company_code, String specID, String spec_nm, String spec_image, String comment, String select_spec_id) {
        StringBuilder sb = new StringBuilder();
        // spec_nm and comment are encoded as user_name and reply_txt. Nulls escape the catch as
        // NullPointerException.
        try {
            sb.append("https://store.service.example/new/insert_review_comment_push.php?");
            sb.append("seq=" + content_seq);
            sb.append("&content_code=" + content_code);
            sb.append("&spec_company_code=" + spec_company_code);
            sb.append("&spec_id=" + specID);
            sb.append("&user_name=" + URLEncoder.encode(spec_nm,"utf-8"));
            sb.append("&profile_image=" + spec_image);
            sb.append("&reply_txt=" + URLEncoder.encode(comment,"utf-8"));
            sb.append("&select_spec_id=" + select_spec_id);
        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "INSERT_REVIEW_COMMENT_NEW : " + sb.toString());
        return sb.toString();
    }

    //사용자 리뷰 댓글 삭제
    public String DELETE_REVIEW_REPLY_NEW(String tr_seq){
        StringBuilder sb = new StringBuilder();
        // tr_seq is sent as seq.
        sb.append("https://store.service.example/new/delete_review_reply.php?");
        sb.append("seq="+tr_seq);

        Log.d("WebService", "DELETE_REVIEW_REPLY_NEW : "+sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 좋아요 기능
    public String SET_REVIEW_LIKE_NEW(String content_seq, String content_code, String spec_company_code, String spec_id) {
        StringBuilder sb = new StringBuilder();
        // The upper-case keys CONTENT_SEQ and CONTENT_CODE are kept. The debug label has no _NEW
        // suffix.
        sb.append("https://store.service.example/new/set_like_review.php?");
        sb.append("CONTENT_SEQ=" + content_seq);
        sb.append("&CONTENT_CODE=" + content_code);
        sb.append("&spec_company_code=" + spec_company_code);
        sb.append("&spec_id=" + spec_id);

        Log.d("WebService", "SET_REVIEW_LIKE : " + sb.toString());
        return sb.toString();
    }

    //사용자 리뷰 삭제
    public String DELETE_CONTENTS_REVIEW_NEW(String contentsCode) {
        StringBuilder sb = new StringBuilder();
        // contentsCode is sent as contentCode.
        sb.append("https://store.service.example/new/delete_review_contents.php?");
        sb.append("contentCode=" + contentsCode);

        Log.d("WebService", "DELETE_CONTENTS_REVIEW_NEW : "+sb.toString());
        return sb.toString();
    }

    //사용자 후기 등록
    public String INSERT_REVIEW_NEW() {
        StringBuilder sb = new StringBuilder();
        // Bare endpoint.
        sb.append("https://store.service.example/new/insert_review_push.php");

        Log.d("WebService", "INSERT_REVIEW_NEW : "+sb.toString());
        return sb.toString();
    }

    //알뜰정보 등록
    public String INSERT_TIP_NEW() {
        StringBuilder sb = new StringBuilder();
        // Bare endpoint.
        sb.append("https://store.service.example/new/insert_tip_info_push.php");

        Log.d("WebService", "INSERT_TIP_NEW : "+sb.toString());
        return sb.toString();
    }

    //카테고리L_code 호출
    public String CATEGORY_LCODE() {
        StringBuilder sb = new StringBuilder();
        // Bare endpoint.
        sb.append("https://store.service.example/new/get_category_Lcode.php");

        Log.d("WebService", "CATEGORY_LCODE : " + sb.toString());
        return sb.toString();
    }

    // 카테고리 콘텐츠 정보
    public String GET_CATEGORY_INFO_NEW() {
        StringBuilder sb = new StringBuilder();
        // Bare endpoint.
        sb.append("https://store.service.example/new/return_category_info.php");

        Log.d("WebService","GET_CATEGORY_INFO_NEW : "+ sb.toString());
        return sb.toString();
    }

    // 국가 전화번호 정보
    public String GET_COUNTRY() {
        StringBuilder sb = new StringBuilder();
        // Bare endpoint.
        sb.append("https://member.service.example/sms/get_country.php");

        Log.d("WebService", "GET_COUNTRY : " + sb.toString());
        return sb.toString();
    }

    // 전화번호 인증 요청
    public String NEW_SMS_VERIFY(String phone_number, String seq) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://member.service.example/sms/auth_sms_send.php?");
        // phone_number is raw under AUTHPN, so a leading '+' arrives as a space. seq is sent as
        // tr_seq.
        sb.append("AUTHPN=" + phone_number);
        sb.append("&tr_seq=" + seq);

        Log.d("WebService", "NEW_SMS_VERiFY : "+sb.toString());
        return sb.toString();
    }

    // 전화번호 인증 체크
    public String NEW_SMS_VERIFY_CHECK(String phone_number, String auth_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://member.service.example/sms/auth_sms_check.php?");
        // Keys are the upper-case AUTHPN and AUTHCODE.
        sb.append("AUTHPN=" + phone_number);
        sb.append("&AUTHCODE=" + auth_code);

        // the URL carries the verification code, so it is not logged
        Log.d("WebService","NEW_SMS_VERIFY_CHECK");
        return sb.toString();
    }


    // 소식 데이터
    public String MAIN_NEWS_DATA(String pCountry) {
        StringBuilder sb = new StringBuilder();
        // The plain-http list script is chosen by the result of Functions.isChina(pCountry): true
        // picks the first script, false the second. Neither address carries a query.
        if (Functions.isChina(pCountry))
        {
            sb.append("http://social.service.example/news/mobile_list_cn.php");
        }else {
            sb.append("http://social.service.example/news/mobile_list_global.php");

        }

        Log.d("WebService","MAIN_NEWS_DATA : "+sb.toString());
        return sb.toString();
    }
}
